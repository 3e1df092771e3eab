// Stand-in for Google Analytics v2's EasyTracker (no registry serves it): the members the app calls, sending nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static EasyTracker getTracker() {
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}

	public void sendException(String description, boolean fatal) {
	}
}
