/*
 * Drives WorkoutDao with day rows built from synthetic rounds and checks what comes back. It
 * covers lookups by date key, weekly periods, ranges keyed by formatted date, the running totals
 * kept in WorkoutPrefs, and how rounds are joined into sessions. Every round comes from round()
 * and is stored by saveDay(), which reuses an existing day row, so a second call on the same day
 * extends that row. The tests also change the default time zone and the cached workout state, and
 * put both back afterwards.
 */
package workout.homeworkouts.workouttrainer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workout.homeworkouts.workouttrainer.BaseApp;
import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.TrainingPeriod;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.utils.CalorieCalculator;
import workout.homeworkouts.workouttrainer.utils.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDaoTest {
    private static final long MINUTE = 60 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();

    /** A round of the given type: one exercise log per id, back to back from start. */
    private static DayWorkout round(int type, long start, int exerciseMinutes, Integer... ids) {
        DayWorkout round = new DayWorkout(null);
        round.type = type;
        round.start = start;
        for (int id : ids) {
            round.exerciseIds.add(id);
            ExerciseLog log = new ExerciseLog(null);
            log.exerciseId = id;
            log.start = start;
            // The compound assignment advances start, so each log begins where the previous one
            // ended: round(0, s, 1, 0, 1, 2) gives logs s to s+1 min, s+1 to s+2 and s+2 to s+3,
            // and end becomes s+3 min.
            log.end = start += exerciseMinutes * MINUTE;
            round.exercises.add(log);
        }
        round.end = start;
        return round;
    }

    /** Saves the rounds as one day's row, the way a workout saves its rounds. */
    private void saveDay(DayWorkout... rounds) {
        // The day key comes from the first round only, so all rounds passed together must fall on
        // the same day.
        long key = DayUtils.toDateKey(rounds[0].start);
        WorkoutLog log = WorkoutDao.getWorkoutByDate(context, key);
        // Looking the row up first makes a repeated call append to the stored row instead of
        // creating a second row for that day.
        if (log == null) {
            log = new WorkoutLog(context, -1, 0, key, null);
        }
        for (DayWorkout round : rounds) {
            log.sessions.add(round);
        }
        assertTrue(WorkoutDao.saveWorkout(context, log));
    }

    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's seconds and milliseconds, so the result is an exact
        // hour in the default zone.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void savedRoundReadsBackByDateWeekAndTotals() {
        long start = at(2024, Calendar.MARCH, 6, 18); // a Wednesday
        saveDay(round(0, start, 1, 0, 1, 2));

        WorkoutLog byDate = WorkoutDao.getWorkoutByDate(context, DayUtils.toDateKey(start + 3 * MINUTE));
        assertEquals(1, byDate.getSessionCount());
        assertEquals(3, byDate.getExerciseCount());
        assertEquals(3 * MINUTE, byDate.getActiveDuration());

        List<TrainingPeriod> weeks = WorkoutDao.getWeeklyWorkouts(context);
        assertEquals(1, weeks.size());
        // The only week starts at midnight on the Sunday before the Wednesday, so weeks begin on
        // Sunday in the default zone.
        assertEquals(at(2024, Calendar.MARCH, 3, 0), weeks.get(0).getStart());
        assertEquals(3 * MINUTE, weeks.get(0).getTotalTime());

        assertEquals(3 * MINUTE, (long) WorkoutPrefs.getSevenMinsLong(context, "total_exercise_time", 0L));
        // total_workout reads 3 here, matching the three exercise logs rather than the single
        // round.
        assertEquals(3, WorkoutPrefs.getSevenMinsInt(context, "total_workout", 0));
        assertEquals(CalorieCalculator.getCaloriesBurned(context, 3 * MINUTE), WorkoutDao.getTotalCalories(context));

        // Saving the same row again with a second round adds only the difference to the totals.
        saveDay(round(1, start + 30 * MINUTE, 2, 0, 1));
        // The second round is two exercises of two minutes, so 3 + 4 = 7 minutes; the first
        // round's 3 minutes are not counted twice when the row is saved again.
        assertEquals(7 * MINUTE, (long) WorkoutPrefs.getSevenMinsLong(context, "total_exercise_time", 0L));
        assertEquals(2, WorkoutDao.getWorkoutByDate(context, DayUtils.toDateKey(start)).getSessionCount());
        assertNull(WorkoutDao.getWorkoutByDate(context, DayUtils.toDateKey(start) - 24 * 60 * MINUTE));
    }

    @Test
    public void sessionsJoinByTypeGapAndRoundShape() {
        long start = at(2024, Calendar.MARCH, 6, 8);
        DayWorkout main = round(0, start, 1, 0, 1, 2, 3);
        DayWorkout stretch = round(0, main.end + 5 * MINUTE, 1, 0, 1); // 2 ids after 4: joins
        DayWorkout again = round(0, stretch.end + 60 * MINUTE, 1, 0, 1, 2, 3); // same shape, an hour later
        DayWorkout nextRound = round(0, again.end + 500, 1, 0, 1, 2, 3); // under a second later
        DayWorkout other = round(4, nextRound.end + 500, 1, 0, 1, 2, 3); // another workout
        saveDay(main, stretch, again, nextRound, other);
        saveDay(round(0, at(2024, Calendar.MARCH, 12, 8), 1, 0)); // the next week

        List<WorkoutLog> logs = WorkoutDao.getWorkouts(context, true);
        List<DayWorkout> joined = logs.get(0).getSessions();
        // Five rounds become three sessions, newest first. other stays apart because its type
        // differs, and nextRound joins again because it follows within a second with the same
        // shape. stretch joins main as a shorter round right after it, while an hour separates
        // again from main.
        assertEquals(3, joined.size());
        assertEquals(4, joined.get(0).type);
        assertEquals(8, joined.get(1).exercises.size());
        assertEquals(again.start, joined.get(1).start);
        DayWorkout first = joined.get(2);
        assertEquals(main.start, first.start);
        // The joined end is main.end plus the stretch's two active minutes, not the stretch's own
        // end seven minutes later, so the five-minute gap is left out.
        assertEquals(main.end + 2 * MINUTE, first.end);
        assertEquals(6, first.exerciseIds.size());
        assertEquals(6 * MINUTE, first.computeDuration());

        Map<String, WorkoutLog> march = WorkoutDao.getWorkoutsBetween(context,
                at(2024, Calendar.MARCH, 1, 0), at(2024, Calendar.MARCH, 7, 0));
        // Only the Wednesday's row lies in the range and the next week's row is left out; the key
        // is the date with month and day not zero-padded.
        assertEquals(3, march.get(DateUtils.formatDate(DayUtils.toDateKey(start))).getSessionCount());
        assertTrue(march.containsKey("2024-3-6"));
        assertEquals(1, march.size());

        List<TrainingPeriod> weeks = WorkoutDao.getWeeklyWorkouts(context);
        assertEquals(2, weeks.size());
        // Weeks come newest first: the later week holds one session and the earlier one the three
        // joined sessions, with 4 + 2 + 4 + 4 + 4 = 18 minutes.
        assertEquals(1, weeks.get(0).getSessionCount());
        assertEquals(3, weeks.get(1).getSessionCount());
        assertEquals(18 * MINUTE, weeks.get(1).getTotalTime());
    }

    @Test
    public void aWeekHoldsTheDaysSavedInAnotherTimeZone() {
        TimeZone home = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // at() runs under the zone set just before it, so each round starts at 9:00 local time
            // in its own zone.
            saveDay(round(0, at(2024, Calendar.MARCH, 3, 9), 1, 0)); // a Sunday at home
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            saveDay(round(0, at(2024, Calendar.MARCH, 6, 9), 1, 0)); // the Wednesday, travelling
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // Read back in UTC, both days still fall in one week beginning on the Sunday.
            List<TrainingPeriod> weeks = WorkoutDao.getWeeklyWorkouts(context);
            assertEquals(1, weeks.size());
            assertEquals(2, weeks.get(0).getSessionCount());
        } finally {
            // The default zone is global to the JVM, so it is restored even when an assertion
            // fails, keeping later tests unaffected.
            TimeZone.setDefault(home);
        }
    }

    @Test
    public void savingTodaysRoundMarksTheDayExercised() {
        // Clearing the app-wide field makes getInstance build a new cache, so the flag is computed
        // from the stored data at that moment.
        BaseApp.workoutCache = null;
        assertFalse(WorkoutCache.getInstance(context).exercisedToday);
        saveDay(round(0, DayUtils.now(), 1, 0));
        assertTrue(WorkoutCache.getInstance(context).exercisedToday);

        BaseApp.workoutCache = null; // a new process reads it from the history
        assertTrue(WorkoutCache.getInstance(context).exercisedToday);
        // Left cleared so later tests do not see this test's cached flag.
        BaseApp.workoutCache = null;
    }
}
