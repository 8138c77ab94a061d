/*
 * Manages one interstitial ad loader per instance, and only when RecipesLauncher.showAds allows
 * it. showAd replaces any previous loader with one built from
 * RecipesLauncher.interstitialAdRequests and stores the load time in RecipesPrefs. show asks the
 * loader to display the ad, and closeAd destroys the loader and lets the subclass drop its
 * singleton. The stored load time and AdConfig's timeout decide whether a load still in progress
 * may be replaced. A close reported by the loader reaches whichever InterstitialListener is set at
 * that moment.
 */
package com.zj.lib.recipes.ads;

import android.app.Activity;
import android.content.Context;

import com.zj.lib.recipes.RecipesLauncher;
import com.zj.lib.recipes.data.AdConfig;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.interstitial.InterstitialAdLoader;
import com.zjsoft.baseadlib.ads.listener.InterstitialAdListener;

public abstract class InterstitialAd {
    public interface InterstitialListener {
        public void onAdClosed();
    }

    private InterstitialAdLoader ad;

    private InterstitialListener listener;

    public void showAd(Activity activity, InterstitialListener listener) {
        if (!RecipesLauncher.showAds) {
            return;
        }

        // A load still in progress is kept until more than the timeout has passed since the stored
        // load time. For example, with the default 3,300,000 ms and a load started 600,000 ms ago,
        // the call returns with nothing changed.
        if (null != ad && ad.isLoading()) {
            if (!isIntervalPassed(activity)) {
                return;
            }
        }
        // The earlier loader, still loading past the timeout or done, is destroyed before a new one
        // takes its place; unlike closeAd, this keeps the singleton.
        if (null != ad) {
            ad.destroy(activity);
        }
        // A null argument keeps the listener already set, for example by setListener.
        if (null != listener) {
            this.listener = listener;
        }

        AdRequestList requestList = new AdRequestList(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Context context) {
            }

            @Override
            public void onAdLoadFailed(Context context, AdError error) {
            }

            @Override
            public void onAdClicked(Context context) {
            }

            @Override
            public void onAdClosed(Context context) {
                // The field is read when the ad closes, so a listener set after loading still
                // receives the close.
                if (null != InterstitialAd.this.listener) {
                    InterstitialAd.this.listener.onAdClosed();
                }
            }
        });
        requestList.addAll(RecipesLauncher.interstitialAdRequests);
        ad = new InterstitialAdLoader(activity, requestList);
        RecipesPrefs.putLong(activity, "last_interstitial_ad_load_time", System.currentTimeMillis());
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded(Context activity) {
        return null != ad && ad.isLoaded();
    }

    /**
     * Shows the loaded ad; its close reaches the listener. False when it is not shown.
     */
    public boolean show(Activity activity) {
        return null != ad && ad.show(activity);
    }

    public abstract void clearInstance();

    public abstract String getPlacementName();

    public void closeAd(Activity activity) {
        if (null != ad) {
            ad.destroy(activity);
            ad = null;
        }
        clearInstance();
    }

    private boolean isIntervalPassed(Context context) {
        long lastLoadTime = RecipesPrefs.getLong(context, "last_interstitial_ad_load_time", 0L);
        // With no stored time the default 0 makes the difference the full current epoch
        // milliseconds, so the interval counts as passed.
        return System.currentTimeMillis() - lastLoadTime > AdConfig.getInterstitialTimeout(context);
    }
}
