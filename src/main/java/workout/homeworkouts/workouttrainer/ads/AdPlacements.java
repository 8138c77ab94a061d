package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;
import android.text.TextUtils;

import com.df.bwtnative.op3102.R;
import com.zjsoft.baseadlib.a.a_2;
import com.zjsoft.baseadlib.a.c_2;
import com.zjsoft.e.b;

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
        adPlacements.add(new c_2(b.a, "n", new a_2("")));
        adPlacements.add(new c_2(com.zjsoft.d.b.b, "n", new a_2("VK_NATIVE_BANNER_SLOT_ID")));
        a_2 adRequest = new a_2("FACEBOOK_NATIVE_BANNER_PLACEMENT_ID");
        // Only the com.zjsoft.b.a_2.b entry in this list carries a layout_id.
        adRequest.b().putInt("layout_id", R.layout.ad_native_banner_facebook);
        adPlacements.add(new c_2(com.zjsoft.b.a_2.b, "h", adRequest));

        adPlacements.add(new c_2(com.zjsoft.a.a_2.b, "h", new a_2("ADMOB_NATIVE_BANNER_HIGH_UNIT_ID")));
        adPlacements.add(new c_2(com.zjsoft.a.a_2.b, "r", new a_2("ADMOB_NATIVE_BANNER_UNIT_ID")));
        adPlacements.add(new c_2(com.zjsoft.b.a_2.a, "h", new a_2("FACEBOOK_BANNER_PLACEMENT_ID")));
        adPlacements.add(new c_2(com.zjsoft.a.a_2.a, "h", new a_2("ADMOB_BANNER_HIGH_UNIT_ID")));
        adPlacements.add(new c_2(com.zjsoft.a.a_2.a, "r", new a_2("ADMOB_BANNER_UNIT_ID")));

        adPlacements.add(new c_2(b.a, "n", new a_2("")));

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
     * Result order is com.zjsoft.d.b.a, the optional com.zjsoft.b.a_2.c entry, com.zjsoft.a.a_2.c
     * with "h" then "r", and finally b.b.
     */
    private static List<c_2> buildNativeAds(Context context, int dpValue, String facebookNativeId, String adMobNativeId, String adMobRewardedId, String startAppNativeId, int layoutRes) {
        List<c_2> adRequestList = new ArrayList<>();

        a_2 adRequest = new a_2(String.valueOf("VK_NATIVE_SLOT_ID"));
        if (layoutRes != 0) {
            adRequest.b().putInt("layout_id", layoutRes);
        }

        adRequestList.add(new c_2(com.zjsoft.d.b.a, "n", adRequest));

        // A null or empty facebookNativeId drops only that entry. The two ids passed to the
        // com.zjsoft.a.a_2.c entries are added even when empty.
        if (!TextUtils.isEmpty(facebookNativeId)) {
            adRequest = new a_2(facebookNativeId);
            if (layoutRes != 0) {
                adRequest.b().putInt("layout_id", layoutRes);
            }
            adRequestList.add(new c_2(com.zjsoft.b.a_2.c, "h", adRequest));
        }

        adRequest = new a_2(adMobNativeId);
            if (layoutRes != 0) {
                adRequest.b().putInt("layout_id", layoutRes);
            }
        adRequestList.add(new c_2(com.zjsoft.a.a_2.c, "h", adRequest));
        adRequest = new a_2(adMobRewardedId);
            if (layoutRes != 0) {
                adRequest.b().putInt("layout_id", layoutRes);
            }
        adRequestList.add(new c_2(com.zjsoft.a.a_2.c, "r", adRequest));

        adRequest = new a_2("");
        if (layoutRes != 0) {
            adRequest.b().putInt("layout_id", layoutRes);
        }
        adRequestList.add(new c_2(b.b, "n", adRequest));

        return adRequestList;
    }


    /**
     * Fixed order: entries from admobInterstitialId ("h"), admobRewardedId ("r"),
     * facebookInterstitialId ("h"), then com.zjsoft.d.b.c ("n").
     */
    public static List<c_2> getInterstitialAds(String admobInterstitialId, String admobRewardedId, String facebookInterstitialId) {
        List<c_2> adRequestList = new ArrayList<>();

        a_2 adRequest;

        adRequest = new a_2(admobInterstitialId);
        // Only this exact id string gets the extra adx_id value; any other id is sent without it.
        if (admobInterstitialId.equals("ADMOB_INTERSTITIAL_UNIT_ID")) {
            adRequest.b().putString("adx_id", "ADX_INTERSTITIAL_UNIT_ID");
        }
        adRequestList.add(new c_2(com.zjsoft.a.a_2.d, "h", adRequest));
        adRequestList.add(new c_2(com.zjsoft.a.a_2.d, "r", new a_2(admobRewardedId)));

        adRequestList.add(new c_2(com.zjsoft.b.a_2.d, "h", new a_2(facebookInterstitialId)));

        adRequestList.add(new c_2(com.zjsoft.d.b.c, "n", new a_2("VK_INTERSTITIAL_SLOT_ID")));

        return adRequestList;
    }

}
