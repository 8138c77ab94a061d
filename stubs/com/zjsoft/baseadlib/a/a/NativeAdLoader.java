package com.zjsoft.baseadlib.a.a;

import android.app.Activity;

import com.zjsoft.baseadlib.ads.AdRequestList;

/**
 * Stand-in for the maker's native-ad loader (not served by any registry). Ads are not rebuilt:
 * the load reports "no fill" to the list's listener and no ad view is made.
 */
public class NativeAdLoader {

    public NativeAdLoader(Activity activity, AdRequestList list) {
        list.load(activity, null);
    }

    /** Destroys the loader. */
    public void destroy(Activity activity) {
    }
}
