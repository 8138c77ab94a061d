/*
 * Runs whole workouts on ExerciseActivity while the test drives CountDownService by hand. run
 * pumps the main looper, creates the service or feeds it each start intent, and destroys it once
 * it has stopped itself; waitFor repeats run against real time until a condition holds. Progress
 * is both read and forced through the cache values current_status, current_task and left_counts:
 * setting left_counts to 1 ends the running phase on the next tick. Each test opens the workout
 * from InstructionActivity's Start button and then pauses, skips, goes back or finishes, checking
 * screens, speech, notifications, history and the home list.
 */
package workout.homeworkouts.workouttrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;
import com.zj.lib.tts.TtsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.fragment.PauseFragment;
import workout.homeworkouts.workouttrainer.fragment.RestFragment;
import workout.homeworkouts.workouttrainer.fragment.TaskFragment;
import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.reminder.Receiver;
import workout.homeworkouts.workouttrainer.service.CountDownService;
import workout.homeworkouts.workouttrainer.utils.CalorieCalculator;
import workout.homeworkouts.workouttrainer.view.CounterView;

/**
 * Workouts on the workout screen, with CountDownService and its real one-second timer. The test
 * plays the system's part for the service: it creates it for each start and destroys it once it
 * has stopped itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is null whenever no CountDownService is alive; only run creates it, and only run and
     * stop destroy it.
     */
    private ServiceController<CountDownService> service;
    /**
     * Counts every start delivered during the test, so each onStartCommand gets a new id.
     */
    private int startId;

    @After
    public void stop() {
        // A service still alive when the test ends is destroyed here, and the shared speech
        // manager is stopped, so neither carries over into the next test.
        if (service != null) {
            service.destroy();
        }
        TtsManager.getInstance().stop(app);
    }

    /** Runs the main looper and the service's starts and stops until nothing is left to do. */
    private void run() {
        // Five passes let work that a start or a stop posts back to the looper also run, and a
        // service that stopped itself in one pass gets destroyed in the next.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The service is destroyed only after it has stopped itself; the next start intent
            // then builds a new instance.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                // Starts of any other service are drained and ignored.
                if (!started.getComponent().getClassName().equals(CountDownService.class.getName())) {
                    continue;
                }
                if (service == null) {
                    // The first start creates the service and delivers its command through the
                    // controller. Later starts, while it is alive, go straight to onStartCommand
                    // on the same instance.
                    service = Robolectric.buildService(CountDownService.class, started).create();
                    service.startCommand(0, ++startId);
                } else {
                    service.get().onStartCommand(started, 0, ++startId);
                }
            }
        }
    }

    /** Waits, as the timer ticks, for what the workout is to come to. */
    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Allows five seconds of real time, since the service's timer ticks in real seconds; if
        // the condition still fails, the test fails naming what was awaited.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            // A short real pause between rounds gives the timer thread time to tick.
            Thread.sleep(20);
        }
    }

    /**
     * A key that was never written reads as -1.
     */
    private int cache(String key) {
        return WorkoutPrefs.getCacheInt(app, key, -1);
    }

    /** Waits for the phase (1 rest, 2 exercise) of a task and its screen. */
    private Fragment waitForScreen(final ExerciseActivity activity, final int status, final int task) throws InterruptedException {
        // The phase and task come from the cache, and the fragment in the exercise container must
        // also be the matching kind. This way a cache value that changes before the fragment swap
        // is not mistaken for the new screen.
        waitFor("status " + status + " of task " + task, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.exercise_container);
                return cache("current_status") == status && cache("current_task") == task
                        && (status == 1 ? screen instanceof RestFragment : screen instanceof TaskFragment);
            }
        });
        // Nothing runs between the condition passing and this lookup, so it returns the fragment
        // the condition just saw.
        return activity.getSupportFragmentManager().findFragmentById(R.id.exercise_container);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** Starts a workout of the type from its Start button, as the home list opens it. */
    private ActivityController<ExerciseActivity> startFromInstruction(int type) {
        // The session extra is what the home list passes. Start then records the next activity,
        // which is built with that exact intent, so the exercise screen gets what
        // InstructionActivity put into it.
        Intent intent = new Intent(app, InstructionActivity.class)
                .putExtra("workout_session", WorkoutSession.createSkipExtras(app, type, true));
        Activity instruction = Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
        instruction.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(instruction).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class, next).setup();
        // Lets the service start made during setup be created and its first command delivered.
        run();
        return controller;
    }

    private void pause(Fragment screen) {
        // A click on the fragment's root view is the pause gesture; run then lets any stop of the
        // service take effect.
        screen.getView().performClick();
        run();
    }

    private static PauseFragment pauseScreen(ExerciseActivity activity) {
        return (PauseFragment) activity.getSupportFragmentManager().findFragmentByTag("PauseFragment");
    }

    @Test
    public void workoutFromStartRunsToItsEndAndItsHistoryShowsOnTheHomeList() throws Exception {
        // The rest time and the last weight are stored before the workout opens, so the later
        // screens and the result page read these values.
        WorkoutPrefs.setSevenMinsInt(app, "rest_time", 1);
        WorkoutPrefs.setLastInputWeight(app, 70);
        // The round of a workout run before, still in the cache, stays out of this one.
        DayWorkout stale = new DayWorkout(null);
        // If this one-exercise round leaked into the run, the saved session would hold more than
        // three exercises, and the history check below would catch it.
        stale.exercises.add(new ExerciseLog(null));
        WorkoutCache.getInstance(app).roundData = stale;

        // The home list of a new user, left for the workout; it has no stats card yet.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AppStartTest.settle();
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.recyclerView);
        assertEquals(8, list.getAdapter().getItemViewType(0));
        // The home screen is stopped but not destroyed, so it can be restarted at the end and its
        // list read again.
        home.pause().stop();

        ActivityController<ExerciseActivity> controller = startFromInstruction(21);
        final ExerciseActivity activity = controller.get();
        assertEquals(21, WorkoutPrefs.getCurrentType(app));
        // Starting the workout records its type as current and recent, sets its size to three
        // tasks and marks the challenge as started.
        assertEquals(3, cache("current_total_task"));
        assertEquals("21", WorkoutPrefs.getSevenMinsString(app, "recent_workouts", ""));
        assertTrue(ChallengeUtils.isChallengeStarted(app));

        // The get-ready countdown: the first exercise, its count and the counter, then said.
        Fragment rest = waitForScreen(activity, 1, 0);
        assertEquals("Reverse Crunches", text(rest, R.id.frag_task_text));
        assertEquals("1/3", text(rest, R.id.exercise_value));
        assertEquals(15, cache("total_counts"));
        LinearLayout counter = (LinearLayout) rest.getView().findViewById(R.id.count_view);
        assertTrue(counter.getChildAt(0) instanceof CounterView);
        assertNotNull(((android.widget.ImageView) rest.getView().findViewById(R.id.action_image)).getDrawable());
        // Two simulated seconds let the announcement get queued; the init callback is then fired
        // by hand with SUCCESS, after which the spoken list holds the get-ready phrases.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> spoken = engine.getSpokenTextList();
        assertTrue(spoken.toString(), spoken.containsAll(java.util.Arrays.asList("ready to go", "the next", "reverse crunches")));

        // Each exercise counts its seconds down; the test lets them run out at once.
        WorkoutPrefs.setCacheInt(app, "left_counts", 1);
        Fragment task = waitForScreen(activity, 2, 0);
        assertEquals("11\"", text(task, R.id.tv_action_progress));
        assertEquals("1/3", text(task, R.id.exercise_value));
        // Out of sight, the workout's progress is in a notification until the screen is back.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Pausing and stopping the activity takes the workout out of sight; run then lets the
        // resulting work happen, after which notification 1 shows the exercise name and its
        // position.
        controller.pause().stop();
        run();
        assertEquals("Reverse Crunches (1/3)", notifications.getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        controller.start().resume();
        run();
        assertEquals(0, notifications.size());
        // left_counts reaching 10 shows the timer still ticks after the screen came back.
        waitFor("a second counted", () -> cache("left_counts") == 10);
        // Tasks 1 and 2 each pass through rest and then exercise. In these later rests
        // total_counts is 1, the rest_time stored at the start, unlike the 15 of the first
        // get-ready rest.
        for (int i = 1; i < 3; i++) {
            WorkoutPrefs.setCacheInt(app, "left_counts", 1);
            waitForScreen(activity, 1, i);
            assertEquals(1, cache("total_counts"));
            waitForScreen(activity, 2, i);
        }
        WorkoutPrefs.setCacheInt(app, "left_counts", 1);
        // Ending the last exercise's count ends the workout, and the activity finishes itself.
        waitFor("the end", activity::isFinishing);

        assertEquals(5, cache("current_status"));
        Intent resultPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), resultPage.getComponent().getClassName());
        // History is looked up by today's date key. A single session of type 21 with three
        // exercises shows that the stale cached round was not merged in.
        WorkoutLog today = WorkoutDao.getWorkoutByDate(app, DayUtils.toDateKey(DayUtils.now()));
        assertEquals(1, today.sessions.size());
        assertEquals(21, today.sessions.get(0).type);
        assertEquals(3, today.sessions.get(0).exercises.size());
        assertEquals(1, WorkoutPrefs.getSevenMinsInt(app, "total_workout", 0));
        assertTrue(WorkoutPrefs.getSevenMinsLong(app, "total_exercise_time", 0L) > 0);
        // The finished workout moves the challenge day index from 0 to 1.
        assertEquals(1, ChallengeUtils.getCurrentDayIndex(app));
        assertEquals(DayUtils.toDateKey(DayUtils.now()), DayUtils.toDateKey(WorkoutPrefs.getSevenMinsLong(app, "last_exercise_time", 0L)));

        // The result page shows the workout's count, its active time as the history has it and the
        // calories for the stored weight; the finished workout moves the rate prompt's count on.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultPage).setup().get();
        long time = today.getActiveDuration();
        assertEquals("3", ((TextView) result.findViewById(R.id.tv_workouts)).getText().toString());
        // Milliseconds are shown as minutes and seconds; for example, 125000 ms gives 02:05.
        assertEquals(String.format("%02d:%02d", time / 60000, time / 1000 % 60),
                ((TextView) result.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(String.valueOf(CalorieCalculator.getCaloriesBurned(app, time)),
                ((TextView) result.findViewById(R.id.tv_cal)).getText().toString());
        assertEquals(1, WorkoutPrefs.getSevenMinsInt(app, "rate_count", 0));
        // The fourth feel level goes to the workout's history; tapping it again takes it back.
        result.findViewById(R.id.feel_level3).performClick();
        assertEquals(3, WorkoutDao.getWorkoutByDate(app, today.timestamp).sessions.get(0).feelLevel);
        result.findViewById(R.id.feel_level3).performClick();
        assertEquals(-1, WorkoutDao.getWorkoutByDate(app, today.timestamp).sessions.get(0).feelLevel);

        // Back on the home list, the stats card shows the workout.
        home.restart().resume();
        AppStartTest.settle();
        assertEquals(7, list.getAdapter().getItemViewType(0));
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_workouts)).getText().toString());
    }

    @Test
    public void pauseHoldsTheRemainingTimeAndPlayGoesOnFromIt() throws Exception {
        ExerciseActivity activity = startFromInstruction(4).get();
        Fragment rest = waitForScreen(activity, 1, 0);
        pause(rest);
        PauseFragment pauseScreen = pauseScreen(activity);
        assertNotNull(pauseScreen);
        // Pausing stops the service and run destroys it, so no timer ticks while the pause screen
        // is up.
        assertTrue(service == null);
        int left = cache("left_counts");

        // One and a half seconds of real time is longer than one tick, yet the held count must not
        // move.
        Thread.sleep(1500);
        run();
        assertEquals(left, cache("left_counts"));
        // No daily reminder during a workout.
        new Receiver().onReceive(app, new Intent("workout.homeworkouts.workouttrainer.reminder"));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        pauseScreen.getView().findViewById(R.id.btn_play).performClick();
        run();
        // Play removes the pause fragment, returns to rest status 1 and keeps the held count; the
        // count then dropping by one shows the timer started again.
        assertTrue(pauseScreen(activity) == null);
        assertEquals(1, cache("current_status"));
        assertEquals(left, cache("left_counts"));
        waitFor("the count going on", () -> cache("left_counts") == left - 1);
        // The same rest fragment instance, not a new one, is still in the container.
        assertTrue(rest == activity.getSupportFragmentManager().findFragmentById(R.id.exercise_container));
        // The paused time is left out of the exercise's time.
        assertEquals(1, WorkoutCache.getInstance(app).exerciseData.pauses.size());
    }

    /** The description button opens the instructions at the exercise that the screen shows. */
    private void assertDescriptionShows(ExerciseActivity activity, Fragment screen) {
        // The opened intent carries the session and an index. The exercise at that index in the
        // session's list must have the name shown on screen, which holds only if the index follows
        // the shuffled order.
        screen.getView().findViewById(R.id.btn_description).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        WorkoutSession session = (WorkoutSession) opened.getSerializableExtra("workout_session");
        assertEquals(text(screen, R.id.frag_task_text), session.getExercises().get(opened.getIntExtra("index", -1)).getName());
    }

    @Test
    public void descriptionOpensTheExerciseOnScreenInAShuffledOrder() throws Exception {
        final ExerciseActivity activity = startFromInstruction(4).get();
        pause(waitForScreen(activity, 1, 0));
        // The order as shuffled rounds leave it: the first two exercises change places.
        WorkoutPrefs.setShufflePlanRounds(app, "1,0,2");
        // Next from the rest's pause moves to the exercise phase of the same task: status 2, task
        // 0.
        pauseScreen(activity).getView().findViewById(R.id.btn_next).performClick();
        Fragment task = waitForScreen(activity, 2, 0);
        assertDescriptionShows(activity, task);

        pause(task);
        // Next from the exercise moves on to the rest of task 1.
        pauseScreen(activity).getView().findViewById(R.id.btn_next).performClick();
        assertDescriptionShows(activity, waitForScreen(activity, 1, 1));
    }

    @Test
    public void nextEndsWhatIsOnAndPreviousGoesBackATask() throws Exception {
        final ExerciseActivity activity = startFromInstruction(4).get();
        pause(waitForScreen(activity, 1, 0));
        pauseScreen(activity).getView().findViewById(R.id.btn_next).performClick();
        Fragment task = waitForScreen(activity, 2, 0);

        pause(task);
        // Next ends the exercise and its log is added to the round, which then holds exactly one
        // exercise.
        pauseScreen(activity).getView().findViewById(R.id.btn_next).performClick();
        waitForScreen(activity, 1, 1);
        assertEquals(1, WorkoutCache.getInstance(app).roundData.exercises.size());

        pause(activity.getSupportFragmentManager().findFragmentById(R.id.exercise_container));
        // Previous from task 1's rest goes back to task 0's rest, which names this workout's first
        // exercise, and the activity stays open.
        pauseScreen(activity).getView().findViewById(R.id.btn_previous).performClick();
        run();
        Fragment rest = waitForScreen(activity, 1, 0);
        assertEquals("Abdominal Crunches", text(rest, R.id.frag_task_text));
        assertFalse(activity.isFinishing());
    }
}
