/*
 * Load, click, close and failure callbacks that the interstitial wrappers report to.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

public interface AdListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed();
}
