package com.zjsoft.baseadlib.ads.banner;

import android.app.Activity;

import com.zjsoft.baseadlib.ads.AdRequestList;

/**
 * Stand-in for the maker's banner loader (not served by any registry). Ads are not
 * rebuilt: the load reports "no fill" to the list's listener and no banner view is made.
 */
public class BannerAd {

    public BannerAd(Activity activity, AdRequestList list) {
        list.load(activity, null);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy(Activity activity) {
    }
}
