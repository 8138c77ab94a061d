package com.zjsoft.baseadlib.ads.interstitial;

import android.app.Activity;

import com.zjsoft.baseadlib.ads.AdRequestList;

/**
 * Stand-in for the maker's interstitial loader (not served by any registry). Ads are not
 * rebuilt: the load reports "no fill" to the list's listener, and no ad is ever loaded.
 */
public class InterstitialAdLoader {
    private boolean loading = true;

    public InterstitialAdLoader(Activity activity, AdRequestList list) {
        list.load(activity, new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** No ad is ever loaded, so none is shown. */
    public boolean show(Activity activity) {
        return false;
    }

    public void destroy(Activity activity) {
        loading = false;
    }
}
