/*
 * Common contract for the AdMob and Facebook interstitial wrappers: readiness, showing and
 * teardown, plus the listener they report to.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

import android.content.Context;

public abstract class InterstitialAdBase {

    protected AdListener listener;

    //是否准备好
    public abstract boolean isReady(Context context);

    //展示广告
    public abstract boolean show(Context context);

    //销毁广告
    public abstract void destroy();
}
