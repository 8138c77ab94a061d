/*
 * Holds the recipe module's launch settings in static fields that other screens read later: the
 * return intent, the animation ids, the ad switch, three ad request lists, the cache flag and the
 * locale. start passes its arguments through the private launch, which also picks two drawables at
 * random from funnyAdIcons. openLocalRecipes rotates the day states the first time its stored flag
 * is unset, then opens the main recipes screen. The locale is kept both in memory and in prefs,
 * and getLocale reads memory first.
 */
package com.zj.lib.recipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zj.lib.recipes.data.RecipesPrefs;
import com.zjsoft.baseadlib.ads.AdRequestList;

import java.util.Locale;
import java.util.Random;

public class RecipesLauncher {

    public static Intent returnIntent;
    public static int[] closeAnimIds;
    public static int[] openAnimIds;
    public static int randomIconA;
    public static int randomIconB;
    /**
     * Ads are on by default until start or setShowAds sets another value.
     */
    public static boolean showAds = true;
    public static AdRequestList popupAdRequests;
    public static AdRequestList bannerAdRequests;
    public static AdRequestList interstitialAdRequests;
    public static Locale locale;

    public static boolean useLocalCache = true;

    public static int[] funnyAdIcons = {
            R.drawable.ic_funnyad_0,
            R.drawable.ic_funnyad_1,
            R.drawable.ic_funnyad_2,
            R.drawable.ic_funnyad_3,
            R.drawable.ic_funnyad_4,
            R.drawable.ic_funnyad_5,
            R.drawable.ic_funnyad_6,
            R.drawable.ic_funnyad_7,
            R.drawable.ic_funnyad_8,
            R.drawable.ic_funnyad_9,
            R.drawable.ic_funnyad_10
    };

    // 保存启动参数，并随机选取两个推广图标
    private static void launch(Intent targetIntent,
                       int[] closeAnimIds, int[] openAnimIds,
                       boolean shouldShowAds, boolean enableLocalCache,
                       AdRequestList popupAdRequests, AdRequestList bannerAdRequests, AdRequestList interstitialAdRequests) {
        RecipesLauncher.returnIntent = targetIntent;
        RecipesLauncher.closeAnimIds = closeAnimIds;
        RecipesLauncher.openAnimIds = openAnimIds;
        // nextInt(funnyAdIcons.length) gives an index from 0 to 10 for the 11 drawables. The two
        // picks are independent, so randomIconA and randomIconB can be the same icon.
        RecipesLauncher.randomIconA = funnyAdIcons[new Random().nextInt(funnyAdIcons.length)];  // 随机选择一个icon
        RecipesLauncher.randomIconB = funnyAdIcons[new Random().nextInt(funnyAdIcons.length)];  // 随机选择一个icon
        setShowAds(shouldShowAds);
        useLocalCache = enableLocalCache;
        RecipesLauncher.popupAdRequests = popupAdRequests;
        RecipesLauncher.bannerAdRequests = bannerAdRequests;
        RecipesLauncher.interstitialAdRequests = interstitialAdRequests;
    }

    public static void start(Intent targetIntent, boolean showAds,
                             AdRequestList popupAdRequests, AdRequestList bannerAdRequests, AdRequestList interstitialAdRequests) {
        // start always passes null for closeAnimIds and openAnimIds, and always enables the local
        // cache.
        launch(targetIntent, null, null, showAds, true, popupAdRequests, bannerAdRequests, interstitialAdRequests);
    }

    /**
     * 设置是否展示推广
     */
    public static void setShowAds(boolean show) {
        showAds = show;
    }

    /**
     * 打开本地食谱
     */
    public static void openLocalRecipes(Activity activity) {
        // The flag lives in prefs, so rotateDayStates runs once, on the first call, and is skipped
        // on later calls until that pref is cleared.
        boolean hasRotatedDay = RecipesPrefs.getBoolean(activity, "IS_LOCAL_RECIPES", false);
        if(!hasRotatedDay) {
            RecipesPrefs.rotateDayStates(activity);
            RecipesPrefs.putBoolean(activity, "IS_LOCAL_RECIPES", true);
        }

        // 打开食谱界面
        RecipesMainActivity.start(activity);
    }

    public static void setLocale(Context context, Locale locale) {
        // The value is written to the static field and to prefs, so getLocale still finds it
        // through prefs when the static field is null.
        RecipesLauncher.locale = locale;
        RecipesPrefs.saveLocale(context, locale);
    }

    /**
     * Once setLocale has run and the static field is set, that value wins. Otherwise the result is
     * whatever RecipesPrefs.loadLocale returns for this context.
     */
    public static Locale getLocale(Context context) {
        if (locale != null) {
            return locale;
        } else {
            return RecipesPrefs.loadLocale(context);
        }
    }
}
