/*
 * Builds the history screen once, in onCreate. It reads the stored workout days from WorkoutDao
 * and turns each day into a two-line row holding a formatted date and a summary. A SimpleAdapter
 * shows the rows over the stock two-line list item. The ListView shows the empty view when
 * WorkoutDao returned no days. The list is not rebuilt later, so it reflects the data as it was
 * when the screen opened.
 */
package workout.homeworkouts.workouttrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.df.bwtnative.op3102.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workout.homeworkouts.workouttrainer.data.WorkoutDao;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.utils.LanguageUtils;

/**
 * The workout history, newest day first: each day (in the chosen language's day and month
 * pattern), its workouts, active time and calories.
 */
public class LWCalendarActivity extends AppCompatActivity {

    /** The home stats card passes (true, false); the plain history is the same list for any flags. */
    public static void start(Activity activity, boolean showReport, boolean fromResult) {
        activity.startActivity(new Intent(activity, LWCalendarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lw_calendar);
        setTitle(R.string.history);

        // The date pattern follows the locale of the current configuration, so a language change
        // only shows once the activity is created again.
        DateFormat dateFormat = LanguageUtils.getDateFormat(this, getResources().getConfiguration().locale);
        List<Map<String, String>> rows = new ArrayList<>();
        for (WorkoutLog log : WorkoutDao.getWorkouts(this, false)) {
            // The active duration is in milliseconds. Whole seconds are split into minutes and
            // two-digit seconds, e.g. 754,300 ms becomes 754 s, which reads "12:34".
            long seconds = log.getActiveDuration() / 1000;
            Map<String, String> row = new HashMap<>();
            // The keys "date" and "summary" must match the from-array given to the adapter below,
            // or the text views stay blank.
            row.put("date", dateFormat.format(log.getTimestamp()));
            row.put("summary", getResources().getQuantityString(R.plurals.workouts_count, log.getSessionCount(), log.getSessionCount())
                    + " · " + String.format("%d:%02d", seconds / 60, seconds % 60)
                    + " · " + getString(R.string.kcal_count, log.getTotalCalories(this)));
            rows.add(row);
        }
        ListView list = findViewById(R.id.list_history);
        list.setEmptyView(findViewById(R.id.empty_history));
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"date", "summary"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
