package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;

import com.zjsoft.baseadlib.a.b.b;

/**
 * Controller for the general interstitial ad.
 */
public class InterstitialAdController extends AbstractInterstitialController {

    private static InterstitialAdController instance;

    public static synchronized InterstitialAdController getInstance() {

        if (instance == null) {
            instance = new InterstitialAdController();
        }
        return instance;
    }

    /**
     * Called from destroy, so the next getInstance gives a controller with no loader and no
     * callback.
     */
    @Override
    public void clearInstance() {
        instance = null;
    }

    @Override
    public com.zjsoft.baseadlib.a.d createAd(Context context) {
        com.zjsoft.baseadlib.a.d adRequestList = new com.zjsoft.baseadlib.a.d(new b() {
            @Override
            public void a(Context context) {

            }

            @Override
            public void b(Context context) {

            }

            // Only c forwards to onAdClosed; the other events do nothing here.
            @Override
            public void c(Context context) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void a(Context context, com.zjsoft.baseadlib.a.b_2 adError) {

            }
        });
        // This list is passed to AdConfigLoader with the key "AD_INTERSTITIAL", which is the key
        // that differs from the start-workout controller.
        adRequestList.addAll(AdPlacements.getInterstitialAds(
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002", "000000000000000_000000000000001"));
        return AdConfigLoader.loadInterstitialAds(context, adRequestList, "AD_INTERSTITIAL");
    }
}
