package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import com.df.bwtnative.op3102.R;

/**
 * Maps three Calendar weekday numbers (1, 2 and 7) to positions 0, 1 and 2 and back, and looks up
 * their names in the week string array at indices 0, 1 and 6.
 */
public class WeekUtils {
    public static String getWeekdayName(Context context, int day) {
        String[] arr = context.getResources().getStringArray(R.array.week);
        // The array is assumed to hold at least seven names; any weekday other than 1, 2 or 7
        // returns null.
        switch (day) {
            case 1:
                return arr[0];
            case 2:
                return arr[1];
            case 7:
                return arr[6];
        }
        return null;
    }


    public static String[] getWeekdayNames(Context context) {
        String[] arr = context.getResources().getStringArray(R.array.week);
        // The order matches weekdayToIndex, so position i here names the day indexToWeekday(i).
        return new String[]{arr[0], arr[1], arr[6]};
    }

    public static int weekdayToIndex(int weekday) {
        switch (weekday) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 7:
                return 2;
        }
        // Unsupported weekdays map to -1, and indexToWeekday likewise returns -1 for any index
        // other than 0 to 2; the two methods are inverses on their supported values.
        return -1;
    }

    public static int indexToWeekday(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 7;
        }
        return -1;
    }
}
