/*
 * Base activity for a splash screen that may show a full-screen ad before moving on. onCreate
 * first records first-run state. It then either opens the next screen at once, or shows the layout
 * and posts one delayed message. When that message fires, the handler shows the ad if it is ready
 * and opens the next screen. The adShown flag, shared by both paths, makes the handler act at most
 * once.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.AppStateUtils;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;

public abstract class BaseSplashAds extends AppCompatActivity {

    /**
     * Set to true once the next screen is opened, or is about to be, so any later delayed message
     * does nothing.
     */
    private boolean adShown = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears any listener left on the shared SplashAdManager before this activity decides
        // anything.
        SplashAdManager.getInstance().setListener(null);
        // First-run setup resets the stretch-data preference only when both the new-user check and
        // the new-version check pass. The shared WorkoutCache instance is flagged newUser whenever
        // the first check passes.
        if (WorkoutPrefs.consumeNewUserFlag(this)) {
            if (AppStateUtils.isNewVersionInstall(this)) {
                WorkoutPrefs.setSevenMinsBoolean(this, "reset_stretch_data_after_v15", false);
            }

            WorkoutCache.getInstance(this).newUser = true;
        }

        // Without a splash, the next screen opens at once, and neither setContentView nor any
        // delayed message happens.
        if (!SplashAdManager.getInstance().shouldShowSplash(this)) {
            adShown = true;

            launchNextScreen();

            return;
        }

        try {
            // requestWindowFeature must run before setContentView, or Android throws. Both
            // exceptions and errors are logged and ignored, so a failure here still shows the
            // splash.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        setContentView(getLayoutId());

        // When no ad will be shown, the splash still stays for getStopTime before moving on.
        if (!hasSplashAd() || !SplashAdManager.getInstance().shouldShowAd(this)) {
            handler.sendEmptyMessageDelayed(0, SplashAdManager.getInstance().getStopTime(this));

            return;
        }


        // A ready ad waits a fixed 1000 ms. Otherwise a load is started and the wait is
        // getStopTime, after which the handler shows the ad only if it has become ready.
        if (SplashAdManager.getInstance().isAdReady(this)) {
            Log.e("splash ads", "check has ad");
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Log.e("splash ads", "check no ad - load");
            boolean load = SplashAdManager.getInstance().loadAd(this);
            if (!load) {
                // When SplashAdManager.loadAd returns false, StartWorkoutAdController gets a load
                // request instead, and the splash still waits the same delay.
                StartWorkoutAdController.getInstance().loadAd(this, null);
            }

            handler.sendEmptyMessageDelayed(0, SplashAdManager.getInstance().getStopTime(this));
        }
    }

    // Fires once after the splash delay and decides whether the splash ad is shown.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Guards against acting twice, for example on a second message.
                if (adShown) {
                    return;
                }
                adShown = true;

                // All three checks are repeated when the message fires, because during the delay
                // the ad may have loaded or stopped being allowed.
                if (hasSplashAd() && SplashAdManager.getInstance().shouldShowAd(BaseSplashAds.this) && SplashAdManager.getInstance().isAdReady(BaseSplashAds.this)) {
                    Log.e("splash ads", "check has ad - show");
                    // The order here is fixed: the subclass is told an ad is coming, then the next
                    // screen is started and this activity finished, and only then is the ad shown.
                    showSplashAd(true);

                    launchNextScreen();

                    ErrorLogger.getInstance().logEvent("SplashActivity showAd");

                    SplashAdManager.getInstance().showAd(BaseSplashAds.this);
                } else {
                    ErrorLogger.getInstance().logEvent("SplashActivity not showAd");

                    showSplashAd(false);

                    launchNextScreen();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // A splash left before its delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Subclass contract: showSplashAd receives true only just before SplashAdManager.showAd is
     * called, and false otherwise.
     */
    public abstract int getLayoutId();

    public abstract boolean hasSplashAd();
    public abstract Intent getNextIntent();
    public abstract void showSplashAd(boolean hasAd);

    private synchronized void launchNextScreen() {
        startActivity(getNextIntent());

        finish();
    }
}
