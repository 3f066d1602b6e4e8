/*
 * Static helpers log to Logcat at error or debug level under one tag; String.valueOf turns null
 * into "null".
 */
package com.syrovo.utils;

import android.util.Log;

/**
 * Logging under the tag "Syrovo".
 */
public class DebugLog {
    private static final String TAG = "Syrovo";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
