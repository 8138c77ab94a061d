/*
 * An hour and minute pair, with a marked flag, that formats itself for display. format either
 * writes 24-hour text directly or hands off to formatWithSuffix. That method converts the hour to
 * a 12-hour clock and adds an AM or PM label, which getPeriodLabel takes from string resources.
 * The label follows the time, except in Chinese, where it goes in front.
 */
package workout.homeworkouts.workouttrainer.model;

import android.content.Context;
import android.content.res.Resources;

import com.df.bwtnative.op3102.R;

import java.util.Locale;

import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

public class TimeOfDay {
    /**
     * Expected to be 0 to 23, since formatWithSuffix relies on that range for its AM and PM split.
     */
    public int hour;
    public boolean marked = false;
    public int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * is24Hour selects 24-hour output, for example 14:05; otherwise a 12-hour time with an AM or
     * PM label.
     */
    public String format(Context context, boolean is24Hour) {
        if (is24Hour) {
            StringBuilder sb = new StringBuilder();
            // The hour is not zero-padded, so the output is 9:05 rather than 09:05; minutes always
            // get two digits.
            sb.append(this.hour);
            sb.append(":");
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            sb.append(String.format(Locale.ENGLISH, "%02d", new Object[]{Integer.valueOf(this.minute)}));
            return sb.toString();
        }
        return formatWithSuffix(context, this.hour, this.minute);
    }

    private String formatWithSuffix(Context context, int hour, int minute) {
        boolean isPm;
        // Hours 12 to 23 are PM; 13 to 23 drop by 12 and 12 stays 12. Hour 0 is 12 AM, so 0:30
        // prints as "12:30" with the AM label.
        if (hour >= 12) {
            isPm = true;
            if (hour != 12) {
                hour -= 12;
            }
        } else {
            isPm = false;
            if (hour == 0) {
                hour = 12;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(hour);
        sb.append(":");
        sb.append(String.format(Locale.ENGLISH, "%02d", new Object[]{Integer.valueOf(minute)}));
        if (!LanguageUtils.isChinese(context)) {
            sb.append(" ");
            sb.append(getPeriodLabel(context, isPm));
        } else {
            // Inserting the space and then the label at index 0 yields label, space, time.
            sb.insert(0, " ");
            sb.insert(0, getPeriodLabel(context, isPm));
        }
        return sb.toString();
    }

    private String getPeriodLabel(Context context, boolean isPm) {
        Resources resources;
        int i;
        if (isPm) {
            resources = context.getResources();
            i = R.string.time_format_pm;
        } else {
            resources = context.getResources();
            i = R.string.time_format_am;
        }
        return resources.getString(i);
    }

    public TimeOfDay(int hour, int minute, boolean marked) {
        this.hour = hour;
        this.minute = minute;
        this.marked = marked;
    }

    public TimeOfDay() {
    }
}
