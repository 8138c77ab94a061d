/*
 * Shows a self-refreshing banner in a given container. loadAd builds a FunnyAd whose request
 * provider asks the subclass for the primary and backup request lists and uses refreshInterval,
 * then shows it in rootView. On close or failure the view is destroyed and cleared before the
 * subclass's reloadAd runs, so a reload can call loadAd again past its guard. destroyAd tears the
 * banner down on demand.
 */
package com.zj.lib.recipes.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.funnyad.FunnyAd;
import com.zjsoft.funnyad.effects.Effect;

import java.util.List;

/**
 * describe: 横幅广告
 */

public abstract class BannerAd {
    protected Context context;
    protected FunnyAd adView;
    /**
     * Time between refreshes in milliseconds, reported to FunnyAd; 60000 ms is one minute, and a
     * subclass may change it before loadAd.
     */
    protected int refreshInterval = 60000;

    public void loadAd(final Activity activity, final FrameLayout rootView) {
        // Only one banner view exists at a time; a call while one is live, or without an activity,
        // does nothing.
        if (null != adView || activity == null) {
            return;
        }
        adView = new FunnyAd(activity, new FunnyAd.RequestProvider() {
            @Override
            public AdRequestList getAdRequest() {
                return createAdRequest();
            }

            @Override
            public AdRequestList getBackupAdRequest() {
                return createBackupRequest();
            }

            @Override
            public int getRefreshInterval() {
                return refreshInterval;
            }

            @Override
            public List<Effect> getEffects() {
                return null;
            }
        });

        adView.setListener(new FunnyAd.Listener() {

            @Override
            public void onAdClosed() {
                if (adView != null) {
                    adView.destroy(activity);
                    adView = null;
                }
                reloadAd();
            }

            @Override
            public void onAdFailed() {
                if (adView != null) {
                    adView.destroy(activity);
                    adView = null;
                }
                reloadAd();
            }

        });


        adView.show(rootView);
    }

    public boolean destroyAd(Activity activity) {
        if (adView != null) {
            adView.destroy(activity);
            adView = null;
            return true;
        } else {
            return false;
        }
    }

    protected abstract void reloadAd();

    public abstract AdRequestList createAdRequest();

    public abstract AdRequestList createBackupRequest();
}
