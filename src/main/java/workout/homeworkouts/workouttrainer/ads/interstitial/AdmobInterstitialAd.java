/*
 * Wraps one AdMob InterstitialAd behind InterstitialAdBase as a process-wide singleton.
 * getInstance rebinds the unit id and listener on every call. load starts a fresh request whose
 * callbacks relay to whatever listener is bound when they fire, and the ad object is kept in
 * admobAd only once it reports loaded. isReady and show read admobAd, so a show can succeed only
 * after that load callback, and a completed show clears it so the next show needs a new load.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import workout.homeworkouts.workouttrainer.ads.InterstitialFrequencyManager;
import workout.homeworkouts.workouttrainer.utils.EventLogger;

public class AdmobInterstitialAd extends InterstitialAdBase {
    /**
     * Shared by all getInstance callers.
     */
    private static AdmobInterstitialAd instance;
    private InterstitialAd admobAd;
    private final String tag = "InterstitialAdAdmob";
    /**
     * Read when load builds the request, so changing it after load has no effect on that request.
     */
    private String adUnitId = "";

    public AdmobInterstitialAd() {
    }

    /**
     * The latest call wins: its unit id and listener replace those of any earlier caller,
     * including for a request already in flight, whose callbacks read listener when they fire.
     */
    public static synchronized AdmobInterstitialAd getInstance(Context context, String adUnitId, AdListener listener) {
        if (instance == null) {
            instance = new AdmobInterstitialAd();
        }
        instance.adUnitId = adUnitId;
        instance.listener = listener;
        return instance;
    }

    public synchronized InterstitialAdBase load(final Context context) {
        try {
            Log.e("InterstitialAd-admob", "init");
            // Each load builds a new InterstitialAd on the application context; the previous
            // admobAd stays in place until this one reports loaded.
            final InterstitialAd ad = new InterstitialAd(context.getApplicationContext());
            ad.setAdUnitId(adUnitId);
            ad.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (ad != null) {
                        // Detaches this wrapper's callbacks from the failed request.
                        ad.setAdListener(null);
                    }
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    Log.e("InterstitialAd-admob", "onAdFailedToLoad:" + errorCode);
                    EventLogger.logEvent(context, tag, "onAdFailedToLoad");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    EventLogger.logEvent(context, tag, "onAdLeftApplication");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (ad != null) {
                        // admobAd is set only here, so isReady stays false until a request
                        // succeeds.
                        admobAd = ad;
                        Log.e("InterstitialAd-admob", "onAdLoaded");
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    EventLogger.logEvent(context, tag, "onAdLoaded");
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    EventLogger.logEvent(context, tag, "onAdClosed");
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            ad.loadAd(adRequest);
        } catch (Throwable throwable) {
            // Any throw while building or starting the request is reported as onAdFailed. For
            // FullScreenAdLoader, that moves on to the next key.
            if (listener != null) {
                listener.onAdFailed();
            }
            throwable.printStackTrace();
        }
        return instance;
    }

    @Override
    public synchronized boolean isReady(Context context) {
        return admobAd != null && admobAd.isLoaded();
    }

    @Override
    public synchronized boolean show(Context context) {
        boolean result = false;
        if (isReady(context)) {
            try {
                if (admobAd != null) {
                    if (admobAd.isLoaded()) {
                        admobAd.show();
                        // The show time and show count are recorded only when the isLoaded() check passed
                        // and show() returned without throwing.
                        InterstitialFrequencyManager.getInstance().recordShow(context);
                        InterstitialFrequencyManager.getInstance().recordShowCount(context);
                        result = true;
                        Log.e("InterstitialAd-admob", "show");
                    }
                    // Cleared even if the inner isLoaded check failed, so a later show needs a
                    // fresh load.
                    admobAd = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public synchronized void destroy() {
        // Only the loaded ad is detached. A request still loading keeps its callbacks, but with
        // listener cleared they reach no caller unless getInstance binds a new one.
        if (admobAd != null) {
            admobAd.setAdListener(null);
            admobAd = null;
        }
        listener = null;
    }
}
