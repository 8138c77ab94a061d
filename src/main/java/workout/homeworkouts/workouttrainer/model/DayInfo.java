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
        String str = "";
        this.date = str;
    }

    public DayInfo(long j) {
        this.date = "";
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; clearing them moves the
        // time to local midnight of that day.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        this.day = instance.get(5);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        this.month = instance.get(2);
        this.year = instance.get(1);
        this.date = DateUtils.formatDate(instance.getTimeInMillis());
    }
}
