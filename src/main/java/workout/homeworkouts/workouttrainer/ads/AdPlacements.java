/*
 * Builds the ad request lists that pair ad types with levels and unit ids. A static block fills
 * one shared list of banner placements once, at class initialisation. getNativeAds,
 * getNativeAdsWithLayout and getInterstitialAds build a fresh list on each call from the ids
 * passed in. Each entry pairs a type constant, a level string of the kind AdConfigLoader.findAd
 * compares, and an AdUnitRequest carrying the id and any extras.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;
import android.text.TextUtils;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.a.AdConfig;
import com.zjsoft.baseadlib.a.AdUnitRequest;
import com.zjsoft.a.AdmobAdTypes;
import com.zjsoft.b.FacebookAdTypes;
import com.zjsoft.d.VkAdTypes;
import com.zjsoft.e.SAdTypes;

import java.util.ArrayList;
import java.util.List;

public class AdPlacements {
    /**
     * Created once in the static block and shared by every caller of getAdPlacements.
     */
    private static final List<AdConfig> adPlacements;

    static {
        adPlacements = new ArrayList<>();
        // Entries keep insertion order. With level "n", this entry matches any non-empty level
        // asked of findAd.
        adPlacements.add(new AdConfig(SAdTypes.BANNER_LIST, "n", new AdUnitRequest("")));
        adPlacements.add(new AdConfig(VkAdTypes.NATIVE_BANNER, "n", new AdUnitRequest("VK_NATIVE_BANNER_SLOT_ID")));
        AdUnitRequest adRequest = new AdUnitRequest("FACEBOOK_NATIVE_BANNER_PLACEMENT_ID");
        // Only the FacebookAdTypes.NATIVE_BANNER entry in this list carries a layout_id.
        adRequest.getExtras().putInt("layout_id", R.layout.ad_native_banner_facebook);
        adPlacements.add(new AdConfig(FacebookAdTypes.NATIVE_BANNER, "h", adRequest));

        adPlacements.add(new AdConfig(AdmobAdTypes.NATIVE_BANNER, "h", new AdUnitRequest("ADMOB_NATIVE_BANNER_HIGH_UNIT_ID")));
        adPlacements.add(new AdConfig(AdmobAdTypes.NATIVE_BANNER, "r", new AdUnitRequest("ADMOB_NATIVE_BANNER_UNIT_ID")));
        adPlacements.add(new AdConfig(FacebookAdTypes.BANNER, "h", new AdUnitRequest("FACEBOOK_BANNER_PLACEMENT_ID")));
        adPlacements.add(new AdConfig(AdmobAdTypes.BANNER, "h", new AdUnitRequest("ADMOB_BANNER_HIGH_UNIT_ID")));
        adPlacements.add(new AdConfig(AdmobAdTypes.BANNER, "r", new AdUnitRequest("ADMOB_BANNER_UNIT_ID")));

        adPlacements.add(new AdConfig(SAdTypes.BANNER_LIST, "n", new AdUnitRequest("")));

    }


    /**
     * Returns the shared list itself, not a copy. A caller that changes it changes it for every
     * later caller.
     */
    public static List<AdConfig> getAdPlacements() {
        return adPlacements;
    }

    /**
     * Builds native entries without a layout_id extra, because buildNativeAds skips layoutRes 0.
     */
    public static List<AdConfig> getNativeAds(Context context, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId) {
        return buildNativeAds(context, 150412, facebookNativeId, adMobNativeId, adMobRewardedId, startAppNativeId, 0);
    }

    /**
     * Works like getNativeAds, but every entry's extras get layout_id set to layoutRes when it is
     * non-zero. Passing 0 behaves exactly like getNativeAds.
     */
    public static List<AdConfig> getNativeAdsWithLayout(Context context, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId, int layoutRes) {
        return buildNativeAds(context, 150412, facebookNativeId, adMobNativeId, adMobRewardedId, startAppNativeId, layoutRes);
    }

    /**
     * Result order is VkAdTypes.NATIVE, the optional FacebookAdTypes.NATIVE entry, AdmobAdTypes.NATIVE
     * with "h" then "r", and finally SAdTypes.CARD_LIST.
     */
    private static List<AdConfig> buildNativeAds(Context context, int dpValue, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId, int layoutRes) {
        List<AdConfig> adRequestList = new ArrayList<>();

        // A new AdUnitRequest is made for each entry, and the variable is reused for the next one.
        AdUnitRequest adRequest = new AdUnitRequest("VK_NATIVE_SLOT_ID");
        if (layoutRes != 0) {
            adRequest.getExtras().putInt("layout_id", layoutRes);
        }

        adRequestList.add(new AdConfig(VkAdTypes.NATIVE, "n", adRequest));

        // A null or empty facebookNativeId drops only that entry. The two ids passed to the
        // AdmobAdTypes.NATIVE entries are added even when empty.
        if (!TextUtils.isEmpty(facebookNativeId)) {
            adRequest = new AdUnitRequest(facebookNativeId);
            if (layoutRes != 0) {
                adRequest.getExtras().putInt("layout_id", layoutRes);
            }
            adRequestList.add(new AdConfig(FacebookAdTypes.NATIVE, "h", adRequest));
        }

        adRequest = new AdUnitRequest(adMobNativeId);
            if (layoutRes != 0) {
                adRequest.getExtras().putInt("layout_id", layoutRes);
            }
        adRequestList.add(new AdConfig(AdmobAdTypes.NATIVE, "h", adRequest));
        adRequest = new AdUnitRequest(adMobRewardedId);
            if (layoutRes != 0) {
                adRequest.getExtras().putInt("layout_id", layoutRes);
            }
        adRequestList.add(new AdConfig(AdmobAdTypes.NATIVE, "r", adRequest));

        // The SAdTypes.CARD_LIST entry always uses an empty id, whatever ids were passed in.
        adRequest = new AdUnitRequest("");
        if (layoutRes != 0) {
            adRequest.getExtras().putInt("layout_id", layoutRes);
        }
        adRequestList.add(new AdConfig(SAdTypes.CARD_LIST, "n", adRequest));

        return adRequestList;
    }


    /**
     * Fixed order: entries from admobInterstitialId ("h"), admobRewardedId ("r"),
     * facebookInterstitialId ("h"), then VkAdTypes.INTERSTITIAL ("n").
     */
    public static List<AdConfig> getInterstitialAds(String admobInterstitialId, String admobRewardedId, String facebookInterstitialId) {
        List<AdConfig> adRequestList = new ArrayList<>();

        AdUnitRequest adRequest;

        adRequest = new AdUnitRequest(admobInterstitialId);
        // Only the exact id "ADMOB_INTERSTITIAL_UNIT_ID" gets the adx_id extra, and any other id
        // gets none. admobInterstitialId must not be null, or this call throws
        // NullPointerException.
        if (admobInterstitialId.equals("ADMOB_INTERSTITIAL_UNIT_ID")) {
            adRequest.getExtras().putString("adx_id", "ADX_INTERSTITIAL_UNIT_ID");
        }
        adRequestList.add(new AdConfig(AdmobAdTypes.INTERSTITIAL, "h", adRequest));
        adRequestList.add(new AdConfig(AdmobAdTypes.INTERSTITIAL, "r", new AdUnitRequest(admobRewardedId)));

        adRequestList.add(new AdConfig(FacebookAdTypes.INTERSTITIAL, "h", new AdUnitRequest(facebookInterstitialId)));

        // The VkAdTypes.INTERSTITIAL id is fixed and does not come from the arguments.
        adRequestList.add(new AdConfig(VkAdTypes.INTERSTITIAL, "n", new AdUnitRequest("VK_INTERSTITIAL_SLOT_ID")));

        return adRequestList;
    }

}
