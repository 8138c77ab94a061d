/*
 * Sets up the main screen and adds the home list fragment only on a fresh start, so a recreated
 * activity keeps the fragment that was restored. It clears the reminder notification when the
 * notification opened the screen. On every restart it asks that fragment to refresh.
 */
package workout.homeworkouts.workouttrainer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.fragment.WorkoutTabFragment;
import workout.homeworkouts.workouttrainer.reminder.ReminderNotifier;

/**
 * The main screen: hosts the home workout list. The reminder notification opens it with the extra
 * "from" = "FROM_NOTIFICATION", and the notification goes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A restored state already holds the fragment, and replacing it again would throw away the
        // restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, WorkoutTabFragment.newInstance())
                    .commit();
        }
        if ("FROM_NOTIFICATION".equals(getIntent().getStringExtra("from"))) {
            new ReminderNotifier(this).cancelReminderNotification();
        }
    }

    /** Back on the main screen, after a workout say, the list's stats card is brought up to date. */
    @Override
    protected void onRestart() {
        // The cast below relies on the container holding the WorkoutTabFragment that onCreate put
        // there.
        super.onRestart();
        ((WorkoutTabFragment) getSupportFragmentManager().findFragmentById(R.id.container)).refreshChallengeItem();
    }
}
