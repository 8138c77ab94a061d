/*
 * Supplies the four unit ids that FullScreenAdLoader picks between by sequence key.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

public interface AdUnitIds {

    //AdMob
    String getAdmobHighId();

    String getAdmobLowId();

    //FB
    String getFacebookId();

    String getAdmobRetryId();
}
