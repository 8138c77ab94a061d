/*
 * Opens the main screen on prepared preferences and saved history, then follows each card, row or
 * FAB into the screen it opens and checks texts on both sides. saveWorkout writes one-minute
 * rounds into history. startMain and follow build activities and settle them, next consumes the
 * intent an activity started last, and row scrolls a position into view before reading it. One
 * test holds the WorkoutPrefs lock while the home screen is torn down, to show that its blocked
 * background count does not crash once released.
 */
package workout.homeworkouts.workouttrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import workout.homeworkouts.workouttrainer.adapter.WorkoutTabAdapter;
import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.utils.GoalUtils;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

/** The main screen's cards, rows and FAB, each through the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * One day in milliseconds, e.g. 7 * DAY is 604800000, a week.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    /** A one-exercise, one-minute round saved as its day's history. */
    private void saveWorkout(long start) {
        // The round and its only exercise span the same minute from start, with exercise id 0, and
        // the log is keyed by the date of start.
        DayWorkout round = new DayWorkout(null);
        round.start = start;
        round.end = start + 60000;
        ExerciseLog exercise = new ExerciseLog(null);
        exercise.start = round.start;
        exercise.end = round.end;
        round.exercises.add(exercise);
        round.exerciseIds.add(0);
        WorkoutLog log = new WorkoutLog(context, -1, 0, DayUtils.toDateKey(start), null);
        log.sessions.add(round);
        // A failed save fails the test right here instead of at a later, less clear check.
        assertTrue(WorkoutDao.saveWorkout(context, log));
    }

    private static AppCompatActivity startMain() throws InterruptedException {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets the home list's background count arrive before it is read.
        AppStartTest.settle();
        return main;
    }

    private static RecyclerView homeList(AppCompatActivity main) {
        return (RecyclerView) main.findViewById(R.id.recyclerView);
    }

    private static List<Integer> kinds(AppCompatActivity main) {
        WorkoutTabAdapter adapter = (WorkoutTabAdapter) homeList(main).getAdapter();
        List<Integer> kinds = new ArrayList<>();
        // The view type of every adapter position, in list order.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            kinds.add(adapter.getItemViewType(i));
        }
        return kinds;
    }

    /** The row at position, scrolled into view. */
    private static View row(AppCompatActivity main, int position) throws InterruptedException {
        // Scrolling and then settling lets the list bind the row; for a position that is still
        // unbound, findViewHolderForAdapterPosition returns null, and the next line would throw.
        homeList(main).scrollToPosition(position);
        AppStartTest.settle();
        return homeList(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the activity that activity started last, with its intent. */
    private static Activity next(Activity activity) throws InterruptedException {
        // Consumes the recorded intent, so a second next with no new start passes null to follow,
        // which then throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return follow(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Intent intent) throws InterruptedException {
        try {
            Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
            AppStartTest.settle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String listText(ListView list, int position, int id) {
        // Builds a fresh row view with no recycled view, so rows outside the visible area can be
        // read too.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void listWithHistoryAndGoalShowsStatsAndThisWeeksGoalDays() throws Exception {
        WorkoutPrefs.setSevenMinsInt(context, "exercise_goal", 3);
        WorkoutPrefs.setExerciseGoalStartDay(context, 2);
        // getWeekTimestamps with start day 2 gives the current goal week; index 0 is used as its
        // start.
        long weekStart = GoalUtils.getWeekTimestamps(DayUtils.now(), 2)[0];
        saveWorkout(weekStart);            // the goal week's first day counts
        saveWorkout(weekStart - 7 * DAY);  // the week before does not

        AppCompatActivity main = startMain();
        assertEquals(7, (int) kinds(main).get(0));
        assertEquals(9, (int) kinds(main).get(1));
        View stats = row(main, 0);
        // Two one-minute workouts across two weeks: the stats card counts both, giving 2 workouts
        // and 2 minutes, while the goal card counts only the one inside this week, giving 1 of 3.
        assertEquals("2", text(stats, R.id.tv_workouts));
        assertEquals("Workouts", text(stats, R.id.tv_workout_text));
        assertEquals("2", text(stats, R.id.tv_time));
        assertEquals(String.valueOf(WorkoutDao.getTotalCalories(context)), text(stats, R.id.tv_calories));
        View goal = row(main, 1);
        assertEquals("1", text(goal, R.id.tv_complete));
        assertEquals("/3", text(goal, R.id.tv_total_days));

        stats.findViewById(R.id.ly_root).performClick();
        ListView history = (ListView) next(main).findViewById(R.id.list_history);
        // There is one history row per saved day, so two rows.
        assertEquals(2, history.getAdapter().getCount());
        // A day's summary joins the count, the m:ss duration and the calories; one one-minute
        // round gives "1 workout · 1:00 · " followed by its calories.
        assertEquals("1 workout · 1:00 · " + context.getString(R.string.kcal_count,
                WorkoutDao.getWorkouts(context, false).get(0).getTotalCalories(context)),
                listText(history, 0, android.R.id.text2));
    }

    @Test
    public void homeListLeftWhileItsCountIsReadDoesNotCrash() throws Exception {
        saveWorkout(DayUtils.now());
        final Throwable[] crash = new Throwable[1];
        Thread counter = null;
        // The count in the background waits for the prefs while the test holds them.
        synchronized (WorkoutPrefs.class) {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            // Polls for up to five seconds for a thread that is blocked on the prefs lock and has
            // an inner class of WorkoutTabFragment in its stack. If none appears, counter stays
            // null and the next line fails.
            for (long end = System.currentTimeMillis() + 5000; counter == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                    if (thread.getKey().getState() == Thread.State.BLOCKED
                            && Arrays.toString(thread.getValue()).contains("WorkoutTabFragment$")) {
                        counter = thread.getKey();
                    }
                }
            }
            // Records any exception the counter thread throws after it is released, so this thread
            // can assert on it.
            counter.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
            // The activity is torn down while the counter is still blocked; leaving the
            // synchronized block releases it to finish after the screen is gone.
            home.pause().stop().destroy();
        }
        // The join is time-limited; the looper is then idled, so anything the counter posted to
        // the main thread also runs before the check.
        counter.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(crash[0]);
    }

    @Test
    public void historyDaysFollowTheChosenLanguage() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 12, 9, 0);
        saveWorkout(day.getTimeInMillis());
        LanguageUtils.setLocale(context, 4); // German, as the language setting stores it
        ListView history = (ListView) Robolectric.buildActivity(LWCalendarActivity.class).setup().get().findViewById(R.id.list_history);
        // Only the leading day and month are checked, in the chosen language's format.
        assertTrue(listText(history, 0, android.R.id.text1).startsWith("12. Dez"));
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp") // a screen too short for all of its exercises
    public void workoutRowOpensItsExercisesAndStartScrollsToAnIndex() throws Exception {
        AppCompatActivity main = startMain();
        // With no recent workouts the FAB stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.play).getVisibility());
        row(main, 4).performClick(); // Full Body 2

        Activity instruction = next(main);
        assertEquals("Full Body 2", instruction.getTitle().toString());
        ListView exercises = (ListView) instruction.findViewById(R.id.list_exercises);
        // The workout has four exercises, and the second row shows its 15-second duration.
        assertEquals(4, exercises.getAdapter().getCount());
        assertEquals("Jumping Jacks", listText(exercises, 0, android.R.id.text1));
        assertEquals("15\"", listText(exercises, 1, android.R.id.text2));

        // The exercise screens open it at the exercise in progress.
        InstructionActivity.start(instruction, (WorkoutSession)
                instruction.getIntent().getSerializableExtra("workout_session"), 3);
        // Index 3 asks for the fourth exercise. On the short screen set by the qualifiers it can
        // be the last visible row only if the list scrolled, hence the first visible position is
        // above 0.
        ListView atThird = (ListView) next(instruction).findViewById(R.id.list_exercises);
        assertTrue(atThird.getFirstVisiblePosition() > 0);
        assertEquals(3, atThird.getLastVisiblePosition());
    }

    @Test
    public void addGoalCardSavesTheGoalAndTheListShowsTheWeekGoalCard() throws Exception {
        AppCompatActivity main = startMain();
        assertEquals(8, (int) kinds(main).get(0));
        row(main, 0).findViewById(R.id.btn_add_goal).performClick();

        // The goal screen is started for a result, and its request is kept so the result can be
        // handed back to main.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity setGoal = follow(request.intent);
        ((Spinner) setGoal.findViewById(R.id.spinner_goal)).setSelection(3);
        ((Spinner) setGoal.findViewById(R.id.spinner_first_day)).setSelection(1);
        // As the asserts below show, spinner position 3 saves a goal of 4 and position 1 saves
        // start day 2.
        setGoal.findViewById(R.id.btn_save).performClick();
        assertTrue(setGoal.isFinishing());
        assertEquals(4, WorkoutPrefs.getSevenMinsInt(context, "exercise_goal", -1));
        assertEquals(2, WorkoutPrefs.getExerciseGoalStartDay(context));

        // The result code is handed to main by hand; after settling, the list shows the week goal
        // card at the top with the new total.
        shadowOf(main).receiveResult(request.intent, shadowOf(setGoal).getResultCode(), null);
        AppStartTest.settle();
        assertEquals(9, (int) kinds(main).get(0));
        assertEquals("/4", text(row(main, 0), R.id.tv_total_days));
    }

    @Test
    public void challengeCardOpensTheChallengeWhereOnlyOpenDaysOpenTheirWorkout() throws Exception {
        // The zero-based day index 2 makes the current day Day 3; with 2 of 21 days done, 9.5%
        // rounds to 10% and 21 - 2 gives 19 days left.
        ChallengeUtils.setCurrentDayIndex(context, 2);
        AppCompatActivity main = startMain();
        row(main, 1).findViewById(R.id.button_start).performClick();

        Activity challenge = next(main);
        assertEquals("Day 3", text(challenge.getWindow().getDecorView(), R.id.tv_current_day));
        assertEquals("10% · 19 days left", text(challenge.getWindow().getDecorView(), R.id.tv_challenge_progress));
        RecyclerView weeks = (RecyclerView) challenge.findViewById(R.id.list_weeks);
        ViewGroup firstWeek = (ViewGroup) weeks.getChildAt(0).findViewById(R.id.days_layout);
        // Two finished days in the first week.
        assertEquals("2/7", text(weeks.getChildAt(0), R.id.week_progress_text));

        firstWeek.getChildAt(3).performClick(); // day 4 is not open yet
        assertNull(shadowOf(challenge).getNextStartedActivity());
        firstWeek.getChildAt(1).performClick(); // day 2 is done and opens again
        // The clicked day's zero-based index, 1, is stored as selected when its workout opens.
        assertEquals(1, ChallengeUtils.getSelectedDayIndex(context));
        Activity instruction = next(challenge);
        assertEquals("21 Days Challenge - Day 2", instruction.getTitle().toString());
        ListView exercises = (ListView) instruction.findViewById(R.id.list_exercises);
        assertTrue(exercises.getAdapter().getCount() > 0);
    }

    @Test
    public void fabShowsTheRecentWorkoutsAndATapOpensOne() throws Exception {
        // Two recent workouts are recorded before the screen opens, which makes the FAB visible.
        WorkoutPrefs.addRecentWorkout(context, 21);
        WorkoutPrefs.addRecentWorkout(context, 4);
        AppCompatActivity main = startMain();
        View fab = main.findViewById(R.id.play);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        AppStartTest.settle();

        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("WorkoutTabBottomSheetFragment");
        RecyclerView recent = (RecyclerView) sheet.getView().findViewById(R.id.list_recent);
        assertEquals("Abs", text(recent.getChildAt(0), R.id.title));
        assertEquals("5 mins", text(recent.getChildAt(0), R.id.description));
        assertEquals("Day 1", text(recent.getChildAt(1), R.id.day_text));

        recent.getChildAt(0).performClick();
        AppStartTest.settle();
        assertEquals("Abs", next(main).getTitle().toString());
        // Tapping a recent row opens its workout and closes the sheet, while the FAB stays shown.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WorkoutTabBottomSheetFragment"));
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
