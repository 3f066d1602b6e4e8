/*
 * String settings stored under fixed keys in one private preferences file, shared by every caller
 * whatever Context it passes.
 */
package com.syrovo.utils;

import android.content.Context;

/**
 * String settings kept in one fixed preferences file (for example "language").
 */
public class SharedPreferenceHelper {
    private static final String PREF_FILE = "syrovo_settings";

    public static String getSharedPreferenceString(Context context, String key, String def) {
        // def comes back for a key never written.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
