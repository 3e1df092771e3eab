/*
 * Process-wide singleton that wraps the application context and holds its default shared
 * preferences. init must run before getInstance. The first init creates the instance, and later
 * calls return the same one.
 */
package com.rentaria.funnyringtonesios7theme;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Prefs Context Class
 */
public class PrefsContext extends ContextWrapper {

	private static PrefsContext instance;

	public static PrefsContext getInstance() {
		if (instance == null)
			throw new IllegalArgumentException("You must init first");
		return instance;
	}

	public static PrefsContext init(Context context) {
		if (instance == null)
			instance = new PrefsContext(context.getApplicationContext());
		return instance;
	}

	private PrefsContext(Context base) {
		super(base);
		prefs = PreferenceManager.getDefaultSharedPreferences(base);
	}

	private SharedPreferences prefs;
	
	public static String alarmKey = "alarm";
	public static String ringtoneKey = "ringtone";
	public static String notificationKey = "notification";


}
