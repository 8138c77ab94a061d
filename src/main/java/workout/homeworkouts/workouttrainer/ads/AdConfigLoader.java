/*
 * Reorders and filters ad request lists using JSON config strings fetched through AdIds. Each load
 * method pairs a config getter with a parser. The parser reads a JSON array of string keys and
 * maps each key to an ad type and level. It looks each entry up with findAd in the list as it was
 * passed in, then replaces that list's contents with the matches in config order. The same list
 * object is changed in place and also returned. The three parsers accept different key sets, and
 * the same key can map to different types in each.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;
import android.text.TextUtils;

import com.zjsoft.baseadlib.a.AdConfig;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.a.AdmobAdTypes;
import com.zjsoft.b.FacebookAdTypes;
import com.zjsoft.d.VkAdTypes;
import com.zjsoft.e.SAdTypes;

import java.util.ArrayList;

import org.json.JSONArray;

import workout.homeworkouts.workouttrainer.utils.AdIds;

public class AdConfigLoader {
    /**
     * Reads the config for key from AdIds and applies it to adsList. With no config, the list
     * comes back exactly as passed.
     */
    public static AdRequestList loadNativeAds(Context context, AdRequestList adsList, String key) {
        String config = AdIds.getBannerAdsConfig(context, key);

        return parseNativeAds(config, adsList);
    }

    // Rebuilds the request list in the order given by the JSON config; unknown entries are dropped.
    private static AdRequestList parseNativeAds(String config, AdRequestList requestList) {
        // A null or empty config leaves the caller's list and order untouched. An empty JSON array
        // "[]" is not caught here, and it empties the list.
        if (config == null || config.equals("")) {
            return requestList;
        }

        try {
            // A malformed array throws here, before the list is cleared, so the catch below
            // returns the list unchanged.
            JSONArray jsonArray = new JSONArray(config);

            ArrayList<AdConfig> list = new ArrayList<>();
            // Every lookup searches requestList as passed in, because it is cleared only after the
            // loop. A key listed twice adds the same entry twice: ["a-b-h","a-b-h"] yields two
            // references to one entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                String adKey = jsonArray.getString(i);
                AdConfig ad = null;

                // Each key maps to one id and type pair. For example, "f-n-r" selects the entry
                // whose getType() is FacebookAdTypes.NATIVE_BANNER and whose type is "r".
                if (adKey.equals("a-b-h")) {
                    ad = findAd(AdmobAdTypes.BANNER, "h", requestList);
                } else if (adKey.equals("a-b-r")) {
                    ad = findAd(AdmobAdTypes.BANNER, "r", requestList);
                } else if (adKey.equals("a-n-h")) {
                    ad = findAd(AdmobAdTypes.NATIVE_BANNER, "h", requestList);
                } else if (adKey.equals("a-n-r")) {
                    ad = findAd(AdmobAdTypes.NATIVE_BANNER, "r", requestList);
                } else if (adKey.equals("f-b-h")) {
                    ad = findAd(FacebookAdTypes.BANNER, "h", requestList);
                } else if (adKey.equals("f-b-r")) {
                    ad = findAd(FacebookAdTypes.BANNER, "r", requestList);
                } else if (adKey.equals("f-n-h")) {
                    ad = findAd(FacebookAdTypes.NATIVE_BANNER, "h", requestList);
                } else if (adKey.equals("f-n-r")) {
                    ad = findAd(FacebookAdTypes.NATIVE_BANNER, "r", requestList);
                } else if (adKey.equals("vk")) {
                    ad = findAd(VkAdTypes.NATIVE_BANNER, "n", requestList);
                } else if (adKey.equals("s")) {
                    ad = findAd(SAdTypes.BANNER_LIST, "n", requestList);
                }

                // Keys with no mapping, and keys whose entry is absent from the list, are skipped.
                // A config that names only absent entries therefore leaves an empty list.
                if (ad != null) {
                    list.add(ad);
                }

            }

            // Clearing and then refilling keeps the caller's list object, so references held
            // elsewhere see the new order. Entries that the config does not name are removed.
            requestList.clear();
            requestList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestList;
    }

    public static AdRequestList loadBannerAds(Context context, AdRequestList requestList, String key) {
        // Card config drives the banner list. The ids differ from the native parser: here "a-n-h"
        // selects AdmobAdTypes.NATIVE, not AdmobAdTypes.NATIVE_BANNER.
        String config = AdIds.getCardAdsConfig(context, key);

        return parseBannerAds(config, requestList);
    }

    /**
     * Follows the same flow as parseNativeAds: unknown keys are skipped, the list is emptied only
     * after every key is read, and failures return it unchanged. The keys "a-b-h" and "a-b-r" are
     * not accepted here, so their entries are dropped.
     */
    private static AdRequestList parseBannerAds(String config, AdRequestList requestList) {
        if (config == null || config.equals("")) {
            return requestList;
        }

        try {
            JSONArray jsonArray = new JSONArray(config);

            ArrayList<AdConfig> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String adKey = jsonArray.getString(i);
                AdConfig ad = null;

                if (adKey.equals("a-n-h")) {
                    ad = findAd(AdmobAdTypes.NATIVE, "h", requestList);
                } else if (adKey.equals("a-n-r")) {
                    ad = findAd(AdmobAdTypes.NATIVE, "r", requestList);
                } else if (adKey.equals("f-n-h")) {
                    ad = findAd(FacebookAdTypes.NATIVE, "h", requestList);
                } else if (adKey.equals("f-n-r")) {
                    ad = findAd(FacebookAdTypes.NATIVE, "r", requestList);
                } else if (adKey.equals("vk")) {
                    ad = findAd(VkAdTypes.NATIVE, "n", requestList);
                } else if (adKey.equals("s")) {
                    ad = findAd(SAdTypes.CARD_LIST, "n", requestList);
                }

                if (ad != null) {
                    list.add(ad);
                }
            }

            requestList.clear();
            requestList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestList;
    }

    /**
     * Applies the interstitial config for key to requestList in place, through
     * parseInterstitialAds.
     */
    public static AdRequestList loadInterstitialAds(Context context, AdRequestList requestList, String key) {
        String config = AdIds.getInterstitialAdsConfig(context, key);

        return parseInterstitialAds(config, requestList);
    }

    /**
     * Accepts five keys, and "vk" maps to VkAdTypes.INTERSTITIAL with level "n". Both the success
     * path and the failure path return the same list object.
     */
    public static AdRequestList parseInterstitialAds(String config, AdRequestList requestList) {
        if (config == null || config.equals("")) {
            return requestList;
        }

        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(config);

            ArrayList<AdConfig> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String adStr = jsonArray.getString(i);

                AdConfig ad = null;
                if (adStr.equals("a-i-h")) {
                    ad = findAd(AdmobAdTypes.INTERSTITIAL, "h", requestList);
                } else if (adStr.equals("a-i-r")) {
                    ad = findAd(AdmobAdTypes.INTERSTITIAL, "r", requestList);
                } else if (adStr.equals("f-i-h")) {
                    ad = findAd(FacebookAdTypes.INTERSTITIAL, "h", requestList);
                } else if (adStr.equals("f-i-r")) {
                    ad = findAd(FacebookAdTypes.INTERSTITIAL, "r", requestList);
                } else if (adStr.equals("vk")) {
                    ad = findAd(VkAdTypes.INTERSTITIAL, "n", requestList);
                }

                if (ad != null) {
                    list.add(ad);
                }
            }

            requestList.clear();
            requestList.addAll(list);

            return requestList;
        }
        catch (Exception e) {
            e.printStackTrace();
            return requestList;
        }
    }

    // An entry whose type is "n" matches any requested type.
    public static AdConfig findAd(String id, String type, AdRequestList requestList) {
        // Returns the first entry whose getType() equals id, so list order decides between duplicates.
        // An empty type matches only entries with an empty getLevel().
        for (AdConfig ad : requestList) {
            // Entries of other types are never considered, whatever their level.
            if (ad.getType().equals(id)) {
                // TextUtils.isEmpty treats null as empty, so a null type or level behaves like "".
                // For example, findAd(T, null, list) returns the first T entry whose level is null
                // or "".
                if (TextUtils.isEmpty(type) && TextUtils.isEmpty(ad.getLevel())) {
                    return ad;
                }

                // A non-empty type never matches an entry with an empty getLevel(). For example, type "h"
                // matches getLevel() values "h" or "n", but not "r".
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(ad.getLevel())) {
                    // With entries (T,"r") then (T,"h"), findAd(T,"h") skips the first and returns
                    // the second.
                    if (type.equals(ad.getLevel()) || "n".equals(ad.getLevel())) {
                        return ad;
                    }
                }

            }
        }

        // Null means no entry of that type has a compatible level, and the parsers then skip the
        // key.
        return null;
    }

}
