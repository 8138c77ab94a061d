/*
 * Supplies the general interstitial ad as one shared controller on top of
 * AbstractInterstitialController. createRequestList wraps a listener that hands ad closes to the
 * base listener field, adds this screen's placement IDs and passes the list through AdConfigLoader
 * under "AD_INTERSTITIAL". The base destroy calls clearInstance, so the next getInstance builds a
 * fresh controller.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;

import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.InterstitialAdListener;

/**
 * Controller for the general interstitial ad.
 */
public class InterstitialAdController extends AbstractInterstitialController {

    private static InterstitialAdController instance;

    /**
     * Synchronized so two threads that both see null cannot create two instances.
     */
    public static synchronized InterstitialAdController getInstance() {

        if (instance == null) {
            instance = new InterstitialAdController();
        }
        return instance;
    }

    @Override
    public void clearInstance() {
        // Only the static reference is dropped here, because the base destroy has already
        // destroyed the loader before calling this.
        instance = null;
    }

    @Override
    public AdRequestList createRequestList(Context context) {
        AdRequestList adRequestList = new AdRequestList(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Context context) {

            }

            @Override
            public void onAdClicked(Context context) {

            }

            // Only onAdClosed forwards to onAdClosed; the other events do nothing here.
            @Override
            public void onAdClosed(Context context) {
                // listener is read when the ad closes, not when the list is built, so a callback
                // set after the load began still gets the close.
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdLoadFailed(Context context, AdError adError) {

            }
        });
        adRequestList.addAll(AdPlacements.getInterstitialAds(
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002", "000000000000000_000000000000001"));
        return AdConfigLoader.loadInterstitialAds(context, adRequestList, "AD_INTERSTITIAL");
    }
}
