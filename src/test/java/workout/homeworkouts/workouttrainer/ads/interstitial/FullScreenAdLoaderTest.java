/*
 * Follows DefaultAdUnitIds as it tries its ad keys in priority order. Each key it requests is read
 * back from the "FullScreenAds" log tag. With no ad available it reports onAdFailed once, after
 * the last key. A server priority in ServerData's "ext_data" replaces the default order, and the
 * "remove_ads" preference stops all requests.
 */
package workout.homeworkouts.workouttrainer.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zjsoft.baseadlib.data.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counters the listener updates, read after each walk.
     */
    private int failed;
    private int loaded;

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailed() {
            failed++;
        }
    };

    private final DefaultAdUnitIds loader = new DefaultAdUnitIds();

    /** The keys the loader requested, in order. */
    private List<String> walk() {
        // The looper is idled after loadAd so the whole walk through the keys, and its failure,
        // has run before anything is read.
        loader.loadAd(context, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isReady(context));
        assertFalse(loader.show(context));
        List<String> keys = new ArrayList<>();
        // ShadowLog keeps entries across calls within a test, so a second walk has to clear it
        // first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FullScreenAds")) {
            keys.add(item.msg);
        }
        return keys;
    }

    @Test
    public void walksThePriorityKeysAndFailsOnceAtTheEnd() {
        // Default order a-h, f-h, a-l, f-l, a-r: Facebook is unavailable and f-l unknown.
        assertEquals(Arrays.asList("a-h", "a-l", "a-r"), walk());
        assertEquals(1, failed);
        assertEquals(0, loaded);
    }

    @Test
    public void aSecondLoadWalksTheKeysAgain() {
        walk();
        ShadowLog.clear();

        assertEquals(Arrays.asList("a-h", "a-l", "a-r"), walk());
        // The second walk fails again, so the counter reaches 2.
        assertEquals(2, failed);
    }

    @Test
    public void serverConfigSetsTheOrder() {
        ServerData.getPrefs(context).edit()
                .putString("ext_data", "{\"splashAd\":{\"priority\":\"[\\\"a-r\\\",\\\"a-h\\\"]\"}}").apply();

        assertEquals(Arrays.asList("a-r", "a-h"), walk());
        assertEquals(1, failed);
    }

    @Test
    public void removedAdsRequestNothing() {
        WorkoutPrefs.setSevenMinsBoolean(context, "remove_ads", true);

        assertEquals(new ArrayList<String>(), walk());
        // With ads removed, nothing is requested and the listener is never told of a failure.
        assertEquals(0, failed);
    }
}
