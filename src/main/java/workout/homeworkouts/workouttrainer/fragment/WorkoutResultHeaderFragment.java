/*
 * Fills the base header from values left by other parts: duration, exercise count and end time
 * from the WorkoutCache singleton, the title from the current workout type, and the weight from
 * WorkoutPrefs. Calories come from CalorieCalculator with the same duration the header shows.
 * getShareText reuses these getters and the duration view's text.
 */
package workout.homeworkouts.workouttrainer.fragment;

import com.df.bwtnative.op3102.R;
import com.zj.ui.resultpage.fragment.ResultHeaderFragment;

import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.CalorieCalculator;
import workout.homeworkouts.workouttrainer.utils.ExerciseListUtils;

/**
 * The result page's header, from the workout just finished: CountDownService leaves its totals
 * (exercises done, active time) and its last round in the WorkoutCache. Calories follow the
 * weight stored in kg, and ask for it while there is none.
 */
public class WorkoutResultHeaderFragment extends ResultHeaderFragment {

    @Override
    protected String getLogTag() {
        return "WorkoutResultHeaderFragment";
    }

    @Override
    protected String getTitleText() {
        return activity.getString(ExerciseListUtils.getTitleRes(activity, WorkoutPrefs.getCurrentType(activity)));
    }

    @Override
    protected long getDurationMillis() {
        return WorkoutCache.getInstance(activity).currentTotalTimes;
    }

    @Override
    protected double getCalories() {
        return CalorieCalculator.getCaloriesBurned(activity, getDurationMillis());
    }

    @Override
    protected long getRecordTime() {
        // The record time is the end of the cached last round.
        return WorkoutCache.getInstance(activity).roundData.end;
    }

    @Override
    protected float getWeight() {
        return WorkoutPrefs.getLastInputWeight(activity);
    }

    @Override
    protected String getCupName() {
        return "";
    }

    @Override
    protected int getWorkoutCount() {
        return WorkoutCache.getInstance(activity).currentExerciseCount;
    }

    /** The result as text to share: the workout, its count and time, and the calories once shown. */
    public String getShareText() {
        String text = activity.getString(R.string.result_share_text, getTitleText(), getWorkoutCount(), durationView.getText());
        // A weight of 0 means none is stored, so the share text then leaves the calories out;
        // calories are rounded to a whole number, and 87.6 becomes 88.
        if (getWeight() != 0) {
            text += " " + activity.getString(R.string.result_share_calories, Math.round(getCalories()));
        }
        return text;
    }
}
