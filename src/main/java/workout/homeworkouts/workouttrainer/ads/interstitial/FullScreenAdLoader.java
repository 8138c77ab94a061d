/*
 * Loads one interstitial by walking a priority list of keys read from remote config, trying each
 * network in turn. loadAd resets the position and reads the list. loadNext takes the next key,
 * maps it to an AdMob or Facebook wrapper and starts a load. Each wrapper's failure callback
 * re-enters loadNext, so failures chain down the list until a load succeeds or the keys run out,
 * which reports onAdFailed. currentAd holds the most recently started wrapper, and isReady, show
 * and destroy act on it.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zjsoft.common.FacebookAdChecker;

import org.json.JSONArray;
import org.json.JSONException;

import workout.homeworkouts.workouttrainer.data.RemoteConfig;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.EventLogger;

public abstract class FullScreenAdLoader {
    private final String tag = "FullScreenAds";
    /**
     * The caller's listener. Wrapper load, click and close events pass through to it, but a
     * wrapper failure goes to loadNext instead.
     */
    private AdListener listener;

    /**
     * Position of the next key in adSequence. Each loadAd starts again from the first key.
     */
    private int index = 0;

    private long timeoutMillis = 5 * 60 * 1000;
    private int maxLoads = Integer.MAX_VALUE;
    private AdUnitIds unitIds;
    private JSONArray adSequence;

    /**
     * Last wrapper started by loadNext, whether or not it has loaded.
     */
    private InterstitialAdBase currentAd;

    public FullScreenAdLoader() {
    }

    public abstract AdUnitIds getAdUnitIds();

    public void loadAd(Context context, AdListener listener) {
        // When the remove_ads preference is true, nothing is loaded and the listener gets no
        // callback.
        boolean needAds = !WorkoutPrefs.getSevenMinsBoolean(context, "remove_ads", false);
        if (needAds) {
            unitIds = getAdUnitIds();
            this.listener = listener;
            index = 0;
            try {
                // On malformed JSON, adSequence keeps its previous value. On first use it stays
                // null, and loadNext then reports onAdFailed.
                adSequence = new JSONArray(RemoteConfig.getPriorityJson(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadNext(context);
        }
    }

    private void loadNext(Context context) {
        // A missing context or unit ids returns silently, with no callback.
        if (context == null) {
            return;
        }
        if (unitIds == null) {
            return;
        }
        if (adSequence == null) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        // Reached once every key has been tried. For example, with ["a-h","a-l"], after both fail
        // index is 2 and the caller gets onAdFailed.
        if (index >= adSequence.length()) {
            //请求到最后一个
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        try {
            String adKey = adSequence.getString(index);
            index++;//更新
            // Checked for each key, so when FacebookAdChecker reports unavailable, an "f-h" key is
            // skipped like an unknown one.
            boolean fbAllowed = FacebookAdChecker.isAvailable(context);
            // For the list ["x","f-h","a-l"] with Facebook unavailable, "x" and "f-h" fall through
            // to the recursive call and the "a-l" low id is loaded, leaving index at 3.
            if (TextUtils.equals(adKey, "a-h")) {
                Log.e(tag, "a-h");
                // The load runs on the application context, while the failure path re-enters
                // loadNext with the context captured in createAdmobAd.
                createAdmobAd(context, unitIds.getAdmobHighId()).load(context.getApplicationContext());
            } else if (TextUtils.equals(adKey, "a-l")) {
                Log.e(tag, "a-l");
                createAdmobAd(context, unitIds.getAdmobLowId()).load(context.getApplicationContext());
            } else if (TextUtils.equals(adKey, "f-h") && fbAllowed) {
                Log.e(tag, "f-h");
                createFacebookAd(context, unitIds.getFacebookId()).load(context.getApplicationContext());
            } else if (TextUtils.equals(adKey, "a-r")) {
                Log.e(tag, "a-r");
                createAdmobAd(context, unitIds.getAdmobRetryId()).load(context.getApplicationContext());
            } else {
                // Unknown or disallowed keys recurse straight to the next key, adding one stack
                // frame per skipped key.
                loadNext(context);
            }
        } catch (JSONException e) {
            // A getString failure is only printed; no callback reaches the listener.
            e.printStackTrace();
        }
    }

    private AdmobInterstitialAd createAdmobAd(final Context context, String adUnitId) {
        // The wrappers are shared instances, so this rebinds them. A failure loops back into
        // loadNext with the same context. currentAd is set before the load, so a failure reported
        // during the load leaves the next key's ad in place.
        AdmobInterstitialAd ad = AdmobInterstitialAd.getInstance(context.getApplicationContext(), adUnitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed() {
                loadNext(context);
            }
        });
        currentAd = ad;
        return ad;
    }

    private FacebookInterstitialAd createFacebookAd(final Context context, String placementId) {
        // Uses the same relay as createAdmobAd, over the shared Facebook wrapper.
        FacebookInterstitialAd ad = FacebookInterstitialAd.getInstance(context.getApplicationContext(), placementId, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed() {
                loadNext(context);
            }
        });
        currentAd = ad;
        return ad;
    }

    /**
     * False until loadNext has started a wrapper. After that, it reflects only the latest wrapper,
     * not earlier ones in the chain.
     */
    public boolean isReady(Context context) {
        if (currentAd != null) {
            return currentAd.isReady(context);
        }
        return false;
    }

    /**
     * Delegates to the current wrapper and logs one of two Splash events depending on the result.
     * Returns false with no event when nothing was started.
     */
    public boolean show(Context context) {
        if (currentAd == null) {
            return false;
        }
        boolean result = currentAd.show(context);
        if (result) {
            EventLogger.logEvent(context, "Splash", "广告显示成功");
        } else {
            EventLogger.logEvent(context, "Splash", "广告显示失败");
        }
        return result;

    }

    /**
     * Destroys only the most recently started wrapper; currentAd is not cleared.
     */
    public void destroy() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }


}
