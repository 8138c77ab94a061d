/*
 * Describes one calendar day for a time in milliseconds: the time is cut to local midnight, then
 * day of month, month, year and a formatted date string are read from it. The no-argument form
 * leaves these at zero and an empty string.
 */
package workout.homeworkouts.workouttrainer.model;

import java.util.Calendar;

import workout.homeworkouts.workouttrainer.utils.DateUtils;

public class DayInfo {
    public String date;
    public int day = 0;
    public WorkoutLog log;
    public int month = 0;
    public boolean selected;
    public int year = 0;

    public DayInfo() {
        this.date = "";
    }

    public DayInfo(long time) {
        this.date = "";
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        // Clearing the time fields moves the time to local midnight of that day.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        this.day = instance.get(Calendar.DAY_OF_MONTH);
        // Zero-based, so March gives 2.
        this.month = instance.get(Calendar.MONTH);
        this.year = instance.get(Calendar.YEAR);
        this.date = DateUtils.formatDate(instance.getTimeInMillis());
    }
}
