/*
 * Runs CountDownService under Robolectric and checks the rest and exercise lengths it writes to
 * the WorkoutPrefs cache. It also checks which voice lines and sounds a single second of its
 * countdown produces under the sound options. Tests set the state through the cache keys
 * current_task, current_status, total_counts and left_counts, then start the service, broadcast a
 * command to it, or run a CountDownTask directly. Status 1 is used for a rest, 2 for an exercise
 * and 5 for an idle service.
 */
package workout.homeworkouts.workouttrainer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;

import com.df.bwtnative.op3102.R;
import com.zj.lib.tts.TtsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.List;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.dialog.SoundOptionDialog;
import workout.homeworkouts.workouttrainer.utils.SoundPlayer;

/** CountDownService's phase lengths and cues, driven by its commands and its own tick task. */
@RunWith(RobolectricTestRunner.class)
public class CountDownServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CountDownService> service;

    @After
    public void stop() {
        // Every test must assign service, since destroy is called unconditionally; the speech
        // engine is also stopped so it does not carry into the next test.
        service.destroy();
        TtsManager.getInstance().stop(app);
    }

    private int cache(String key) {
        // -1 marks a key the service has not written.
        return WorkoutPrefs.getCacheInt(app, key, -1);
    }

    private void command(int command) {
        // Idling the main looper delivers the broadcast to the service's receiver before the
        // caller reads the cache.
        app.sendBroadcast(new Intent("com.workouthome.workouthome.countdownservice.receiver").putExtra("command", command));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service at the rest before the task of the current workout. */
    private void startAtRest(int task) {
        WorkoutPrefs.setCacheInt(app, "current_task", task);
        WorkoutPrefs.setCacheInt(app, "current_status", 1);
        // The task and status are written before the start, because the lengths the service writes
        // depend on them.
        service = Robolectric.buildService(CountDownService.class).create().startCommand(0, 1);
    }

    /** The rest before the first and the second task, and the length of the second task. */
    private int[] lengths() {
        startAtRest(0);
        int first = cache("total_counts");
        // Destroyed before the second start so only one service instance runs; @After destroys the
        // last one.
        service.destroy();
        startAtRest(1);
        int rest = cache("total_counts");
        // Command 16 ends the rest early and moves to status 2, after which total_counts holds the
        // exercise length.
        command(16); // the rest skipped: the exercise starts
        assertEquals(2, cache("current_status"));
        return new int[]{first, rest, cache("total_counts")};
    }

    @Test
    public void restAndExerciseLengthsOfAPlainWorkoutItsWarmUpAndItsStretch() {
        // Full Body 1: its second exercise lasts 15 s, the warm-up's 20 s, the stretch's 30 s.
        WorkoutPrefs.setSevenMinsInt(app, "current_type", 0);
        // Read as: 15 s of rest before the first task, 10 s before the second, and 15 s for the
        // second exercise.
        assertArrayEquals(new int[]{15, 10, 15}, lengths());
        service.destroy();

        WorkoutPrefs.setSevenMinsBoolean(app, "do_warm_up", true);
        // With warm-up on, the rest between tasks drops to 5 s and the exercise lasts 20 s.
        assertArrayEquals(new int[]{15, 5, 20}, lengths());
        service.destroy();

        WorkoutPrefs.setSevenMinsBoolean(app, "do_warm_up", false);
        WorkoutPrefs.setSevenMinsBoolean(app, "do_stretch", true);
        WorkoutPrefs.setSevenMinsInt(app, "rest_time", 20);
        // In stretch mode, the rest_time setting of 20 applies to the rest between tasks.
        assertArrayEquals(new int[]{15, 20, 30}, lengths());
    }

    private static void assertArrayEquals(int[] expected, int[] actual) {
        // Comparing the toString forms gives a failure message that shows both arrays.
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
    }

    /** One second of the countdown at status with left seconds left of total. */
    private void tick(int status, int total, int left) {
        WorkoutPrefs.setCacheInt(app, "current_status", status);
        WorkoutPrefs.setCacheInt(app, "total_counts", total);
        WorkoutPrefs.setCacheInt(app, "left_counts", left);
        // Running one task instance directly advances the countdown by a single step without
        // waiting for the service's own timer.
        service.get().new CountDownTask().run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void soundOptionsChangeWhatTheCountdownLetsBeHeard() throws Exception {
        // An idle service (a finished workout) with the tips of Full Body 1's first exercise.
        WorkoutPrefs.setSevenMinsInt(app, "current_type", 0);
        WorkoutPrefs.setCacheInt(app, "current_task", 0);
        WorkoutPrefs.setCacheInt(app, "current_status", 5);
        service = Robolectric.buildService(CountDownService.class).create().startCommand(0, 1);
        // SoundPlayer keeps its SoundPool private, so reflection is used to reach it and check
        // which raw sounds were played.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) field.get(SoundPlayer.getInstance(app)));
        // Clearing drops the sounds played while the service started, so only the ticks below
        // count.
        sounds.clearPlayed();

        tick(1, 10, 4);  // the last seconds of the rest are said
        tick(2, 30, 11); // a plain second of the exercise ticks
        tick(2, 30, 25); // six seconds in, the coach tip
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine does not initialise on its own; reporting SUCCESS lets the speech be
        // recorded.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> spoken = engine.getSpokenTextList();
        int said = spoken.size();
        // Only the last two lines are compared because other text may have been spoken earlier;
        // they are the rest's count and the tip.
        assertEquals("[3, Keep a steady rhythm and breathe evenly.]", spoken.subList(said - 2, said).toString());
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_tick));
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_countdown));

        SoundOptionDialog dialog = new SoundOptionDialog(new ContextThemeWrapper(app, R.style.AppTheme));
        dialog.show();
        // All three options start checked, and each click turns one off.
        for (int box : new int[]{R.id.cb_voice, R.id.cb_tick, R.id.cb_coach_tip}) {
            CheckBox checkBox = (CheckBox) dialog.findViewById(box);
            assertTrue(checkBox.isChecked());
            checkBox.performClick();
        }
        sounds.clearPlayed();

        tick(1, 10, 4);  // no voice: the last seconds sound instead
        tick(2, 30, 11);
        tick(2, 30, 25);
        shadowOf(Looper.getMainLooper()).idle();
        spoken = engine.getSpokenTextList();
        // The only new spoken text is a single space.
        assertEquals("[ ]", spoken.subList(said, spoken.size()).toString()); // the voice cut off, then silent
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_countdown));
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_tick));
    }
}
