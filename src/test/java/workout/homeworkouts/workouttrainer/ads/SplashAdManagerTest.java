/*
 * Tests SplashAdManager, a singleton that decides whether the splash and its ad show, for how
 * long, and when an ad may load. A failed load releases the instance, so getInstance then returns
 * a new one. Settings come from the "ext_data" JSON in ServerData prefs, and the last show time is
 * kept there too. The @After release stops one test's manager reaching the next.
 */
package workout.homeworkouts.workouttrainer.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zjsoft.baseadlib.data.ServerData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import workout.homeworkouts.workouttrainer.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void release() {
        SplashAdManager.getInstance().release();
    }

    @Test
    public void withNoAdTheLoadFailsAndReleasesTheManager() {
        SplashAdManager manager = SplashAdManager.getInstance();
        assertTrue(manager.shouldShowSplash(activity));
        assertTrue(manager.shouldShowAd(activity));
        // With no server config the defaults are splash on, ad on and a stop time of 3500 ms.
        assertEquals(3500, manager.getStopTime(activity));

        assertTrue(manager.loadAd(activity));
        assertTrue(manager.loadAd(activity)); // the pending ad is kept
        shadowOf(Looper.getMainLooper()).idle();

        // Once the failure has run on the looper, the singleton has been released and a new
        // instance replaces it.
        assertNotSame(manager, SplashAdManager.getInstance());
        assertFalse(manager.isAdReady(activity));
        assertFalse(manager.showAd(activity));
        // No show time is stored, because no ad was ever shown.
        assertEquals(0, ServerData.getPrefs(activity).getLong("last_splash_ad_show_time", 0));
    }

    @Test
    public void noNewLoadWithinTheShowInterval() {
        ServerData.getPrefs(activity).edit()
                .putLong("last_splash_ad_show_time", System.currentTimeMillis() - 60000).apply();

        // An ad shown 60 s ago is still inside the show interval, so no load starts.
        assertFalse(SplashAdManager.getInstance().loadAd(activity));
        assertFalse(SplashAdManager.getInstance().isAdReady(activity));
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Five seconds of looper time run past the splash's delayed step after the activity is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Leaving the splash early must not start the next screen later.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void serverConfigTurnsTheSplashOffAndSetsItsTime() {
        ServerData.getPrefs(activity).edit().putString("ext_data",
                "{\"splashAd\":{\"show_splash\":1,\"show_ad\":1,\"splash_stop_time\":1000}}").apply();

        SplashAdManager manager = SplashAdManager.getInstance();
        // A value of 1 for show_splash and show_ad turns them off, and the stop time is taken as
        // given.
        assertFalse(manager.shouldShowSplash(activity));
        assertFalse(manager.shouldShowAd(activity));
        assertEquals(1000, manager.getStopTime(activity));
    }
}
