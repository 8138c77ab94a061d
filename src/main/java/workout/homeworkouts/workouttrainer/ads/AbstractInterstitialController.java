package workout.homeworkouts.workouttrainer.ads;

import android.app.Activity;
import android.content.Context;

import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.interstitial.InterstitialAdLoader;

import workout.homeworkouts.workouttrainer.data.RemoteConfig;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * Abstract base class for managing interstitial ad loading and display.
 */
public abstract class AbstractInterstitialController {

    private InterstitialAdLoader adLoader;
    protected InterstitialCallback listener;

    /**
     * Callback interface for notifying when the interstitial ad is closed.
     */
    public interface InterstitialCallback {
        void onAdClosed();
    }

    /**
     * Loads the interstitial ad using the current callback.
     */
    public void load(Activity context) {
        loadAd(context, listener);
    }

    /**
     * Loads an interstitial ad, optionally reloading if expired.
     */
    public void loadAd(Activity context, InterstitialCallback listener) {
        if (WorkoutPrefs.getSevenMinsBoolean(context, "remove_ads", false)) {
            return;
        }

        // When adLoader.isLoading() is true, the current loader is kept until its saved load time is older
        // than the remote timeout. After that it is destroyed and replaced.
        if (adLoader != null && adLoader.isLoading()) {
            if (isExpired(context)) {
                destroy(context);
            } else {
                return;
            }
        }

        // A null argument keeps the earlier callback, which is how load(Activity) reuses it.
        if (listener != null) {
            this.listener = listener;
        }

        adLoader = new InterstitialAdLoader(context, createRequestList(context));
        // The load time is kept in preferences under a single key shared by every subclass. It
        // outlives this object.
        WorkoutPrefs.setSevenMinsLong(context, "last_interstitial_ad_load_time", System.currentTimeMillis());
    }

    public void setListener(InterstitialCallback listener) {
        this.listener = listener;
    }

    public abstract void clearInstance();

    /**
     * Subclasses supply the list of ad requests to load.
     */
    public abstract AdRequestList createRequestList(Context context);

    public boolean isReady(Context context) {
        if (adLoader != null) {
            return adLoader.isLoaded();
        }
        return false;
    }

    /**
     * Destroys the interstitial ad loader and releases resources.
     */
    public void destroy(Activity activity) {
        if (adLoader != null) {
            adLoader.destroy(activity);
            adLoader = null;
        }
        // destroy also clears the subclass singleton, so the next getInstance builds a fresh
        // controller.
        clearInstance();
    }

    /**
     * Checks if the loaded ad has expired.
     */
    private boolean isExpired(Context context) {
        // With no saved time, lastTime is 0, so any positive timeout counts as expired.
        long lastTime = WorkoutPrefs.getSevenMinsLong(context, "last_interstitial_ad_load_time", 0L);
        return (System.currentTimeMillis() - lastTime) > RemoteConfig.getInterstitialTimeout(context);
    }
}
