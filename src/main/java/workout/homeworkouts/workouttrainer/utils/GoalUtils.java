/*
 * Reads whether a weekly exercise goal has been configured, and computes the seven day timestamps
 * of the week containing a given time for a chosen first weekday.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import java.util.Calendar;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

public class GoalUtils {

    /**
     * returns true if an exercise goal and its start day have been set
     */
    public static boolean isGoalSet(Context context) {
        int goal = WorkoutPrefs.getSevenMinsInt(context, "exercise_goal", -1);
        int startDay = WorkoutPrefs.getExerciseGoalStartDay(context);
        // Both values default to -1 when unset, and either one missing means no goal.
        return goal != -1 && startDay != -1;
    }

    /**
     * startDay uses Calendar weekday numbers, 1 for Sunday through 7 for Saturday.
     */
    public static long[] getWeekTimestamps(long nowTime, int startDay) {
        long[] arr = new long[7];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTime);
            calendar.setFirstDayOfWeek(startDay);

            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            int diff = startDay - weekday;
            // Moves back to the most recent startDay, today included. For example, with startDay 2
            // on a Wednesday (4), diff is -2; with startDay 7 on a Tuesday (3), the else branch
            // moves back 7-7-3 = -3 days.
            if (diff <= 0) {
                calendar.add(Calendar.DAY_OF_MONTH, diff);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, startDay - 7 - weekday);
            }
            // Entries 0 to 5 keep nowTime's time of day and are not reset to midnight.
            arr[0] = calendar.getTimeInMillis();

            for (int i=1; i<6; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                arr[i] = calendar.getTimeInMillis();
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Only the last entry is moved to the end of its day, so it can serve as an inclusive
            // upper bound.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            arr[6] = calendar.getTimeInMillis();
        } catch (Exception e) {
            // After an exception the remaining entries stay 0.
            e.printStackTrace();
        }
        return arr;
    }
}
