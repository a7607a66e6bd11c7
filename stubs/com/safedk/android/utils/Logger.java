// Stand-in for SafeDK's Logger, through which the SafeDK build plugin logs the calls it wraps:
// writes the message to the device log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
