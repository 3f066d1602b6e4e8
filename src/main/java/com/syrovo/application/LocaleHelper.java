/*
 * Builds a context whose resources use the saved language code, and also makes that locale the
 * process default, so later default-locale formatting follows it as well.
 */
package com.syrovo.application;

import android.content.Context;
import android.content.res.Configuration;

import com.syrovo.utils.SharedPreferenceHelper;

import java.util.Locale;

/**
 * Applies the saved language ("language", default "ar") to a context.
 */
public class LocaleHelper {

    public static Context setLocale(Context context) {
        String language = SharedPreferenceHelper.getSharedPreferenceString(context, "language", "ar");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Returns a new context and leaves the passed one's configuration unchanged, so the
        // language applies only where the returned context is used.
        return context.createConfigurationContext(config);
    }
}
