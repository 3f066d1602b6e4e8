package com.syrovo.utils;

import android.content.Context;

/**
 * Reads and writes one string per key, with one SharedPreferences file per file name. Never returns null.
 */
public class DataToPref {

    public static String getSharedPreferanceData(Context context, String file, String key) {
        String value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
        return value == null ? "" : value;
    }

    public static void setSharedPreferanceData(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
