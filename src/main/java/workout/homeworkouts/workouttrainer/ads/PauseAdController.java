/*
 * Provides the pause-screen native ad as one shared instance built on AbstractAdController's load,
 * preload and show flow. createRequestList fills requests with the pause ad IDs and the pause
 * layout. show repeats the base promotion of a preloaded view into the ready slot, then slides the
 * ad up from low on the screen while fading it in.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;

import workout.homeworkouts.workouttrainer.utils.AdIds;

/**
 * Controller for the pause screen native ad.
 */
public class PauseAdController extends AbstractAdController {

    private static PauseAdController instance;

    public static synchronized PauseAdController getInstance() {
        if (instance == null) {
            instance = new PauseAdController();
        }
        return instance;
    }

    @Override
    protected AdRequestList createRequestList(Context context, AdLoadListener listener) {
        // Native request for the pause layout, named "R_N_workoutPause" and passed to
        // AdConfigLoader with eventPause.
        AdRequestList adRequestList = new AdRequestList(listener);
        adRequestList.addAll(AdPlacements.getNativeAdsWithLayout(context,
                AdIds.fbPauseNative,
                AdIds.admobPauseNativeHigh, AdIds.admobPauseNative,
                "R_N_workoutPause", getLayoutId()));
        return AdConfigLoader.loadBannerAds(context, adRequestList, AdIds.eventPause);
    }

    @Override
    public boolean show(Activity cxt, ViewGroup relativeLayout) {
        if (preloadedAdView != null && preloadedAdView.getChildCount() > 0) {
            if (adLoader != null) {
                adLoader.destroy(cxt);
                adLoader = null;
            }
            adLoader = preloadLoader;
            preloadLoader = null;
            readyAdView = preloadedAdView;
            preloadedAdView = null;
        }

        if (readyAdView != null && readyAdView.getChildCount() > 0) {
            adShown = true;
            relativeLayout.removeAllViews();
            // A View can have only one parent, so the ad is detached from its previous container
            // before addView. Without this, addView would throw.
            ViewGroup parent = (ViewGroup) readyAdView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            relativeLayout.addView(readyAdView);
            readyAdView.setAlpha(0);
            readyAdView.setVisibility(View.VISIBLE);
            // setY puts the view's top at four fifths of the screen height, for example 1600 px on
            // a 2000 px tall display. The translationY(0) below moves it back to its laid-out
            // position.
            readyAdView.setY(cxt.getResources().getDisplayMetrics().heightPixels * 4 / 5);

            // The listener handles none of the animation events. The slide and the fade from alpha
            // 0 to 1 run together over 800 ms.
            readyAdView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).translationY(0).alpha(1).setDuration(800).start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Layout resource handed to every native request built in createRequestList.
     */
    public int getLayoutId() {
        return R.layout.pause_ad_layout;
    }
}
