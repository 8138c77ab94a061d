/*
 * Small calendar helpers that format a millisecond time as year-month-day text and test whether
 * two dates fall on the same calendar day, both in the default time zone and locale calendar.
 */
package workout.homeworkouts.workouttrainer.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static int spanValue = 4;


    public static String formatDate(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, hence the +1; month and day are not zero-padded.
        int month = calendar.get(Calendar.MONTH) + 1;
        return   calendar.get(Calendar.YEAR) +"-"+month+"-"+day;
    }

    public static boolean isSameDay(Date date1, Date date2) {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // All three fields must match; times of day are ignored.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

}
