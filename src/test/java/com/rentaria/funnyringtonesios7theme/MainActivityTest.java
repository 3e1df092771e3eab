/*
 * Drives MainActivity under Robolectric through first-launch setup, the rating prompt, the tone
 * rows, the menu and the back dialog. Within a test, successive launches share the default
 * SharedPreferences, which carry the flags isfirsttime and israted and the key wallpaper_url, so
 * each launch sees what the one before it wrote. Market links resolve only after market()
 * registers a handler for that exact intent. Before that, the tests expect the activity to start
 * nothing and leave israted false. Dialog buttons are clicked through click(), which then runs the
 * main looper's pending work.
 */
package com.rentaria.funnyringtonesios7theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import ads.network.AdNetwork;
import ads.network.AdNetworkManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Gives every media source a 1000 ms duration and no preparation delay, so any player the
		// activity creates can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Idling the main looper runs the work the click posted, so its effects are in place before
	 * the assertions.
	 */
	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent market(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Registering a ResolveInfo makes the package manager report a handler for this intent;
		// without it the rate click starts nothing, as the rate-row test checks.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
		return intent;
	}

	private String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTheDefaultTonesNames() {
		MainActivity activity = start();
		assertEquals("None", text(activity, R.id.tv_ringtone));
		assertEquals("None", text(activity, R.id.tv_notification));
		assertEquals("None", text(activity, R.id.tv_alarm));
		// extractName gives the text inside parentheses when there is any, else the whole string:
		// "Default (Beep)" and "Beep" both give "Beep".
		assertEquals("Beep", activity.extractName("Default (Beep)"));
		assertEquals("Beep", activity.extractName("Beep"));
	}

	@Test
	public void firstLaunchInitialisesAndTakesASavedWallpaperAsRated() {
		// A wallpaper_url already stored on first launch is expected to count as rated:
		// isfirsttime is cleared, israted set, the ad network becomes START_APP and no rating
		// dialog appears.
		prefs.edit().putString("wallpaper_url", "http://wallpapers.example/1.jpg").commit();
		start();
		assertFalse(prefs.getBoolean("isfirsttime", true));
		assertTrue(prefs.getBoolean("israted", false));
		assertEquals(AdNetwork.START_APP, AdNetworkManager.currentNetwork);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterLaunchesAskForARatingUntilRated() {
		// The first launch only clears isfirsttime, so the second launch is the first to ask for a
		// rating.
		start();
		assertFalse(prefs.getBoolean("israted", false));

		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Declining starts nothing and leaves israted false, so the next launch asks again.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(prefs.getBoolean("israted", false));

		activity = start();
		// The market handler is registered before the positive click so that the intent it starts
		// can resolve.
		Intent market = market("market://details?id=com.rentaria.funnyringtonesios7theme");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(prefs.getBoolean("israted", false));

		// Clearing the last dialog lets the null check prove that the fourth launch showed none.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void toneRowsOpenTheirList() {
		MainActivity activity = start();
		// Row i is expected to open RingActivity with folder, title and type i + 1: ringtone 1,
		// notification 2, alarm 3.
		int[] rows = { R.id.layout_ringtone, R.id.layout_notification, R.id.layout_alarm };
		String[] folders = { "ringtone", "notification", "alarm" };
		String[] titles = { "Ringtones", "Notifications", "Alarms" };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(RingActivity.class.getName(), intent.getComponent().getClassName());
			RingInfo info = (RingInfo) intent.getSerializableExtra(RingActivity.INTENT_RING);
			assertEquals(folders[i], info.getFolder());
			assertEquals(titles[i], info.getTitle());
			assertEquals(i + 1, info.getType());
		}
	}

	@Test
	public void moreAppsRateAndFeedbackOpenTheirPages() {
		MainActivity activity = start();
		// The "more" row and the action_more menu item are expected to open the same publisher
		// search.
		Uri search = market("market://search?q=pub:Sample+Publisher").getData();
		activity.findViewById(R.id.layout_more).performClick();
		assertEquals(search, shadowOf(activity).getNextStartedActivity().getData());
		shadowOf(activity).clickMenuItem(R.id.action_more);
		assertEquals(search, shadowOf(activity).getNextStartedActivity().getData());
		shadowOf(activity).clickMenuItem(R.id.action_feedback);
		// Only the scheme of the feedback link is checked.
		assertEquals("mailto", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		// No handler is registered yet, so rating opens nothing and leaves israted false.
		activity.findViewById(R.id.layout_rate).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(prefs.getBoolean("israted", false));

		Intent market = market("market://details?id=com.rentaria.funnyringtonesios7theme");
		activity.findViewById(R.id.layout_rate).performClick();
		assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(prefs.getBoolean("israted", false));
	}

	@Test
	public void backAsksThenCloses() {
		MainActivity activity = start();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Back only shows the confirmation; the activity finishes after the positive button.
		assertFalse(activity.isFinishing());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		activity = start();
		// With isAdRemoved set in the "adverhooper" preferences, back must still ask and then
		// close.
		activity.getSharedPreferences("adverhooper", Context.MODE_PRIVATE).edit()
				.putBoolean("isAdRemoved", true).commit();
		activity.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
