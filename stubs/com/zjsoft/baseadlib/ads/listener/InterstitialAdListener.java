package com.zjsoft.baseadlib.ads.listener;

import android.content.Context;

import com.zjsoft.baseadlib.ads.AdError;

/**
 * Stand-in for the maker's interstitial listener (not served by any registry). Ads
 * are not rebuilt: only onAdLoadFailed is ever called.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Context context);

    void onAdLoadFailed(Context context, AdError error);

    void onAdClicked(Context context);

    void onAdClosed(Context context);
}
