package workout.homeworkouts.workouttrainer.setting;

import android.support.v7.app.AppCompatActivity;

/**
 * The reminder settings, which the reminder notification opens.
 */
public class SettingReminderActivity extends AppCompatActivity {
}
