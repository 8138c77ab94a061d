package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

/**
 * Ad unit ids (placeholders) and the config keys of the native ads. The config getters give the
 * JSON key array that AdConfigLoader orders a list by; "" means no config, so the lists stay as
 * built.
 */
public class AdIds {
    public static final String fbPlacementC = "FACEBOOK_RESULT_NATIVE_PLACEMENT_ID";
    public static final String fbPlacementD = "FACEBOOK_PAUSE_NATIVE_PLACEMENT_ID";
    public static final String admobUnitE = "ADMOB_MAIN_PAGE_NATIVE_HIGH_UNIT_ID";
    public static final String admobUnitG = "ADMOB_RESULT_NATIVE_HIGH_UNIT_ID";
    public static final String admobUnitH = "ADMOB_PAUSE_NATIVE_HIGH_UNIT_ID";
    public static final String admobUnitK = "ADMOB_MAIN_PAGE_NATIVE_UNIT_ID";
    public static final String admobUnitM = "ADMOB_RESULT_NATIVE_UNIT_ID";
    public static final String admobUnitN = "ADMOB_PAUSE_NATIVE_UNIT_ID";

    public static final String eventAdRoot = "N_Pause";
    public static final String eventResult = "N_Result";
    public static final String eventMainPage = "N_MainPage";
    public static final String eventFunnyIndex = "F_Index";
    public static final String eventFunnyResult = "F_Result";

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
