/*
 * Tracks progress through a 21-day challenge by keeping a current day index, a selected day index
 * and a started flag in preferences through WorkoutPrefs. The current index points one past the
 * last completed day, so it runs from 0 to 21, while selectable day indexes run from 0 to 20.
 * Remaining days, percent progress and day labels are all derived from these stored values.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;
import android.text.TextUtils;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.utils.EventLogger;

public abstract class ChallengeUtils {

    public static int getCurrentDayIndex(Context context){
        return WorkoutPrefs.getSevenMinsInt(context,"21_days_challenge_current_day_index",0);
    }

    /**
     * Limits an index to 0..20; for example -3 becomes 0 and 25 becomes 20.
     */
    public static int clampDayIndex(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > getMaxDayIndex()) {
            index = getMaxDayIndex();
        }
        return index;
    }

    /**
     * Returns -1 when no day has been finished yet; getDayLabel maps -1 to an empty string.
     */
    public static int getPreviousDayIndex(Context context) {
        return getCurrentDayIndex(context) - 1;

    }

    public static void setCurrentDayIndex(Context context, int index){
        WorkoutPrefs.setSevenMinsInt(context,"21_days_challenge_current_day_index",index);
    }

    /**
     * Only the upper end is capped: an index of 21 or more is stored as 20, while a negative index
     * is stored as given.
     */
    public static void setSelectedDayIndex(Context context, int index) {
        if (index >= getTotalDays()) {
            index = getMaxDayIndex();
        }

        WorkoutPrefs.setSevenMinsInt(context, "current_selected_day_index", index);
    }

    public static int getSelectedDayIndex(Context context) {
        return WorkoutPrefs.getSevenMinsInt(context, "current_selected_day_index", 0);
    }


    public static int getSelectedDayNumber(Context context) {
        return getSelectedDayIndex(context) + 1;
    }

    public static int getRemainingDays(Context context){
        // For example, a current index of 5 leaves 16 of the 21 days.
        return getTotalDays() - getCurrentDayIndex(context);
    }

    public static int getProgressPercent(Context context){
        // Divides in float before rounding: index 5 gives 500/21 = 23.8, rounded to 24, and index
        // 21 gives 100.
        return Math.round(((float)getCurrentDayIndex(context) * 100) / getTotalDays());
    }

    public static boolean isChallengeStarted(Context context){
        return WorkoutPrefs.getSevenMinsBoolean(context,"is_21_days_challenge_started",false);
    }

    public static void markChallengeStarted(Context context){
        // Writes the flag only in 21-day mode and only once.
        if (WorkoutPrefs.isTypeTwentyOne(context) && !isChallengeStarted(context)) {
            WorkoutPrefs.setSevenMinsBoolean(context,"is_21_days_challenge_started", true);
        }
    }

    public static void advanceDayIfCompleted(Context context) {
        if (WorkoutPrefs.isTypeTwentyOne(context)) {
            int currentDay = getCurrentDayIndex(context);
            int selectedDay = getSelectedDayIndex(context);
            // Moves progress only while the challenge is unfinished and the finished day is not
            // behind it: with current 3, finishing day 3 sets current to 4, finishing day 5 sets
            // it to 6, and replaying day 1 leaves it at 3.
            if (currentDay < getTotalDays() && selectedDay >= currentDay) {
                setCurrentDayIndex(context, selectedDay + 1);
                // The logged day is the zero-based selected index.
                EventLogger.logEvent(context,"ExerciseResultActivity","完成运动-"+selectedDay);
            }
        }
    }

    public static int getMaxDayIndex() {
        return getTotalDays() - 1;
    }

    public static String getDayLabel(Context context,int index){
        if (index ==-1)
            return "";
        try {
            String label = "";
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            int day = index+1;
            // Ukrainian uses different forms depending on the day number
            if (TextUtils.equals(lang,"uk")){
                // Days 1 and 10 to 85 use one format and days 2 to 9 another; any other day leaves
                // the label empty.
                if (day ==1 ||(day >=10&& day <=85)){
                    label = context.getString(R.string.dayx1,"" +(day));
                }else if (day>=2&&day<=9){
                    label = context.getString(R.string.dayx2,"" + day);
                }
            }else {
                label = context.getString(R.string.dayx,""+(index+1));
            }
            return label;
        }catch (Exception e){

            // Any failure reading the locale or formatting the string yields an empty label.
            e.printStackTrace();
        }
        return "";
    }


    public static int getTotalDays() {
        return 21;
    }


}
