/*
 * Holds ad unit id strings and event name strings as constants, plus three config getters. Every
 * getter returns the empty string whatever the context and key, so each caller always gets the
 * no-config case.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

/**
 * Ad unit ids (placeholders) and the config keys of the native ads. The config getters give the
 * JSON key array that AdConfigLoader orders a list by; "" means no config, so the lists stay as
 * built.
 */
public class AdIds {
    /**
     * The unit id strings are used as given; nothing here checks or loads them.
     */
    public static final String fbResultNative = "FACEBOOK_RESULT_NATIVE_PLACEMENT_ID";
    public static final String fbPauseNative = "FACEBOOK_PAUSE_NATIVE_PLACEMENT_ID";
    public static final String admobMainPageNativeHigh = "ADMOB_MAIN_PAGE_NATIVE_HIGH_UNIT_ID";
    public static final String admobResultNativeHigh = "ADMOB_RESULT_NATIVE_HIGH_UNIT_ID";
    public static final String admobPauseNativeHigh = "ADMOB_PAUSE_NATIVE_HIGH_UNIT_ID";
    public static final String admobMainPageNative = "ADMOB_MAIN_PAGE_NATIVE_UNIT_ID";
    public static final String admobResultNative = "ADMOB_RESULT_NATIVE_UNIT_ID";
    public static final String admobPauseNative = "ADMOB_PAUSE_NATIVE_UNIT_ID";

    public static final String eventPause = "N_Pause";
    public static final String eventResult = "N_Result";
    public static final String eventMainPage = "N_MainPage";
    public static final String eventFunnyIndex = "F_Index";
    public static final String eventFunnyResult = "F_Result";

    /**
     * The key is not read, and every key gets the same empty result.
     */
    public static String getBannerAdsConfig(Context context, String key) {
        return "";
    }

    public static String getCardAdsConfig(Context context, String key) {
        return "";
    }

    public static String getInterstitialAdsConfig(Context context, String key) {
        return "";
    }
}
