// Stand-in for the ad SDK's logger: writes to android.util.Log.
package com.lanrofen.core.log;

import android.util.Log;

public class Logger {

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }
}
