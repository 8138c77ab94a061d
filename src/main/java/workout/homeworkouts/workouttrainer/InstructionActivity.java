/*
 * Lists a workout session's exercises before it starts. start puts the serializable session and a
 * scroll index into the intent. onCreate builds the title and fills a two-line list with each
 * exercise's name and duration. The Start button writes the session as the current workout into
 * WorkoutPrefs and opens ExerciseActivity, which then begins a new workout.
 */
package workout.homeworkouts.workouttrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.df.bwtnative.op3102.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.ExerciseEntry;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.utils.exercises.RepCountLoader;

/**
 * A workout's exercises before it starts: its title, each exercise's name and count, and Start.
 */
public class InstructionActivity extends AppCompatActivity {
    private static final String EXTRA_SESSION = "workout_session";
    private static final String EXTRA_INDEX = "index";

    /**
     * Protected, so subclasses can read the session and override startWorkout.
     */
    protected WorkoutSession session;

    public static void start(Activity activity, WorkoutSession session) {
        start(activity, session, 0);
    }

    /** Opens the list scrolled to the exercise at index. */
    public static void start(Activity activity, WorkoutSession session, int index) {
        Intent intent = new Intent(activity, InstructionActivity.class);
        intent.putExtra(EXTRA_SESSION, session);
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        session = (WorkoutSession) getIntent().getSerializableExtra(EXTRA_SESSION);

        // WorkoutSession.create stores the workout's title string id as its "seconds".
        String title = getString(session.getTitleRes());
        // Only for session id 21, the title gains the label of the selected day, as in "Title -
        // <label>".
        if (session.getId() == 21) {
            title += " - " + ChallengeUtils.getDayLabel(this, ChallengeUtils.getSelectedDayIndex(this));
        }
        setTitle(title);

        List<Map<String, String>> rows = new ArrayList<>();
        for (ExerciseEntry entry : session.getExercises()) {
            Map<String, String> row = new HashMap<>();
            row.put("name", entry.getName());
            // The duration followed by a double-quote sign, for example 30 shows as 30".
            row.put("count", entry.getDuration() + "\"");
            rows.add(row);
        }
        ListView list = findViewById(R.id.list_exercises);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "count"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // With no index given, 0 shows the list from its first row.
        list.setSelection(getIntent().getIntExtra(EXTRA_INDEX, 0));

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWorkout();
            }
        });
    }

    /**
     * The Start button: this session becomes the current workout (its type, plan order, number of
     * exercises, first round) and the workout screen runs it.
     */
    protected void startWorkout() {
        // The session id serves as the workout type for every prefs write below.
        int type = session.getId();
        WorkoutPrefs.setCurrentTypeIfIdle(this, type);
        WorkoutPrefs.setCurrentPlan(this, type);
        // The number of tasks comes from RepCountLoader for this type, and the round starts at 0.
        WorkoutPrefs.setCacheInt(this, "current_total_task", new RepCountLoader().loadCount(this, type));
        WorkoutPrefs.setCacheInt(this, "current_round", 0);
        WorkoutPrefs.addRecentWorkout(this, type);
        ChallengeUtils.markChallengeStarted(this);
        // Started without extras, so ExerciseActivity begins a fresh workout and starts the
        // countdown service.
        startActivity(new Intent(this, ExerciseActivity.class));
    }
}
