/*
 * Base fragment that logs lifecycle events under the name each subclass returns from
 * getAnalyticsName, and manages one banner ad. loadBannerAd finds the ad_layout container in a
 * given view and, unless "remove_ads" is set, builds the BannerAd once. Its listener puts each
 * loaded ad view into that container. onResume and onPause forward to the loader, and onDestroy
 * destroys it and clears the field, so a later loadBannerAd builds a fresh one.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.banner.BannerAd;
import com.zjsoft.baseadlib.ads.listener.BannerAdListener;

import workout.homeworkouts.workouttrainer.ads.AdConfigLoader;
import workout.homeworkouts.workouttrainer.ads.AdPlacements;
import workout.homeworkouts.workouttrainer.data.AppState;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.ErrorLogger;

public abstract class BaseAdFragment extends Fragment {
    protected LinearLayout adContainer;
    protected BannerAd adLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-onCreate");
        try {
            // Records this fragment's simple class name in AppState. A failure is printed and does
            // not stop creation.
            AppState.getInstance().name = this.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on a null argument, on the remove_ads flag, or when the view has no ad_layout.
     * adContainer is assigned before the loader exists because the listener reads that field when
     * an ad arrives.
     */
    public void loadBannerAd(final Activity context, View view) {
        if (context == null || view == null) {
            return;
        }

        if (WorkoutPrefs.getSevenMinsBoolean(context, "remove_ads", false)) {
            return;
        }

        adContainer = view.findViewById(R.id.ad_layout);

        if (adContainer == null) {
            return;
        }

        if (WorkoutPrefs.getSevenMinsBoolean(context, "remove_ads", false)) {
            return;
        }

        // Only the first call builds a loader. Later calls keep it but still reassign adContainer,
        // so the next loaded ad lands in the newest container.
        if (adLoader == null) {
            AdRequestList adRequestList = new AdRequestList(new BannerAdListener() {
                @Override
                public void onAdClicked(Context context) {
                }

                @Override
                public void onAdLoadFailed(Context context, AdError error) {
                }

                @Override
                public void onAdLoaded(Context context, View view) {
                    // A loaded ad replaces whatever the container held and makes the container
                    // visible.
                    if (view != null) {
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                }
            });

            adRequestList.addAll(AdPlacements.getAdPlacements());

            adLoader = new BannerAd(getActivity(),
                AdConfigLoader.loadNativeAds(getActivity(),
                    adRequestList, "AD_BANNER"));
        }
    }

    @Override
    public void onResume() {
        if (adLoader != null) {
            adLoader.resume();
        }
        super.onResume();
        ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-onResume");
    }

    @Override
    public void onPause() {
        if (adLoader != null) {
            adLoader.pause();
        }
        super.onPause();
        ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-onPause");
    }

    @Override
    public void onStop() {
        Log.e("Fragment", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract String getAnalyticsName();

    @Override
    public void onDestroy() {
        Log.e("Fragment", "onDestroy");
        // The field is set to null after destroy, so it never holds a destroyed loader and a later
        // load starts fresh.
        if (adLoader != null) {
            adLoader.destroy(getActivity());
            adLoader = null;
        }

        super.onDestroy();
        ErrorLogger.getInstance().logEvent(getAnalyticsName() + "-onDestroy");
    }
}
