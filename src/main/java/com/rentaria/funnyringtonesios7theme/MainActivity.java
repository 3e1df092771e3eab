/*
 * Main screen of a ringtone app. It shows the titles of the current default ringtone, notification
 * and alarm sounds, and offers rows that open the tone list for each kind, a store search for more
 * apps, and a rate link. Two default-preference flags carry state between launches: isfirsttime
 * makes the first start set up the ad network manager, and israted stops the rate prompt shown on
 * later starts. The back key is routed through a confirm dialog that closes the activity.
 */
package com.rentaria.funnyringtonesios7theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

import ads.network.AdNetwork;
import ads.network.AdNetworkManager;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used by the toast, the default-preference lookup and
	 * the ad-removal checks in onPause and the back dialog.
	 */
	Context context;
	SharedPreferences prefs;
	/**
	 * Prefs Context
	 */
	private PrefsContext prefsContext;

	/**
	 * Built with this activity. onResume always forwards to it, while onPause does so only while
	 * ads are not removed.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	private TextView ringtoneText;
	private TextView notificationText;
	private TextView alarmText;
	
	private View ringtoneLayout;
	private View notificationLayout;
	private View alarmLayout;
	private View moreLayout;
	private View rateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// PrefsContext must be initialised before getInstance, which throws otherwise.
		PrefsContext.init(this);
		prefsContext = PrefsContext.getInstance();

		bindViews();
		// Must be set before the next line, which reads the default preferences through it.
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		StartAppSearch.init(this);

		// A missing flag reads as true, so only the first launch takes this branch; the flag is
		// written false right after.
		if (prefs.getBoolean("isfirsttime", true)) {
			Log.i("isfirsttime", "yes");
			// A non-empty wallpaper_url counts as already rated, which keeps the rate prompt from
			// ever appearing.
			if (!prefs.getString("wallpaper_url", "").equals("")) {
				prefs.edit().putBoolean("israted", true).commit();
				Log.i("israted", "yes");
			}
			AdNetworkManager.init(context);
			prefs.edit().putBoolean("isfirsttime", false).commit();
		} else {
			Log.i("isfirsttime", "no");
			// The prompt returns on every later launch until some rate action stores israted.
			if (!prefs.getBoolean("israted", false)) {
				Log.i("israted", "no");
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("If you like the app, please rate it 5 stars and click the +1 button. It motivates us to make our free apps even better :)");
				dialog.setPositiveButton("Yeah, sure!",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse("market://details?id="
										+ getApplicationContext()
												.getPackageName()));
								// The store page opens only when an activity can handle the
								// intent. israted is saved either way, so the prompt stops even
								// when no store app exists.
								if (getPackageManager().queryIntentActivities(i, 0).size() > 0)
									startActivity(i);
								prefs.edit().putBoolean("israted", true)
										.commit();
								EasyTracker.getTracker().sendEvent(
										"Yes Rate!", "button_press",
										"yes_button", null);
							}
						});
				// Declining only logs an event, so israted stays false and the prompt returns on
				// the next launch.
				dialog.setNegativeButton("No Thanks",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								EasyTracker.getTracker().sendEvent("No Rate",
										"button_press", "no_button", null);
							}
						});
				dialog.setTitle("iOS 7: Funny Ringtones");
				dialog.setCancelable(true);
				dialog.create().show();
			}
		}
	}
	
	private void bindViews(){
		ringtoneLayout = findViewById(R.id.layout_ringtone);
		notificationLayout = findViewById(R.id.layout_notification);
		alarmLayout = findViewById(R.id.layout_alarm);
		moreLayout = findViewById(R.id.layout_more);
		rateLayout = findViewById(R.id.layout_rate);
		
		ringtoneText = (TextView) findViewById(R.id.tv_ringtone);
		notificationText = (TextView) findViewById(R.id.tv_notification);
		alarmText = (TextView) findViewById(R.id.tv_alarm);
		

		ringtoneLayout.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
		alarmLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row's layout tag travels inside the RingInfo to RingActivity.
		String tag = (String) v.getTag();
		
		Intent intent = new Intent(MainActivity.this, RingActivity.class);
		
		switch(v.getId()){
			case R.id.layout_ringtone:
				// The number is the kind RingActivity switches on: 1 is ringtone, 2 is
				// notification and 3 is alarm.
				intent.putExtra(RingActivity.INTENT_RING, new RingInfo(tag, getString(R.string.k_ring), 1));
				startActivity(intent);
				break;
			case R.id.layout_notification:
				intent.putExtra(RingActivity.INTENT_RING, new RingInfo(tag, getString(R.string.k_notifcation), 2));
				startActivity(intent);

				break;
			case R.id.layout_alarm:
				intent.putExtra(RingActivity.INTENT_RING, new RingInfo(tag, getString(R.string.k_alarm), 3));
				startActivity(intent);

				break;
			case R.id.layout_more:
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
				if (getPackageManager().queryIntentActivities(i, 0).size() > 0)
					startActivity(i);

				break;
			case R.id.layout_rate:
				Uri uri = Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName());
				// Reuses the i declared in the previous case, because all cases of a switch share
				// one scope.
				i = new Intent(Intent.ACTION_VIEW, uri);
				if (getPackageManager()
						.queryIntentActivities(i, 0)
						.size() > 0) {
					// Unlike the dialog's yes button, this stores israted only when the store can
					// actually be opened.
					prefs.edit().putBoolean("israted", true)
							.commit();
					startActivity(i);
				}
				break;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
		case R.id.action_more:
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
			if (getPackageManager().queryIntentActivities(i, 0).size() > 0)
				startActivity(i);
			return false;
		case R.id.action_feedback:
			// With no mail app, startActivity throws, and the catch turns the failure into a
			// toast.
			try {
				Intent emailIntent = new Intent(Intent.ACTION_VIEW);
				emailIntent
						.setData(Uri
								.parse("mailto:support@ringtones.example?subject=Funny Ringtones Support&body="));
				startActivity(emailIntent);
			} catch (Exception e) {
				Toast.makeText(
						context,
						"Unable to send email."
								+ " Something wrong when opening your email application.",
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		// Re-reads the default tone titles every time the activity comes to the front, so a tone
		// set in RingActivity shows here on return. If getRingtone returns null or anything else
		// fails, the error is swallowed and the old text stays.
		try {
			Ringtone ringtone = RingtoneManager.getRingtone(this,
					Settings.System.DEFAULT_RINGTONE_URI);  
			String toneName = ringtone.getTitle(this);       
			if (!TextUtils.isEmpty(toneName)) {
				ringtoneText.setText(extractName(toneName));
			}

			ringtone = RingtoneManager.getRingtone(this,
					Settings.System.DEFAULT_NOTIFICATION_URI);
			toneName = ringtone.getTitle(this);
			if (!TextUtils.isEmpty(toneName)) {
				notificationText.setText(extractName(toneName));
			}
			
			ringtone = RingtoneManager.getRingtone(this,
					Settings.System.DEFAULT_ALARM_ALERT_URI);
			toneName = ringtone.getTitle(this);
			if (!TextUtils.isEmpty(toneName)) {
				alarmText.setText(extractName(toneName));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"adverhooper", Context.MODE_PRIVATE);
		// The ad pause runs only while the isAdRemoved flag in the adverhooper preferences is
		// unset.
		if(!sharedPreferences.getBoolean("isAdRemoved", false)) {
			startAppAd.onPause();
		}
	}

	/**
	 * Returns the text between the first "(" and the first ")": for example, "Tone (Bell)" gives
	 * "Bell". A title with no ")" makes substring throw, so the exception is reported and the
	 * title is returned unchanged.
	 */
	protected String extractName(String fullName) {
		try {
			fullName = fullName.substring(fullName.indexOf("(", 0) + 1,
					fullName.indexOf(")", 0));
		} catch (Exception e) {
			EasyTracker.getTracker().sendException(fullName, true);
		}
		return fullName;
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Back no longer closes the screen directly: it finishes only when Ok is tapped.
		// Cancelling the dialog keeps the activity open.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("More updates is coming soon! Stay tune :)");
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences sharedPreferences = context.getSharedPreferences(
						"adverhooper", Context.MODE_PRIVATE);
				// With ads removed the activity just finishes. Otherwise the ad object's back
				// handling runs before finishing when the current network is either of the first
				// two checked.
				if(sharedPreferences.getBoolean("isAdRemoved", false)) {
					MainActivity.this.finish();
				} else {
					if(AdNetworkManager.currentNetwork == AdNetwork.START_APP){
						if(Math.random() < 0.3) {
							startAppAd.onBackPressed();
							MainActivity.this.finish();
						} else {
							startAppAd.onBackPressed();
							MainActivity.this.finish();
						}
						MainActivity.this.finish();
					} else if(AdNetworkManager.currentNetwork == AdNetwork.MOBILE_CORE) {
						if(Math.random() < 0.3) {
							startAppAd.onBackPressed();
							MainActivity.this.finish();
						} else {
							startAppAd.onBackPressed();
							MainActivity.this.finish();
						}
					}  else if(AdNetworkManager.currentNetwork == AdNetwork.PUSH_AD) {
						MainActivity.this.finish();
					} else {

						MainActivity.this.finish();

					}
				}
			}
		});
		dialog.setTitle("iOS 7: Funny Ringtones");
		dialog.setCancelable(true);
		dialog.create().show();
	}

}
