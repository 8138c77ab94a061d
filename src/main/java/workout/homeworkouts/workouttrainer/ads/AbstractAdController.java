package workout.homeworkouts.workouttrainer.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zjsoft.baseadlib.a.a.NativeAdLoader;
import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.AdLoadListener;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * Abstract base class for managing ad loading, caching, and display.
 */
public abstract class AbstractAdController {

    /**
     * Set to true whenever show places an ad in a container; nothing in this class sets it back to
     * false.
     */
    protected boolean adShown;

    /**
     * Callback interface for notifying when the ready ad view is available.
     */
    public interface ReadyCallback {
        void onAdReady();
    }

    /**
     * adLoader is the request that fills readyAdView, and preloadLoader is the one that fills
     * preloadedAdView. show moves the second into the first.
     */
    protected NativeAdLoader adLoader, preloadLoader;
    public ViewGroup readyAdView;
    public ViewGroup preloadedAdView;
    private long lastShowTime;
    private boolean preloading;
    private ReadyCallback callback;
    private ViewGroup container;
    private Context context;

    /**
     * Loads an ad without a container for the loading view.
     */
    public synchronized void load(Activity activity) {
        loadAd(activity, null);
    }

    /**
     * The container is stored even when the call returns early, so a "load"-tagged view from a
     * running request goes into the newest container. A non-null adLoader blocks a new request
     * until show or destroy replaces or clears it.
     */
    public synchronized void loadAd(Activity activity, ViewGroup relativeLayout) {
        container = relativeLayout;

        if (adLoader != null || activity == null) {
            return;
        }

        // When the "remove_ads" preference is true, no request starts. The ad slots keep whatever
        // they already hold.
        if (WorkoutPrefs.getSevenMinsBoolean(activity, "remove_ads", false)) {
            return;
        }

        this.context = activity;

        adLoader = new NativeAdLoader(activity, createRequestList(activity, loadListener));
    }

    /**
     * Subclasses supply the list of ad requests to load.
     */
    protected abstract AdRequestList createRequestList(Context context, AdLoadListener listener);

    public void setReadyCallback(ReadyCallback listener) {
        callback = listener;
    }

    /**
     * Preloads an ad for later display.
     */
    public synchronized void preload(Activity activity, ViewGroup relativeLayout) {
        container = relativeLayout;

        if (preloadLoader != null || activity == null) {
            return;
        }

        if (WorkoutPrefs.getSevenMinsBoolean(activity, "remove_ads", false)) {
            return;
        }

        // A preloaded view that already has children is waiting for show, so a second preload
        // would be wasted.
        if (preloadedAdView != null && preloadedAdView.getChildCount() > 0) {
            return;
        }

        this.context = activity;
        preloading = true;
        preloadLoader = new NativeAdLoader(activity, createRequestList(activity, preloadListener));
    }

    /**
     * Displays the preloaded or ready ad in the given container.
     */
    public boolean show(Activity cxt, ViewGroup relativeLayout) {
        // Promotion step: the current request is destroyed, then the preloaded request and view
        // take over the ready slot. preloadLoader and preloadedAdView are left null, so preload can
        // start again.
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
            // A view can have only one parent, so it is detached before addView. This clears every
            // child of the old parent, not just this view.
            ViewGroup parent = (ViewGroup) readyAdView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            relativeLayout.addView(readyAdView);
            readyAdView.setVisibility(View.VISIBLE);
            lastShowTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Destroys the ad and releases resources.
     */
    public void destroy(Activity activity) {
        if (this.adLoader != null) {
            this.adLoader.destroy(activity);
            this.adLoader = null;
        }
        if (this.preloadLoader != null) {
            this.preloadLoader.destroy(activity);
            this.preloadLoader = null;
        }

        // The ready callback is dropped so onAdReady cannot fire after destroy.
        setReadyCallback(null);
        this.readyAdView = null;
        this.preloadedAdView = null;
    }

    /**
     * Listener for preloaded ads (added to preloadedAdView).
     */
    private AdLoadListener preloadListener = new AdLoadListener() {
        @Override
        public void onAdClicked(Context context) {
        }

        @Override
        public void onAdLoadFailed(Context context, AdError error) {
        }

        @Override
        public void onAdLoaded(Context context, View view) {
            // A view tagged "load" goes straight into the current container, if one is set. Any
            // other view is kept in preloadedAdView until show.
            String from = (String) view.getTag();
            if (view == null || (from != null && from.equals("load"))) {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            } else {
                preloadedAdView = (ViewGroup) view;
            }
        }
    };

    /**
     * Listener for loaded ads (added to readyAdView).
     */
    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onAdClicked(Context context) {
        }

        @Override
        public void onAdLoadFailed(Context context, AdError error) {
        }

        @Override
        public void onAdLoaded(Context context, View view) {
            // Same tag rule as the preload listener, but a finished view becomes readyAdView and
            // onAdReady fires.
            String from = (String) view.getTag();
            if (view == null || (from != null && from.equals("load"))) {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            } else {
                readyAdView = (ViewGroup) view;
                if (AbstractAdController.this.callback != null) {
                    AbstractAdController.this.callback.onAdReady();
                }
            }
        }
    };
}
