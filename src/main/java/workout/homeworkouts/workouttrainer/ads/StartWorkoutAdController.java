/*
 * Supplies the interstitial shown when a workout starts, as one shared controller on top of
 * AbstractInterstitialController. Its request list forwards ad closes to the base listener field,
 * carries this screen's placement IDs and goes through AdConfigLoader under "I_StartWorkout".
 * clearInstance lets destroy reset the singleton.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;

import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.InterstitialAdListener;

/**
 * Controller for interstitial ads shown when starting a workout.
 */
public class StartWorkoutAdController extends AbstractInterstitialController {

    private static StartWorkoutAdController instance;

    public static synchronized StartWorkoutAdController getInstance() {

        if (instance == null) {
            instance = new StartWorkoutAdController();
        }
        return instance;
    }

    @Override
    public void clearInstance() {
        // Called by the base destroy after the loader is destroyed, so the next getInstance
        // returns a new controller with no listener set.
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
                // listener is read at close time, so a callback set after the load began still
                // gets the close.
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdLoadFailed(Context context, AdError adError) {

            }
        });
        adRequestList.addAll(AdPlacements.getInterstitialAds(
                "ca-app-pub-0000000000000000/0000000003",
                "ca-app-pub-0000000000000000/0000000004", "000000000000000_000000000000002"));
        return AdConfigLoader.loadInterstitialAds(context, adRequestList, "I_StartWorkout");
    }
}
