/*
 * Provides the result-screen native ad as one shared instance, reusing AbstractAdController's
 * load, preload and show without changes. createRequestList builds native requests with the result
 * ad IDs and the result layout, then passes them to AdConfigLoader with eventResult.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;

import workout.homeworkouts.workouttrainer.utils.AdIds;

/**
 * Controller for the result screen native ad.
 */
public class ResultNativeAdController extends AbstractAdController {

    private static ResultNativeAdController instance;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized ResultNativeAdController getInstance() {
        if (instance == null) {
            instance = new ResultNativeAdController();
        }
        return instance;
    }

    @Override
    protected AdRequestList createRequestList(Context context, AdLoadListener listener) {
        AdRequestList adRequestList = new AdRequestList(listener);
        adRequestList.addAll(AdPlacements.getNativeAdsWithLayout(context,
                AdIds.fbResultNative,
                AdIds.admobResultNativeHigh, AdIds.admobResultNative, "",
                getLayoutId()));
        return AdConfigLoader.loadBannerAds(context, adRequestList, AdIds.eventResult);
    }

    /**
     * Layout resource used for every request this controller builds.
     */
    public int getLayoutId() {
        return R.layout.result_native_ad_layout;
    }
}
