/*
 * Wraps the private SharedPreferences file named Recipes with typed get and put helpers, and
 * builds app settings on them: the saved locale, the diet type, and the per-day flags under
 * recipes_30days_day_N keys. The diet type is DIET_STANDARD (0) by default or DIET_VEGETARIAN (1).
 * Puts use apply, so memory updates at once and the write reaches disk asynchronously. The typed
 * helpers and getPrefs are synchronized on the class; clearAll and the locale methods are not,
 * though they reach the file through getPrefs.
 */
package com.zj.lib.recipes.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public class RecipesPrefs {
    private static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Recipes", Context.MODE_PRIVATE);
    }

    public static synchronized int getInt(Context context,String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static synchronized void putInt(Context context,String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static synchronized boolean getBoolean(Context context,String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static synchronized void putBoolean(Context context,String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * defaultValue is unboxed for SharedPreferences, so a null default throws
     * NullPointerException; the result is boxed back to Long.
     */
    public static synchronized Long getLong(Context context,String key, Long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * A null value likewise throws when it is unboxed for putLong.
     */
    public static synchronized void putLong(Context context,String key, Long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }


    /**
     * Removes every key in the file, including the diet type, the locale, the day flags and the
     * interstitial load time.
     */
    public  static void clearAll(Context context){
        getPrefs(context).edit().clear().apply();
    }


    public static final int DIET_STANDARD = 0;
    public static final int DIET_VEGETARIAN = 1;

    public static void saveLocale(Context context, Locale locale) {
        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // Stores the language alone, or language_country when a country is set; for example,
            // English with country US gives en_US, and with no country just en.
            String localeCode = language;

            if (!TextUtils.isEmpty(country)) {
                localeCode = localeCode+ "_" + country;
            }
            // Written under the same key that loadLocale reads.
            getPrefs(context).edit().putString("", localeCode).apply();
        }
    }

    public static Locale loadLocale(Context context) {
        String localeCode = getPrefs(context).getString("", "");
        Locale locale = null;
        if (!TextUtils.isEmpty(localeCode)) {
            // One part builds a language-only Locale and two parts a language and a country; any
            // other count, such as a code like a_b_c, leaves locale null.
            String[] params = localeCode.split("_");
            if (params.length == 1) {
                locale = new Locale(params[0]);
            } else if (params.length == 2){
                locale = new Locale(params[0], params[1]);
            }
        }

        // When nothing is stored or the code cannot be used, this falls back to the current
        // configuration locale.
        if (null == locale) {
            locale = context.getResources().getConfiguration().locale;
        }

        return locale;
    }

    /**
     * Shifts the stored day flags to new keys: every flag in the first list is read before any is
     * written, and each is then written to the key at the same position in the second list.
     */
    public static void rotateDayStates(Context context) {
        String[] keys = new String[] {
                "recipes_30days_day_" + 2,
                "recipes_30days_day_" + 3,
                "recipes_30days_day_" + 8,
                "recipes_30days_day_" + 9,
                "recipes_30days_day_" + 10,
                "recipes_30days_day_" + 11,
                "recipes_30days_day_" + 12,
                "recipes_30days_day_" + 13,
                "recipes_30days_day_" + 14,
                "recipes_30days_day_" + 15,
                "recipes_30days_day_" + 16,
                "recipes_30days_day_" + 17,
                "recipes_30days_day_" + 18,
                "recipes_30days_day_" + 19,
                "recipes_30days_day_" + 20,
                "recipes_30days_day_" + 21,
                "recipes_30days_day_" + 22,
                "recipes_30days_day_" + 23,
                "recipes_30days_day_" + 24,
                "recipes_30days_day_" + 25,
                "recipes_30days_day_" + 26,
                "recipes_30days_day_" + 27,
                "recipes_30days_day_" + 28,
                "recipes_30days_day_" + 29,
                "recipes_30days_day_" + 30,
                "recipes_30days_day_" + 31,
                "recipes_30days_day_" + 32,
                "recipes_30days_day_" + 33,
                "recipes_30days_day_" + 34,
                "recipes_30days_day_" + 35
        };

        // Missing keys read as false. Reading the whole batch first matters because days 2, 3 and
        // 8 to 30 appear in both lists and would otherwise be overwritten before being read.
        boolean[] states = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
            boolean state = getBoolean(context, keys[i], false);
            states[i] = state;
        }

        // Position i here receives the flag read at position i of the first list, and both lists
        // hold 30 keys. Day 2 goes to day 1, day 3 to day 2, day 8 to day 3 and day 35 to day 30;
        // days 31 to 35 are not written and keep their old flags.
        keys = new String[] {
                "recipes_30days_day_" + 1,
                "recipes_30days_day_" + 2,
                "recipes_30days_day_" + 3,
                "recipes_30days_day_" + 4,
                "recipes_30days_day_" + 5,
                "recipes_30days_day_" + 6,
                "recipes_30days_day_" + 7,
                "recipes_30days_day_" + 8,
                "recipes_30days_day_" + 9,
                "recipes_30days_day_" + 10,
                "recipes_30days_day_" + 11,
                "recipes_30days_day_" + 12,
                "recipes_30days_day_" + 13,
                "recipes_30days_day_" + 14,
                "recipes_30days_day_" + 15,
                "recipes_30days_day_" + 16,
                "recipes_30days_day_" + 17,
                "recipes_30days_day_" + 18,
                "recipes_30days_day_" + 19,
                "recipes_30days_day_" + 20,
                "recipes_30days_day_" + 21,
                "recipes_30days_day_" + 22,
                "recipes_30days_day_" + 23,
                "recipes_30days_day_" + 24,
                "recipes_30days_day_" + 25,
                "recipes_30days_day_" + 26,
                "recipes_30days_day_" + 27,
                "recipes_30days_day_" + 28,
                "recipes_30days_day_" + 29,
                "recipes_30days_day_" + 30
        };

        for (int i = 0; i < keys.length; i++) {
            putBoolean(context, keys[i], states[i]);
        }
    }

    public static boolean isVegetarianDiet(Context context) {
        return getDietType(context) == DIET_VEGETARIAN;
    }

    /**
     * An unset diet type reads as DIET_STANDARD; setDietType stores any int without checking it
     * against the two constants.
     */
    public static int getDietType(Context context) {
        return getInt(context, "diet_type", DIET_STANDARD);
    }

    public static void setDietType(Context context, int diet) {
        putInt(context, "diet_type", diet);
    }
}
