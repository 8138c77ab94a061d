package com.zjsoft.baseadlib.ads.listener;

import android.content.Context;
import android.view.View;

import com.zjsoft.baseadlib.ads.AdError;

/**
 * Stand-in for the maker's native-ad listener (not served by any registry). Ads
 * are not rebuilt: only onAdLoadFailed is ever called.
 */
public interface AdLoadListener {
    void onAdLoadFailed(Context context, AdError error);

    void onAdLoaded(Context context, View view);

    void onAdClicked(Context context);
}
