package com.zjsoft.baseadlib.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zjsoft.baseadlib.a.AdConfig;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;
import com.zjsoft.baseadlib.ads.listener.InterstitialAdListener;

import java.util.ArrayList;

/**
 * Stand-in for the maker's ad request list (not served by any registry): the config
 * entries to try in order, and the listener of the load.
 * Ads are not rebuilt: a loader given this list reports one failed load (no fill).
 */
public class AdRequestList extends ArrayList<AdConfig> {
    private final AdLoadListener adListener;
    private final InterstitialAdListener interstitialListener;

    public AdRequestList(AdLoadListener listener) {
        this.adListener = listener;
        this.interstitialListener = null;
    }

    public AdRequestList(InterstitialAdListener listener) {
        this.adListener = null;
        this.interstitialListener = listener;
    }

    /**
     * Starts the load: like an ad network that can't fill the request, it answers on the main
     * thread with one failed load, then runs {@code done} (if any).
     */
    public void load(final Context context, final Runnable done) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = new AdError("no fill");
                if (adListener != null) {
                    adListener.onAdLoadFailed(context, error);
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(context, error);
                }
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}
