/*
 * Shows a FunnyAd in a caller's FrameLayout and tears it down when it closes, fails or is
 * dismissed. show builds the FunnyAd once. It gives it a request provider that pulls the primary
 * and backup request lists from the subclass, and a listener that destroys it and then calls
 * onClosed. The funnyAd field is the shared state: it is non-null from show until a close, failure
 * or dismiss, so calling show while one is live does nothing.
 */
package workout.homeworkouts.workouttrainer.ads.funny;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.funnyad.FunnyAd;
import com.zjsoft.funnyad.effects.Effect;

import java.util.List;

public abstract class FunnyAdBase {
    protected FunnyAd funnyAd;
    protected Context context;
    /**
     * 30 * 1000 = 30000 ms, handed to the FunnyAd request provider as its interval.
     */
    protected int loadTimeoutMillis = 30 * 1000;//超时时间

    public FunnyAdBase() {
    }

    public void show(final Activity activity, FrameLayout adFrameLayout) {
        // Does nothing, and sends no callback, if an ad is already held or activity is null.
        if (funnyAd == null && activity != null) {
            funnyAd = new FunnyAd(activity, new FunnyAd.RequestProvider() {

                @Override
                public AdRequestList getAdRequest() {
                    return createPrimaryAd();
                }

                @Override
                public AdRequestList getBackupAdRequest() {
                    return createBackupAd();
                }

                @Override
                public int getRefreshInterval() {
                    return loadTimeoutMillis;
                }

                @Override
                public List<Effect> getEffects() {
                    return null;
                }
            });
            funnyAd.setListener(new FunnyAd.Listener() {

                @Override
                public void onAdClosed() {
                    // funnyAd is cleared before onClosed runs, so the hook can call show again and
                    // get a fresh FunnyAd.
                    if (funnyAd != null) {
                        funnyAd.destroy(activity);
                        funnyAd = null;
                    }
                    FunnyAdBase.this.onClosed();
                }

                @Override
                public void onAdFailed() {
                    if (funnyAd != null) {
                        funnyAd.destroy(activity);
                        funnyAd = null;
                    }
                    FunnyAdBase.this.onClosed();
                }
            });
            funnyAd.show(adFrameLayout);
        }
    }


    protected abstract void onClosed();

    public abstract AdRequestList createPrimaryAd();

    public abstract AdRequestList createBackupAd();

    /**
     * Returns true only if an ad was held. Unlike the close and failure paths, it does not call
     * onClosed.
     */
    public boolean dismiss(Activity activity) {
        boolean has = false;
        if (funnyAd != null) {
            has = true;
            funnyAd.destroy(activity);
            funnyAd = null;
        }
        return has;
    }
}
