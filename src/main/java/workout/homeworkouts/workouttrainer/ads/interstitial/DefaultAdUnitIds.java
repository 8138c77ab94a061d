/*
 * Concrete FullScreenAdLoader whose getAdUnitIds returns fixed id strings, one for each sequence
 * key.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

public class DefaultAdUnitIds extends FullScreenAdLoader {
    @Override
    public AdUnitIds getAdUnitIds() {
        // A new AdUnitIds object is built on every call, and loadAd makes that call once per load.
        return new AdUnitIds() {
            @Override
            public String getAdmobHighId() {
                return "ADMOB_INTERSTITIAL_HIGH_UNIT_ID";
            }

            @Override
            public String getAdmobLowId() {
                return "ADMOB_INTERSTITIAL_LOW_UNIT_ID";
            }

            @Override
            public String getFacebookId() {
                return "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
            }

            @Override
            public String getAdmobRetryId() {
                return "ADMOB_INTERSTITIAL_RETRY_UNIT_ID";
            }
        };
    }
}
