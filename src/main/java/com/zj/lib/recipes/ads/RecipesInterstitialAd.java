/*
 * Supplies the shared interstitial instance. getInstance creates it lazily, and closeAd's call to
 * clearInstance drops it, so the next getInstance returns a fresh object with no loader.
 */
package com.zj.lib.recipes.ads;

/**
 * describe: 全屏广告
 */

public class RecipesInterstitialAd extends InterstitialAd {
    private static RecipesInterstitialAd instance;

    public synchronized static RecipesInterstitialAd getInstance() {
        if (null == instance) {
            instance = new RecipesInterstitialAd();
        }

        return instance;
    }

    @Override
    public void clearInstance() {
        instance = null;
    }

    @Override
    public String getPlacementName() {
        return "食谱点击DayFinished全屏";
    }
}
