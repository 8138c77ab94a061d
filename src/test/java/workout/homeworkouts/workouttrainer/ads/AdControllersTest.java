/*
 * Checks the ad controllers when no ad can be loaded. The native controllers preload, load and
 * show, then place nothing in their container. The start-workout interstitial uses the stored
 * last-load time under LOAD_TIME to decide between keeping a pending load and replacing it.
 */
package workout.homeworkouts.workouttrainer.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdControllersTest {

    private static final String LOAD_TIME = "last_interstitial_ad_load_time";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts onAdClosed calls; it must stay 0, because no ad is ever shown.
     */
    private int closed;

    @Test
    public void nativeControllersShowNothingWithNoAd() {
        for (AbstractAdController controller : new AbstractAdController[]{
                PauseAdController.getInstance(), ResultNativeAdController.getInstance()}) {
            FrameLayout container = new FrameLayout(activity);
            controller.preload(activity, container);
            controller.load(activity);
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(controller.show(activity, container));
            assertEquals(0, container.getChildCount());
            // Destroyed here because the controllers are singletons and would otherwise carry
            // state into the next one tested.
            controller.destroy(activity);
        }
    }

    @Test
    public void interstitialIsKeptWhileLoadingUntilItsTimeoutThenReplaced() {
        StartWorkoutAdController controller = StartWorkoutAdController.getInstance();
        controller.loadAd(activity, new AbstractInterstitialController.InterstitialCallback() {
            @Override
            public void onAdClosed() {
                closed++;
            }
        });

        long recent = System.currentTimeMillis() - 1000;
        // A load time 1 s ago is within the timeout, so the second call keeps the pending ad and
        // leaves the time unchanged.
        WorkoutPrefs.setSevenMinsLong(activity, LOAD_TIME, recent);
        controller.loadAd(activity, null);
        assertEquals(recent, (long) WorkoutPrefs.getSevenMinsLong(activity, LOAD_TIME, 0L));

        // Past the 55-minute timeout the loading ad is destroyed and a new one requested.
        WorkoutPrefs.setSevenMinsLong(activity, LOAD_TIME, 0L);
        controller.loadAd(activity, null);
        // A new request stamps the current time, which is later than recent.
        assertTrue(WorkoutPrefs.getSevenMinsLong(activity, LOAD_TIME, 0L) > recent);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.isReady(activity));
        // Replacing the pending ad does not report it as closed to the first callback.
        assertEquals(0, closed);
        controller.destroy(activity);
    }
}
