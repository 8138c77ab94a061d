/*
 * Static helpers over one private SharedPreferences file, "SevenMins-TTS", which holds the speech
 * settings: engine name and mute flags. Every method is synchronized on the class. Writes use
 * apply, so the new value is readable at once while the disk write finishes in the background.
 */
package com.zj.lib.tts;

import android.content.Context;
import android.content.SharedPreferences;

class Prefs {
    private static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SevenMins-TTS", Context.MODE_PRIVATE);
    }

    public static synchronized String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static synchronized void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static synchronized boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static synchronized void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
