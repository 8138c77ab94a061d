/*
 * Turns a locale into its tag and switches the given context's resources to a locale.
 */
package com.zj.lib.tts;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The language the speech output uses: the application context's resources are switched to it, so
 * the voice provider loads its phrases in that language and the engine is set to it.
 */
public class LocaleUtils {

    public static String toTag(Locale locale) {
        // A null locale gives an empty tag. Otherwise the tag is Locale.toString, for example
        // "en_US".
        return locale == null ? "" : locale.toString();
    }

    public static void applyLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // The configuration object is changed in place and then pushed back, so later resource
        // lookups use the new locale.
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
