package workout.homeworkouts.workouttrainer.model;

import android.content.Context;
import android.content.res.Resources;

import com.df.bwtnative.op3102.R;

import java.util.Locale;

import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

public class TimeOfDay {
    public int hour;
    public boolean marked = false;
    public int minute;

    public TimeOfDay(int i, int i2) {
        this.hour = i;
        this.minute = i2;
    }

    /**
     * z selects 24-hour output, for example 14:05; otherwise a 12-hour time with an AM or PM
     * label.
     */
    public String format(Context context, boolean z) {
        if (z) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.hour);
            sb.append(":");
            // Locale.ENGLISH keeps the padding digits ASCII on any device locale; minute 5 becomes
            // "05".
            sb.append(String.format(Locale.ENGLISH, "%02d", new Object[]{Integer.valueOf(this.minute)}));
            return sb.toString();
        }
        return formatWithSuffix(context, this.hour, this.minute);
    }

    private String formatWithSuffix(Context context, int i, int i2) {
        boolean z;
        // Hours 12 to 23 are PM; 13 to 23 drop by 12 and 12 stays 12. Hour 0 is 12 AM, so 0:30
        // prints as "12:30" with the AM label.
        if (i >= 12) {
            z = true;
            if (i != 12) {
                i -= 12;
            }
        } else {
            z = false;
            if (i == 0) {
                i = 12;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(":");
        sb.append(String.format(Locale.ENGLISH, "%02d", new Object[]{Integer.valueOf(i2)}));
        // In Chinese the AM/PM label goes before the time, otherwise after it, with one space
        // between.
        if (!LanguageUtils.isChinese(context)) {
            sb.append(" ");
            sb.append(getPeriodLabel(context, z));
        } else {
            sb.insert(0, " ");
            sb.insert(0, getPeriodLabel(context, z));
        }
        return sb.toString();
    }

    private String getPeriodLabel(Context context, boolean z) {
        Resources resources;
        int i;
        if (z) {
            resources = context.getResources();
            i = R.string.time_format_pm;
        } else {
            resources = context.getResources();
            i = R.string.time_format_am;
        }
        return resources.getString(i);
    }

    public TimeOfDay(int i, int i2, boolean z) {
        this.hour = i;
        this.minute = i2;
        this.marked = z;
    }

    public TimeOfDay() {
    }
}
