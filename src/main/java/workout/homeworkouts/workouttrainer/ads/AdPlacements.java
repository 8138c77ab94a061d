package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;
import android.text.TextUtils;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.a.a_2;
import com.zjsoft.baseadlib.a.c_2;
import com.zjsoft.a.AdmobAdTypes;
import com.zjsoft.b.FacebookAdTypes;
import com.zjsoft.d.VkAdTypes;
import com.zjsoft.e.SAdTypes;

import java.util.ArrayList;
import java.util.List;

public class AdPlacements {
    /**
     * Built once in the static block. The same list is returned each time, so changes by one
     * caller are seen by every later caller.
     */
    private static final List<c_2> adPlacements;

    static {
        adPlacements = new ArrayList<>();
        adPlacements.add(new c_2(SAdTypes.BANNER_LIST, "n", new a_2("")));
        adPlacements.add(new c_2(VkAdTypes.NATIVE_BANNER, "n", new a_2("VK_NATIVE_BANNER_SLOT_ID")));
        a_2 adRequest = new a_2("FACEBOOK_NATIVE_BANNER_PLACEMENT_ID");
        // Only the FacebookAdTypes.NATIVE_BANNER entry in this list carries a layout_id.
        adRequest.b().putInt("layout_id", R.layout.ad_native_banner_facebook);
        adPlacements.add(new c_2(FacebookAdTypes.NATIVE_BANNER, "h", adRequest));

        adPlacements.add(new c_2(AdmobAdTypes.NATIVE_BANNER, "h", new a_2("ADMOB_NATIVE_BANNER_HIGH_UNIT_ID")));
        adPlacements.add(new c_2(AdmobAdTypes.NATIVE_BANNER, "r", new a_2("ADMOB_NATIVE_BANNER_UNIT_ID")));
        adPlacements.add(new c_2(FacebookAdTypes.BANNER, "h", new a_2("FACEBOOK_BANNER_PLACEMENT_ID")));
        adPlacements.add(new c_2(AdmobAdTypes.BANNER, "h", new a_2("ADMOB_BANNER_HIGH_UNIT_ID")));
        adPlacements.add(new c_2(AdmobAdTypes.BANNER, "r", new a_2("ADMOB_BANNER_UNIT_ID")));

        adPlacements.add(new c_2(SAdTypes.BANNER_LIST, "n", new a_2("")));

    }


    public static List<c_2> getAdPlacements() {
        return adPlacements;
    }

    public static List<c_2> getNativeAds(Context context, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId) {
        // Both public builders pass 150412 as dpValue. A layoutRes of 0 leaves every request
        // without a layout_id.
        return buildNativeAds(context, 150412, facebookNativeId, adMobNativeId, adMobRewardedId, startAppNativeId, 0);
    }

    public static List<c_2> getNativeAdsWithLayout(Context context, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId, int layoutRes) {
        return buildNativeAds(context, 150412, facebookNativeId, adMobNativeId, adMobRewardedId, startAppNativeId, layoutRes);
    }

    /**
     * Result order is VkAdTypes.NATIVE, the optional FacebookAdTypes.NATIVE entry, AdmobAdTypes.NATIVE
     * with "h" then "r", and finally SAdTypes.CARD_LIST.
     */
    private static List<c_2> buildNativeAds(Context context, int dpValue, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId, int layoutRes) {
        List<c_2> adRequestList = new ArrayList<>();

        a_2 adRequest = new a_2(String.valueOf("VK_NATIVE_SLOT_ID"));
        if (layoutRes != 0) {
            adRequest.b().putInt("layout_id", layoutRes);
        }

        adRequestList.add(new c_2(VkAdTypes.NATIVE, "n", adRequest));

        // A null or empty facebookNativeId drops only that entry. The two ids passed to the
        // AdmobAdTypes.NATIVE entries are added even when empty.
        if (!TextUtils.isEmpty(facebookNativeId)) {
            adRequest = new a_2(facebookNativeId);
            if (layoutRes != 0) {
                adRequest.b().putInt("layout_id", layoutRes);
            }
            adRequestList.add(new c_2(FacebookAdTypes.NATIVE, "h", adRequest));
        }

        adRequest = new a_2(adMobNativeId);
            if (layoutRes != 0) {
                adRequest.b().putInt("layout_id", layoutRes);
            }
        adRequestList.add(new c_2(AdmobAdTypes.NATIVE, "h", adRequest));
        adRequest = new a_2(adMobRewardedId);
            if (layoutRes != 0) {
                adRequest.b().putInt("layout_id", layoutRes);
            }
        adRequestList.add(new c_2(AdmobAdTypes.NATIVE, "r", adRequest));

        adRequest = new a_2("");
        if (layoutRes != 0) {
            adRequest.b().putInt("layout_id", layoutRes);
        }
        adRequestList.add(new c_2(SAdTypes.CARD_LIST, "n", adRequest));

        return adRequestList;
    }


    /**
     * Fixed order: entries from admobInterstitialId ("h"), admobRewardedId ("r"),
     * facebookInterstitialId ("h"), then VkAdTypes.INTERSTITIAL ("n").
     */
    public static List<c_2> getInterstitialAds(String admobInterstitialId, String admobRewardedId, String facebookInterstitialId) {
        List<c_2> adRequestList = new ArrayList<>();

        a_2 adRequest;

        adRequest = new a_2(admobInterstitialId);
        // Only this exact id string gets the extra adx_id value; any other id is sent without it.
        if (admobInterstitialId.equals("ADMOB_INTERSTITIAL_UNIT_ID")) {
            adRequest.b().putString("adx_id", "ADX_INTERSTITIAL_UNIT_ID");
        }
        adRequestList.add(new c_2(AdmobAdTypes.INTERSTITIAL, "h", adRequest));
        adRequestList.add(new c_2(AdmobAdTypes.INTERSTITIAL, "r", new a_2(admobRewardedId)));

        adRequestList.add(new c_2(FacebookAdTypes.INTERSTITIAL, "h", new a_2(facebookInterstitialId)));

        adRequestList.add(new c_2(VkAdTypes.INTERSTITIAL, "n", new a_2("VK_INTERSTITIAL_SLOT_ID")));

        return adRequestList;
    }

}
