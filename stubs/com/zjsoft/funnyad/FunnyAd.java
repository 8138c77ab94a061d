package com.zjsoft.funnyad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.funnyad.effects.Effect;

import java.util.List;

/**
 * Stand-in for the maker's "funny" pop-up ad (not served by any registry), shown inside a given
 * frame. Ads are not rebuilt: show() loads the primary and backup lists, each reports "no fill",
 * and then the listener hears onAdFailed; no ad view is made.
 */
public class FunnyAd {

    public interface RequestProvider {
        AdRequestList getAdRequest();

        AdRequestList getBackupAdRequest();

        int getRefreshInterval();

        List<Effect> getEffects();
    }

    public interface Listener {
        void onAdClosed();

        void onAdFailed();
    }

    private final Activity activity;
    private final RequestProvider provider;
    private Listener listener;
    private boolean destroyed;

    public FunnyAd(Activity activity, RequestProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(FrameLayout container) {
        for (AdRequestList list : new AdRequestList[]{provider.getAdRequest(), provider.getBackupAdRequest()}) {
            if (list != null) {
                list.load(activity, null);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }

    /** Takes a loaded ad view; with no ads, none arrives. */
    public void setAdView(View view) {
    }

    public void destroy(Activity activity) {
        destroyed = true;
    }
}
