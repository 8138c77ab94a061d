/*
 * Tests AdConfigLoader against an interstitial AdRequestList built from AdPlacements with the
 * entries admob "h", admob "r", facebook "h" and vk "n". A config array of short keys reorders and
 * filters that same list in place. Input that is not an array, or a context that has no config,
 * leaves the list as built. findAd looks an entry up by ad type and level.
 */
package workout.homeworkouts.workouttrainer.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.zjsoft.a.AdmobAdTypes;
import com.zjsoft.b.FacebookAdTypes;
import com.zjsoft.baseadlib.a.AdConfig;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.listener.InterstitialAdListener;
import com.zjsoft.d.VkAdTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** admob "h", admob "r", facebook "h", vk "n", as the interstitial controllers build it. */
    private AdRequestList interstitials() {
        // The listener is null because these tests only inspect the entries and never load an ad.
        AdRequestList list = new AdRequestList((InterstitialAdListener) null);
        list.addAll(AdPlacements.getInterstitialAds("admob-h", "admob-r", "fb-h"));
        return list;
    }

    /**
     * Entries are compared as "type/level" strings, because each interstitials() call creates new
     * AdConfig objects that cannot be compared by identity.
     */
    private static List<String> levels(List<AdConfig> list) {
        List<String> levels = new ArrayList<>();
        for (AdConfig ad : list) {
            levels.add(ad.getType() + "/" + ad.getLevel());
        }
        return levels;
    }

    @Test
    public void configArrayReordersAndFiltersTheList() {
        AdRequestList list = interstitials();
        // The order is copied before parsing, because parsing rearranges the list itself.
        List<AdConfig> built = new ArrayList<>(list);

        // Unknown keys drop out, a repeated key repeats its entry, "vk" takes the "n" entry.
        AdRequestList result = AdConfigLoader.parseInterstitialAds("[\"f-i-h\",\"x\",\"vk\",\"a-i-r\",\"a-i-r\"]", list);

        // The returned list is the input list, changed in place.
        assertSame(list, result);
        assertEquals(4, result.size());
        // The keys map as "f-i-h" → entry 2, "vk" → entry 3, and each "a-i-r" → entry 1, while "x"
        // matches nothing and is dropped.
        assertSame(built.get(2), result.get(0));
        assertSame(built.get(3), result.get(1));
        assertSame(built.get(1), result.get(2));
        assertSame(built.get(1), result.get(3));

        // An empty array removes every entry.
        assertEquals(0, AdConfigLoader.parseInterstitialAds("[]", interstitials()).size());
    }

    @Test
    public void noOrBadConfigKeepsTheListAsBuilt() {
        List<String> built = levels(interstitials());

        // Text that does not parse as an array leaves the list untouched.
        assertEquals(built, levels(AdConfigLoader.parseInterstitialAds("{not an array", interstitials())));
        // AdIds has no config for any key: every loader keeps its list.
        assertEquals(built, levels(AdConfigLoader.loadInterstitialAds(context, interstitials(), "I_StartWorkout")));
        assertEquals(built, levels(AdConfigLoader.loadBannerAds(context, interstitials(), "N_Pause")));
        // Each loader is given the interstitial list whatever its ad kind, since only the
        // keep-as-built path is checked here.
        assertEquals(built, levels(AdConfigLoader.loadNativeAds(context, interstitials(), "AD_BANNER")));
    }

    @Test
    public void findAdMatchesTheLevelOrAnEntryForAnyLevel() {
        AdRequestList list = interstitials();

        assertSame(list.get(1), AdConfigLoader.findAd(AdmobAdTypes.INTERSTITIAL, "r", list));
        assertNull(AdConfigLoader.findAd(FacebookAdTypes.INTERSTITIAL, "r", list));
        // The vk entry has level "n" but is still found for "h".
        assertSame(list.get(3), AdConfigLoader.findAd(VkAdTypes.INTERSTITIAL, "h", list));
        // An empty level finds no vk entry.
        assertNull(AdConfigLoader.findAd(VkAdTypes.INTERSTITIAL, "", list));
    }
}
