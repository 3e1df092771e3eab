// Stand-in for StartApp's search box SDK (no registry serves it): the member the app calls, doing nothing.
package com.searchboxsdk.android;

import android.content.Context;

public class StartAppSearch {

	public static void init(Context context) {
	}
}
