/*
 * Opens RingActivity with a RingInfo titled "Tones" for a given folder and type, lays the list out
 * by hand so its rows exist, taps rows and presses the title bar's right button. Results are read
 * from the private player field, the latest toast, the system settings for each tone type, files
 * on external storage and the content resolver's recorded inserts. A missing asset is fed straight
 * to RingtoneSetter to reach the failure path.
 */
package com.rentaria.funnyringtonesios7theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RingActivityTest {

	@Before
	public void setUp() {
		// Every media source gets a 1000 ms duration and no preparation delay, so tapped tones can
		// be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
	}

	private RingActivity start(String folder, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingActivity.class);
		intent.putExtra(RingActivity.INTENT_RING, new RingInfo(folder, "Tones", type));
		return Robolectric.buildActivity(RingActivity.class, intent).setup().get();
	}

	/**
	 * Measuring and laying out at 480 by 800 creates the row views, so getChildAt and
	 * performItemClick have views to use.
	 */
	private ListView list(RingActivity activity) {
		ListView list = activity.findViewById(R.id.ogg_list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list;
	}

	private void tap(ListView list, int position) {
		// The position doubles as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void listShowsTheFolderUnderATitleBar() {
		RingActivity activity = start("notification", 2);
		assertEquals("Tones", ((TextView) activity.findViewById(R.id.com_title)).getText().toString());
		TextView back = activity.findViewById(R.id.com_left);
		TextView set = activity.findViewById(R.id.com_right);
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals("Back", back.getText().toString());
		assertEquals("Set", set.getText().toString());
		ListView list = list(activity);
		// The notification folder is expected to list exactly two tones, "Ding" then "Pop".
		assertEquals(2, list.getChildCount());
		assertEquals("Ding", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("Pop", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void tappingAToneLoopsIt() {
		RingActivity activity = start("ringtone", 1);
		tap(list(activity), 1);
		// The field is read by reflection under the name "player", so renaming it breaks this
		// test.
		MediaPlayer player = ReflectionHelpers.getField(activity, "player");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
	}

	@Test
	public void setWithoutAToneAsksForOne() {
		RingActivity activity = start("ringtone", 1);
		// With no tone tapped, Set is expected to show k_no_use and leave RINGTONE unset.
		activity.findViewById(R.id.com_right).performClick();
		assertEquals(activity.getString(R.string.k_no_use), ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void setMakesTheToneTheDefaultOfItsType() {
		String[] folders = { "ringtone", "notification", "alarm" };
		String[] settings = { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT };
		// Settings written by earlier passes remain, so after type t the settings of types 1 to t
		// are set and the higher ones null; after type 2, RINGTONE and NOTIFICATION_SOUND are set
		// and ALARM_ALERT is null.
		for (int type = 1; type <= 3; type++) {
			RingActivity activity = start(folders[type - 1], type);
			ListView list = list(activity);
			tap(list, 0);
			activity.findViewById(R.id.com_right).performClick();
			// The chosen tone is expected as a non-empty file at folder/name under external
			// storage, e.g. ringtone/ followed by the first row's item.
			String name = folders[type - 1] + File.separator + list.getItemAtPosition(0);
			assertTrue(new File(Environment.getExternalStorageDirectory(), name).length() > 0);
			assertEquals(activity.getString(R.string.set_ring_succeed), ShadowToast.getTextOfLatestToast());
			for (int other = 1; other <= 3; other++) {
				String uri = Settings.System.getString(activity.getContentResolver(), settings[other - 1]);
				assertEquals(other <= type, uri != null);
			}
		}
	}

	@Test
	public void setReportsAFailedCopyAndKeepsOneRowPerTone() {
		RingActivity activity = start("ringtone", 1);
		// A missing asset is expected to give set_ring_failed and leave RINGTONE untouched.
		new RingtoneSetter(activity).setRingtone("ringtone/Missing.ogg");
		assertEquals(activity.getString(R.string.set_ring_failed), ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

		tap(list(activity), 0);
		activity.findViewById(R.id.com_right).performClick();
		Uri row = Uri.parse(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
		// After the first real set, the query returns a row whose id is the one just inserted,
		// whatever column is asked for. A second Set should then reuse that row: one insert in
		// all, and the same URI kept.
		shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public long getLong(int column) { return ContentUris.parseId(row); }
			public void close() {}
		});
		activity.findViewById(R.id.com_right).performClick();
		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
		assertEquals(row.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void backInTheTitleBarClosesTheList() {
		RingActivity activity = start("alarm", 3);
		// The left title button closes the list.
		activity.findViewById(R.id.com_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
