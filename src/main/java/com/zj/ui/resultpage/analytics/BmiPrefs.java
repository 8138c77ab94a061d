/*
 * Reads and writes a single boolean flag in the app's private "SevenMins" shared preferences,
 * using one key for both the getter and the setter.
 */
package com.zj.ui.resultpage.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class BmiPrefs {
    private static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SevenMins",
                Context.MODE_PRIVATE);
    }

    private static final String KEY_BMI_SHOWN = "show_bmi";
    public static boolean isBmiShown(Context context){
        // When the flag has never been saved, this returns true, so BMI counts as shown until
        // setBmiShown stores false.
        return getPrefs(context).getBoolean(KEY_BMI_SHOWN, true);
    }

    public static void setBmiShown(Context context,boolean isShown){
        getPrefs(context).edit().putBoolean(KEY_BMI_SHOWN, isShown).apply();
    }
}
