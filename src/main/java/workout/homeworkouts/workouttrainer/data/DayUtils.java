/*
 * Reduces timestamps to local midnight with Calendar. The result serves both as the key of a
 * stored day and as the basis for counting whole days between two times. now wraps the system
 * clock, so callers read the time in one place.
 */
package workout.homeworkouts.workouttrainer.data;

import java.util.Calendar;

/**
 * Local calendar days: the start of a day is its midnight in the default time zone, and that start
 * is the key under which a day's workouts are stored.
 */
public class DayUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Uses the default time zone on each call, so the same instant can fall on another day after
     * the time zone changes.
     */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whole calendar days from the day of from to the day of to: yesterday 23:00 to today 01:00 is 1.
     */
    public static int daysBetween(long from, long to) {
        // Rounded, as a day across a daylight-saving change is 23 or 25 hours long.
        return (int) Math.round((getDayStart(to) - getDayStart(from)) / (double) (24 * 60 * 60 * 1000));
    }

    /**
     * The key is exactly the day's start, so any two times on the same local day give the same
     * key.
     */
    public static long toDateKey(long time) {
        return getDayStart(time);
    }
}
