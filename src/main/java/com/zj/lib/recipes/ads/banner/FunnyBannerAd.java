/*
 * Concrete banner that loads from RecipesLauncher.popupAdRequests with no backup list. When a
 * banner loads, its view is handed to the live FunnyAd; on close or failure, reloadAd leaves the
 * next step to the caller's BannerCallback.
 */
package com.zj.lib.recipes.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zj.lib.recipes.RecipesLauncher;
import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.BannerAdListener;

/**
 * describe: 横幅广告
 */

public class FunnyBannerAd extends BannerAd {
    private BannerCallback listener;

    public FunnyBannerAd(Context context, BannerCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AdRequestList createAdRequest() {
        AdRequestList requestList = new AdRequestList(new BannerAdListener() {
            @Override
            public void onAdClicked(Context context) {

            }

            @Override
            public void onAdLoaded(Context context, View view) {
                // The FunnyAd may already have been destroyed and cleared by a close or failure;
                // in that case the loaded view is dropped.
                if (adView != null) {
                    adView.setAdView(view);
                }
            }

            @Override
            public void onAdLoadFailed(Context context, AdError error) {
                Log.e("ad_log", error.toString());
            }
        });
        requestList.addAll(RecipesLauncher.popupAdRequests);
        return requestList;
    }

    @Override
    protected void reloadAd() {
        if (null != listener) {
            listener.onAction();
        }
    }

    @Override
    public AdRequestList createBackupRequest() {
        return null;
    }
}
