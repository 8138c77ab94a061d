/*
 * Maps a Locale to asset file name suffixes and builds localized day labels. getLocaleTag reduces
 * a locale to its language code, keeping the country only for Chinese, and getLocalizedFileName
 * appends that tag unless it starts with "en". getDayLabel picks a format string, with two
 * Ukrainian forms, and setLocale rewrites the app resources' configuration.
 */
package com.zj.lib.recipes.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zj.lib.recipes.R;

import java.util.Locale;

public class LocaleUtils {

    private static String getLocaleTag(Locale locale) {
        if (locale != null) {
            String lang = locale.getLanguage();
            String country = locale.getCountry();
            // Example: zh_TW gives "zh-TW", fr_FR gives "fr", and a null locale gives "en".
            if (lang.startsWith("zh")) {
                return lang + "-" + country;
            }
            return lang;
        }

        return "en";
    }

    public static String getLocalizedFileName(String fileName, Locale locale) {
        String fileNameTag = "";
        String localeTag = getLocaleTag(locale);
        // English gets no suffix: "plan" with Locale.ENGLISH stays "plan", while with
        // Locale.FRANCE it becomes "plan_fr".
        if (localeTag.startsWith("en")) {
            fileNameTag = "" + fileName;
        } else {
            fileNameTag = fileName + "_" + localeTag;
        }
        return fileNameTag;
    }

    public static String getDayLabel(Context context, String day) {
        // Only non-empty all-digit strings parse, so "-1" or "5a" give an empty label; a digit
        // string too long for int makes parseInt throw.
        if (!TextUtils.isEmpty(day) && TextUtils.isDigitsOnly(day)) {
            int dayInt = Integer.parseInt(day);
            return getDayLabel(context, dayInt);
        }
        return "";
    }

    public static String getDayLabel(Context context, int day) {
        String result = "";
        if (day == -1) {
            return result;
        }
        try {

            if (TextUtils.equals(context.getResources().getConfiguration().locale.getLanguage(), "uk")) {

                // Ukrainian days outside 1 to 85, such as 0 or 90, leave the label empty.
                if (day == 1 || (day >= 10 && day <= 85)) {
                    // 1 或 10 到 85
                    result = context.getString(R.string.recipes_dayx1, day + "");
                } else if (day >= 2 && day <= 9) {
                    // 2 到 9
                    result = context.getString(R.string.recipes_dayx2, day + "");
                }
            } else {
                result = context.getString(R.string.recipes_dayx, day + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Locale setLocale(Context context, Locale locale) {
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return locale;
    }

}
