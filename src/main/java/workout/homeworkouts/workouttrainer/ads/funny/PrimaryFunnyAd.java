/*
 * Feeds FunnyAdBase the native request list for the index placement and forwards each close or
 * failure to a FunnyAdListener; there is no backup list. A loaded view is handed to the live
 * FunnyAd, and the time since construction is logged.
 */
package workout.homeworkouts.workouttrainer.ads.funny;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;

import workout.homeworkouts.workouttrainer.ads.AdConfigLoader;
import workout.homeworkouts.workouttrainer.ads.AdPlacements;
import workout.homeworkouts.workouttrainer.utils.AdIds;
import workout.homeworkouts.workouttrainer.utils.EventLogger;

public class PrimaryFunnyAd extends FunnyAdBase {
    private FunnyAdListener listener;
    private long startTime = 0;
    public PrimaryFunnyAd(Context context, FunnyAdListener listener) {
        this.context = context;
        this.listener = listener;
        // The timer starts at construction, so the logged time includes any wait before show.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public AdRequestList createPrimaryAd() {
        AdRequestList adList = new AdRequestList(new AdLoadListener() {
            @Override
            public void onAdLoadFailed(Context context, AdError code) {
                Log.e("ad_log", code.toString());
            }

            @Override
            public void onAdLoaded(Context context, View view) {
                // funnyAd is null after a close, failure or dismiss; the view is then dropped, but
                // the time is still logged.
                if(funnyAd != null){
                    funnyAd.setAdView(view);
                }
                // If the object was built at 1000 ms and the ad loaded at 3500 ms, this logs
                // Result-2500.
                EventLogger.logEvent(context,"funny Ad 加载时间", "Result-"+(System.currentTimeMillis() - startTime));
            }

            @Override
            public void onAdClicked(Context context) {

            }
        });

        adList.addAll(AdPlacements.getNativeAds(context,
                "FACEBOOK_FUNNY_INDEX_PLACEMENT_ID",
                "ADMOB_FUNNY_INDEX_UNIT_ID_1",
                "ADMOB_FUNNY_INDEX_UNIT_ID_2",
                ""));

        // FunnyAd receives whatever AdConfigLoader returns for this list and the index event id,
        // not adList itself.
        return AdConfigLoader.loadBannerAds(context, adList, AdIds.eventFunnyIndex);
    }

    @Override
    public AdRequestList createBackupAd() {
        return null;
    }
}
