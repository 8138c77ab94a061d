/*
 * Edits the weekly goal with two spinners. Each spinner is preset from WorkoutPrefs, and both
 * values are written back only when save is tapped. Goal positions 0 to 6 stand for 1 to 7 days,
 * and WeekUtils maps the day spinner's positions to weekdays and back. Leaving without saving
 * keeps the old values and the default result.
 */
package workout.homeworkouts.workouttrainer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.WeekUtils;

/**
 * The weekly goal: how many days a week, and the day the week starts on. Save stores both where
 * GoalUtils and WorkoutPrefs read them and returns RESULT_SAVED.
 */
public class SetGoalActivity extends AppCompatActivity {
    /**
     * RESULT_FIRST_USER is the first result code free for app use, so the caller can tell a save
     * apart from a back press, which returns RESULT_CANCELED.
     */
    public static final int RESULT_SAVED = RESULT_FIRST_USER;

    private Spinner goalSpinner;
    private Spinner firstDaySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_goal);

        String[] days = new String[7];
        for (int i = 0; i < days.length; i++) {
            // Entry i reads i + 1 days, e.g. position 2 is the entry for 3 days a week.
            days[i] = getResources().getQuantityString(R.plurals.days_a_week, i + 1, i + 1);
        }
        goalSpinner = findViewById(R.id.spinner_goal);
        goalSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, days));
        int goal = WorkoutPrefs.getSevenMinsInt(this, "exercise_goal", 3);
        // The stored goal is clamped so that any value still selects a valid entry. A goal of 0 or
        // less picks 1 day, 9 picks 7 days, and the default of 3 selects position 2.
        goalSpinner.setSelection(Math.max(0, Math.min(6, goal - 1)));

        firstDaySpinner = findViewById(R.id.spinner_first_day);
        firstDaySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                WeekUtils.getWeekdayNames(this)));
        // max(0, ...) turns a negative index from weekdayToIndex into the first entry.
        firstDaySpinner.setSelection(Math.max(0, WeekUtils.weekdayToIndex(WorkoutPrefs.getExerciseGoalStartDay(this))));

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding one to the position turns it back into the day count, the inverse of the
                // preset above.
                WorkoutPrefs.setSevenMinsInt(SetGoalActivity.this, "exercise_goal", goalSpinner.getSelectedItemPosition() + 1);
                WorkoutPrefs.setExerciseGoalStartDay(SetGoalActivity.this,
                        WeekUtils.indexToWeekday(firstDaySpinner.getSelectedItemPosition()));
                setResult(RESULT_SAVED);
                finish();
            }
        });
    }
}
