/*
 * Gates a single splash interstitial by a minimum time since its last show, which is kept in
 * ServerData preferences. loadAd, showAd and isAdReady each first compare the time since the
 * stored show with getShowInterval and refuse while it is shorter. The interval, splash stop time
 * and two on/off flags are read lazily from the "splashAd" object in the server ext data, with
 * defaults when it is missing. When the ad closes or fails, release destroys it and drops the
 * static instance, so the next getInstance starts with unread config fields.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zjsoft.baseadlib.data.ServerData;

import org.json.JSONObject;

import workout.homeworkouts.workouttrainer.ads.interstitial.AdListener;
import workout.homeworkouts.workouttrainer.ads.interstitial.DefaultAdUnitIds;

/**
 * Manager for the splash screen interstitial ad, with a configurable show interval.
 */
public class SplashAdManager {

    private static SplashAdManager instance;

    public interface SplashCallback {
        void onSplashClosed();
    }

    public SplashCallback listener;

    private DefaultAdUnitIds interstitialAd;
    /**
     * -1 means the config has not been read yet. After a read, 1 turns the feature off and any
     * other value leaves it on, for this flag and showSplashFlag.
     */
    private int showAdFlag = -1;
    private int showInterval = 0;
    private int splashStopTime = 0;
    private int showSplashFlag = -1;

    public void setListener(SplashCallback listener) {
        this.listener = listener;
    }

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public boolean shown = false;

    /**
     * Returns true when a request was started or an unshown ad already exists, so a second call
     * before showAd reuses that ad instead of requesting another. With the default 300000 ms
     * interval and a last show 120000 ms ago, it returns false and loads nothing.
     */
    public synchronized boolean loadAd(Activity context) {
        long lastTime = getLastShowTime(context);
        long currentTime = System.currentTimeMillis();
        long delay = currentTime - lastTime;

        if (delay < getShowInterval(context)) {
            return false;
        }

        if (interstitialAd != null && !shown) {
            return true;
        }
        shown = false;

        interstitialAd = new DefaultAdUnitIds();

        interstitialAd.loadAd(context, new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e("Ads", "onInterstitialAdLoad");
            }

            @Override
            public void onAdClicked() {
                Log.e("Ads", "onInterstitialAdClicked");
            }

            @Override
            public void onAdClosed() {
                // The caller is told first, then the ad and this manager are torn down. A failing
                // release is only logged, so the close callback still completes.
                if (listener != null) {
                    listener.onSplashClosed();
                }
                try {
                    release();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                Log.e("Ads", "onInterstitialAdClosed");
            }
            @Override
            public void onAdFailed() {
                Log.e("Ads", "onInterstitialAdFailed");
                try {
                    release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    public boolean showAd(Context context) {
        long lastTime = getLastShowTime(context);
        long currentTime = System.currentTimeMillis();
        long delay = currentTime - lastTime;

        if (delay < getShowInterval(context)) {
            return false;
        }

        if (interstitialAd != null) {
            boolean result = interstitialAd.show(context);
            // The show time and shown flag change only when the ad actually displayed. A failed
            // show leaves the interval timer as it was, and loadAd keeps the existing ad.
            if (result) {
                saveShowTime(context);
                shown = true;
            }
            return result;
        } else {
            return false;
        }
    }

    public boolean isAdReady(Context context) {
        long lastTime = getLastShowTime(context);
        long currentTime = System.currentTimeMillis();
        long delay = currentTime - lastTime;

        if (delay < getShowInterval(context)) {
            return false;
        }

        if (interstitialAd != null) {
            return interstitialAd.isReady(context);
        } else {
            return false;
        }
    }

    public synchronized void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Clearing the static reference makes getInstance build a new manager, so the config is
        // parsed again.
        instance = null;
    }

    private long getLastShowTime(Context context) {
        return ServerData.getPrefs(context).getLong("last_splash_ad_show_time", 0);
    }

    private void saveShowTime(Context context) {
        ServerData.getPrefs(context).edit().putLong("last_splash_ad_show_time", System.currentTimeMillis()).apply();
    }

    private String getSplashConfig(Context context) {
        String result = ServerData.getExtData(context);
        // Empty ext data is returned as is. A parse failure or a missing "splashAd" key also
        // yields an empty string, which the callers' JSONObject then rejects, leaving their
        // defaults.
        if (!result.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                result = jsonObject.getJSONObject("splashAd").toString();
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    public int getShowInterval(Context context) {
        // showInterval is 0 before the first read, or when the config itself sets 0, in which case
        // it is read again on every call. The defaults are assigned before parsing, so a failed
        // parse still yields 300000 ms and 3500 ms.
        if (showInterval == 0) {
            try {
                showInterval = 5 * 60 * 1000;
                splashStopTime = 3500;
                String result = getSplashConfig(context);
                JSONObject jsonObject = new JSONObject(result);
                showInterval = jsonObject.optInt("show_interval", 5 * 60 * 1000);
                splashStopTime = jsonObject.optInt("splash_stop_time", 3500);
                showAdFlag = jsonObject.optInt("show_ad", 0);
                showSplashFlag = jsonObject.optInt("show_splash", 0);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return showInterval;
    }

    public int getStopTime(Context context) {
        if (splashStopTime == 0) {
            loadConfig(context);
        }
        return splashStopTime;
    }

    public boolean shouldShowAd(Context context) {
        if (showAdFlag == -1) {
            loadConfig(context);
        }
        // A missing "show_ad" key reads as 0, so the ad is on. If parsing fails, the flag stays
        // -1, the result is still true, and the next call tries again.
        return showAdFlag != 1;
    }

    public boolean shouldShowSplash(Context context) {
        if (showSplashFlag == -1) {
            loadConfig(context);
        }
        return showSplashFlag != 1;
    }

    private void loadConfig(Context context) {
        try {
            showInterval = 5 * 60 * 1000;
            splashStopTime = 3500;
            String result = getSplashConfig(context);
            JSONObject jsonObject = new JSONObject(result);
            showInterval = jsonObject.optInt("show_interval", 5 * 60 * 1000);
            splashStopTime = jsonObject.optInt("splash_stop_time", 3500);
            showAdFlag = jsonObject.optInt("show_ad", 0);
            showSplashFlag = jsonObject.optInt("show_splash", 0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
