/*
 * Fills in the hooks of BaseSplashAds: the splash layout, the answer that a splash ad is wanted,
 * and MainActivity as the screen to open next.
 */
package workout.homeworkouts.workouttrainer;

import android.content.Intent;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.ads.BaseSplashAds;

/**
 * The launcher: shows the splash while BaseSplashAds waits for its ad, then opens MainActivity.
 */
public class SplashActivity extends BaseSplashAds {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean hasSplashAd() {
        return true;
    }

    @Override
    public Intent getNextIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    public void showSplashAd(boolean hasAd) {
        // The base class shows the ad itself, over the next screen; the splash has nothing to
        // change first.
    }
}
