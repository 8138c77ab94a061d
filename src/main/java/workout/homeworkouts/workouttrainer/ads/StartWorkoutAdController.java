package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;

import com.zjsoft.baseadlib.a.b.b;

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
        // Called from destroy, so the next getInstance gives a controller with no loader and no
        // callback.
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
        // This list is passed to AdConfigLoader with the key "I_StartWorkout", which keeps it
        // apart from the general interstitial.
        adRequestList.addAll(AdPlacements.getInterstitialAds(
                "ca-app-pub-0000000000000000/0000000003",
                "ca-app-pub-0000000000000000/0000000004", "000000000000000_000000000000002"));
        return AdConfigLoader.loadInterstitialAds(context, adRequestList, "I_StartWorkout");
    }
}
