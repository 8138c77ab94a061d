/*
 * loadData fills the base page's fields from WorkoutPrefs and turns the stored kg weight into lb.
 * While the user edits, refreshHeader writes those fields back, turning lb into kg, and only then
 * lets the base class redraw. onConfirm also files the day's weight and height in the user stats.
 * The feel-level listener writes straight into today's workout log, on its last session.
 */
package workout.homeworkouts.workouttrainer.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.zj.ui.resultpage.analytics.UnitConverter;
import com.zj.ui.resultpage.fragment.BmiResultFragment;

import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.UserStatsDao;
import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.utils.FeedbackHelper;

/**
 * The result page's body: weight, height, profile and BMI from the stored values, the feel level
 * and the feedback button. What the weight field and the dialogs give is stored before the header is
 * refreshed, so the header's calories (and every later figure) use it. The page holds the weight
 * in lb; WorkoutPrefs keeps it in kg, as CalorieCalculator reads it.
 */
public class WorkoutBmiResultFragment extends BmiResultFragment {

    @Override
    protected String getLogTag() {
        return "WorkoutBmiResultFragment";
    }

    @Override
    protected String getPageName() {
        return "结果页";
    }

    @Override
    protected void loadData() {
        // Units, gender and birth date are read under the same keys that refreshHeader writes, so
        // a value set on this page is the one loaded next time; gender defaults to 1 and birth
        // date to 0 when never stored.
        unit = WorkoutPrefs.getWeightUnit(activity);
        heightUnit = WorkoutPrefs.getHeightUnit(activity);
        weight = UnitConverter.toImperialWeight(WorkoutPrefs.getLastInputWeight(activity), 1);
        height = WorkoutPrefs.getLastInputHeight(activity);
        gender = WorkoutPrefs.getSevenMinsInt(activity, "user_gender", 1);
        birthdayMillis = WorkoutPrefs.getSevenMinsLong(activity, "user_birth_date", 0L);
    }

    @Override
    protected void setupHeaderViews() {
    }

    /**
     * Each change of the feel level goes to the last workout of today; unchecking the level
     * stores -1.
     */
    @Override
    protected void setupInputViews() {
        feelLevelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Today's log is looked up by the date key of now; with no log for today, or one
                // with no sessions, the change is dropped and nothing is saved.
                WorkoutLog today = WorkoutDao.getWorkoutByDate(activity, DayUtils.toDateKey(DayUtils.now()));
                if (today != null && today.sessions.size() > 0) {
                    // Only the last session changes, so after two workouts in one day the feel
                    // level goes to the later one.
                    today.sessions.get(today.sessions.size() - 1).feelLevel = feelLevelIndex(checkedId);
                    WorkoutDao.saveWorkout(activity, today);
                }
            }
        });
    }

    /** The feedback button opens the feedback mail; the next button and the switch have no use here. */
    @Override
    protected void setupExtraViews() {
        nextButtonLayout.setVisibility(View.GONE);
        itemSwitch.setVisibility(View.GONE);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackHelper.showFeedbackDialog(activity);
            }
        });
    }

    /** The day's weight (lb, as the page holds it) and height (cm) also go to the user stats. */
    @Override
    public void onConfirm(double weightLb, double heightCm) {
        super.onConfirm(weightLb, heightCm);
        // The fields weight and height are saved, not the parameters, after super.onConfirm has
        // run; the record is keyed by the start of today, so every confirm on one day goes under
        // that same day.
        UserStatsDao.saveBodyMetrics(activity, DayUtils.getDayStart(DayUtils.now()), weight, height);
    }

    /** Runs on each change of the weight field and after each dialog. */
    @Override
    protected void refreshHeader() {
        // A weight of 0 means nothing entered yet, and the guard keeps it from overwriting the
        // stored value; a page weight of 154 lb goes in as roughly 70 kg.
        if (weight > 0) {
            WorkoutPrefs.setLastInputWeight(activity, (float) UnitConverter.toMetricWeight(weight, 1));
        }
        if (height > 0) {
            WorkoutPrefs.setLastInputHeight(activity, (float) height);
        }
        WorkoutPrefs.setWeightUnit(activity, unit);
        WorkoutPrefs.setHeightUnit(activity, heightUnit);
        WorkoutPrefs.setSevenMinsInt(activity, "user_gender", gender);
        WorkoutPrefs.setSevenMinsLong(activity, "user_birth_date", birthdayMillis);
        super.refreshHeader();
    }
}
