package workout.homeworkouts.workouttrainer.ads;

import android.app.Activity;
import android.content.Context;

import com.zjsoft.baseadlib.a.a.b;

import workout.homeworkouts.workouttrainer.data.RemoteConfig;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * Abstract base class for managing interstitial ad loading and display.
 */
public abstract class AbstractInterstitialController {

    private b adLoader;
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

        // When adLoader.b() is true, the current loader is kept until its saved load time is older
        // than the remote timeout. After that it is destroyed and replaced.
        if (adLoader != null && adLoader.b()) {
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

        adLoader = new b(context, createAd(context));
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
    public abstract com.zjsoft.baseadlib.a.d createAd(Context context);

    public boolean isReady(Context context) {
        if (adLoader != null) {
            return adLoader.a();
        }
        return false;
    }

    /**
     * Destroys the interstitial ad loader and releases resources.
     */
    public void destroy(Activity activity) {
        if (adLoader != null) {
            adLoader.a(activity);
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
