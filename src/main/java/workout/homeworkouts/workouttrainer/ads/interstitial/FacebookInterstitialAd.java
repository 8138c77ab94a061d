/*
 * Wraps a Facebook InterstitialAd behind InterstitialAdBase as a shared singleton, relaying SDK
 * callbacks to the bound AdListener. getInstance rebinds the placement id and listener. load
 * replaces interstitialAd with a new request, and isReady and show check that object's loaded
 * flag. destroy detaches, destroys and drops the ad and clears the listener.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import workout.homeworkouts.workouttrainer.utils.EventLogger;

public class FacebookInterstitialAd extends InterstitialAdBase {
    private static FacebookInterstitialAd instance;
    private InterstitialAd interstitialAd;
    private final String tag = "InterstitialAdFacebook";
    /**
     * Read by load when it builds the request.
     */
    private String placementId = "";

    public FacebookInterstitialAd() {
    }

    /**
     * Each call replaces the placement id and listener on the one shared object, so callbacks from
     * an earlier request fire into the newly bound listener.
     */
    public static synchronized FacebookInterstitialAd getInstance(Context context, String placementId, AdListener listener) {
        if (instance == null) {
            instance = new FacebookInterstitialAd();
        }
        instance.placementId = placementId;
        instance.listener = listener;
        return instance;
    }

    public InterstitialAdBase load(final Context context) {
        try {
            Log.e("InterstitialAd-facebook", "init");
            // Assigned before loadAd, so isReady is false from here until this request reports
            // loaded.
            interstitialAd = new InterstitialAd(context.getApplicationContext(), placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Display is only logged; the caller hears about the ad through
                    // onInterstitialDismissed instead.
                    Log.e("Facebook fullscreen", "onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("Facebook fullscreen", "onInterstitialDismissed");
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    EventLogger.logEvent(context, tag, "onInterstitialDismissed");
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("Facebook fullscreen", "onError");
                    // error may be null, so only the message log is guarded; the failure still
                    // reaches the listener.
                    if (error != null) {
                        Log.e("Facebook ad load faild", error.getErrorMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    EventLogger.logEvent(context, tag, "onError");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("Facebook fullscreen", "onAdLoaded");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    EventLogger.logEvent(context, tag, "onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("Facebook fullscreen", "onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    EventLogger.logEvent(context, tag, "onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        } catch (Throwable throwable) {
            // A throw from building or loading reports failure the same way as onError.
            if (listener != null) {
                listener.onAdFailed();
            }
            throwable.printStackTrace();
        }
        return instance;
    }

    @Override
    public boolean isReady(Context context) {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public boolean show(Context context) {
        // Returns show()'s own result and records no show time or count, unlike the AdMob wrapper.
        // The ad is not cleared after showing.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            return interstitialAd.show();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // Detached before destroy() so no listener is attached during teardown.
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // After this, any callbacks still arriving reach no caller until getInstance binds a new
        // listener.
        if (listener != null) {
            listener = null;
        }
    }
}
