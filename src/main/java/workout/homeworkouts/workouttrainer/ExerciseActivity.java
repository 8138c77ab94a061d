/*
 * Runs the workout screen. CountDownService drives the countdown and saves its progress in the
 * cache prefs under "current_status", "current_task" and "left_counts". The activity listens for
 * the service's update broadcasts and sends it numbered commands. Pausing adds a pause screen over
 * the timer screen and records the pause. Resuming, skipping or going back writes the wanted
 * position to the prefs and restarts the service with CONTINUE_TAG. ExerciseActivity.paused, the
 * pause's start time and the WorkoutCache round data are the shared state these steps keep in
 * step.
 */
package workout.homeworkouts.workouttrainer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.fragment.PauseFragment;
import workout.homeworkouts.workouttrainer.fragment.RestFragment;
import workout.homeworkouts.workouttrainer.fragment.TaskFragment;
import workout.homeworkouts.workouttrainer.fragment.TimerFragment;
import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.ExerciseLog;
import workout.homeworkouts.workouttrainer.model.Pause;
import workout.homeworkouts.workouttrainer.reminder.ReminderNotifier;
import workout.homeworkouts.workouttrainer.service.CountDownService;

/**
 * The workout screen. CountDownService runs the workout of the current type and keeps its state in
 * the cache prefs; each of its broadcasts brings the screen of its status: the rest countdown
 * (status 1), the exercise (status 2) or the end (status 5). The pause screen holds the countdown
 * by stopping the service, which starts again with CONTINUE_TAG from the stored state.
 */
public class ExerciseActivity extends AppCompatActivity implements PauseFragment.PauseListener {
    /**
     * The broadcast action the service's receiver listens on. sendCommand puts the command number
     * in the extra "command".
     */
    private static final String COMMAND_ACTION = "com.workouthome.workouthome.countdownservice.receiver";
    /**
     * The action of the service's updates. Only command 8 changes the screen.
     */
    private static final String UPDATE_ACTION = "com.workouthome.workouthome.mianactivity.receiver";
    private static final String PAUSE_TAG = "PauseFragment";

    /**
     * Saved in onSaveInstanceState and restored in onCreate. While it is true, updates and the
     * onStop notification are skipped.
     */
    private boolean paused;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The pause screen stays until the user leaves it.
            if (intent.getIntExtra("command", 0) == 8 && !paused) {
                showStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        // Registered in onCreate and removed in onDestroy, so updates also arrive while the
        // activity is stopped.
        registerReceiver(updateReceiver, new IntentFilter(UPDATE_ACTION));
        // No daily reminder during a workout.
        WorkoutCache.getInstance(this).suppressReminder = true;

        // The fragment manager restores the screens itself, but the pause screen's listener is not
        // saved and must be set again.
        if (savedInstanceState != null) {
            paused = savedInstanceState.getBoolean("paused");
            PauseFragment pauseFragment = (PauseFragment) getSupportFragmentManager().findFragmentByTag(PAUSE_TAG);
            if (pauseFragment != null) {
                pauseFragment.setPauseListener(this);
            }
        } else if (getIntent().getBooleanExtra("from_notification", false) && WorkoutCache.getInstance(this).serviceRunning) {
            // From the progress notification: the workout is still running.
            showStatus();
        } else {
            // A fresh open with no saved state starts a new workout, as also happens for a
            // notification tap once the service has stopped.
            startWorkout();
        }
    }

    /**
     * A new workout of the current type, with a fresh round: the last workout's round, pauses and
     * totals must not be saved into this one's history.
     */
    private void startWorkout() {
        WorkoutCache cache = WorkoutCache.getInstance(this);
        // Each record is built with null, so the last workout's data cannot leak into this one.
        cache.roundData = new DayWorkout(null);
        cache.exerciseData = new ExerciseLog(null);
        cache.pauseData = new Pause(null);
        cache.currentExerciseCount = 0;
        cache.currentTotalTimes = 0;
        cache.currentTotalPauses = 0;
        cache.adRequested = false;
        // Reset before the service starts, so showStatus does not act on the last workout's status
        // 5.
        WorkoutPrefs.setCacheInt(this, "current_status", 0);
        startService(new Intent(this, CountDownService.class));
    }

    /**
     * The screen of the service's status: 1 the rest, 2 the exercise, 5 the end.
     */
    private void showStatus() {
        // Any other status, such as 0, 6 or 7, leaves the screen as it is.
        int status = WorkoutPrefs.getCacheInt(this, "current_status", 0);
        if (status == 5) {
            finishWorkout();
            return;
        }
        Fragment fragment = null;
        if (status == 1) {
            fragment = new RestFragment();
        } else if (status == 2) {
            fragment = new TaskFragment();
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.exercise_container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Status 5: the service has saved the workout's last round in the history and stopped; the
     * result page shows it.
     */
    private void finishWorkout() {
        // Removes the workout's notification before the result page opens.
        new ReminderNotifier(this).cancel();
        startActivity(new Intent(this, ResultActivity.class));
        // Finishing keeps Back on the result page from returning to the ended workout.
        finish();
    }

    private void sendCommand(int command) {
        sendBroadcast(new Intent(COMMAND_ACTION).putExtra("command", command));
    }

    /**
     * true shows the pause screen and holds the countdown where it is; false goes on from there.
     */
    public void setPaused(boolean pause) {
        // A call matching the current state does nothing, so a repeated pause never adds a second
        // pause screen.
        if (pause == paused) {
            return;
        }
        if (!pause) {
            onPlay();
            return;
        }
        paused = true;
        sendCommand(1);
        // A new record per pause, started now. endPause closes it.
        WorkoutCache.getInstance(this).pauseData = new Pause(null);
        WorkoutCache.getInstance(this).pauseData.start = System.currentTimeMillis();
        PauseFragment pauseFragment = new PauseFragment();
        pauseFragment.setPauseListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.exercise_container, pauseFragment, PAUSE_TAG).commitAllowingStateLoss();
    }

    /**
     * The pause is over: its time goes to the exercise, where the round's length leaves it out.
     */
    private void endPause() {
        paused = false;
        WorkoutCache cache = WorkoutCache.getInstance(this);
        // For example, a pause started at 10 000 ms and ended at 22 000 ms adds a 12-second pause
        // to the exercise.
        cache.pauseData.end = System.currentTimeMillis();
        cache.exerciseData.pauses.add(cache.pauseData);
        // A fresh record, so a later pause never changes the one just saved.
        cache.pauseData = new Pause(null);
        Fragment pauseFragment = getSupportFragmentManager().findFragmentByTag(PAUSE_TAG);
        if (pauseFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(pauseFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Starts the service again on the stored count, without the screen update (6 goes on with the
     * rest, 7 with the exercise), and lets the screen shown run on.
     */
    private void continueCountdown() {
        int status = WorkoutPrefs.getCacheInt(this, "current_status", 0);
        // Status 2 becomes 7 and every other status becomes 6. For example, a pause during rest
        // (1) continues as 6.
        WorkoutPrefs.setCacheInt(this, "current_status", status == 2 ? 7 : 6);
        startService(new Intent(this, CountDownService.class).putExtra("CONTINUE_TAG", true));
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.exercise_container);
        // Only a TimerFragment is told to resume. Other screens are left alone.
        if (screen instanceof TimerFragment) {
            ((TimerFragment) screen).resumeExercise();
        }
    }

    @Override
    public void onPlay() {
        endPause();
        continueCountdown();
    }

    /**
     * Ends what is on at the service's next tick: the rest gives way to its exercise, and the
     * exercise is done and the rest before the next one begins.
     */
    @Override
    public void onNext() {
        endPause();
        // One count left, so the restarted countdown ends at its next tick.
        WorkoutPrefs.setCacheInt(this, "left_counts", 1);
        continueCountdown();
    }

    /**
     * Back a task, to the rest before it (the first task's rest starts again).
     */
    @Override
    public void onPrevious() {
        endPause();
        int task = WorkoutPrefs.getCacheInt(this, "current_task", 0);
        // For example, task 3 goes back to 2, and task 0 stays 0.
        WorkoutPrefs.setCacheInt(this, "current_task", Math.max(0, task - 1));
        // Status 1 rather than the 6 or 7 of continueCountdown, so the service takes the rest from
        // its start.
        WorkoutPrefs.setCacheInt(this, "current_status", 1);
        startService(new Intent(this, CountDownService.class).putExtra("CONTINUE_TAG", true));
    }

    @Override
    public void onBackPressed() {
        // Leaving ends the workout; the exercises done so far are in the history already.
        sendCommand(2);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with command 10 in onStop.
        sendCommand(11);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Out of sight, the running workout shows its progress in a notification.
        if (!paused && !isFinishing()) {
            sendCommand(10);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so a rotated or recreated screen stays paused.
        outState.putBoolean("paused", paused);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        // Lets the daily reminder show again once the workout screen is gone.
        WorkoutCache.getInstance(this).suppressReminder = false;
        super.onDestroy();
    }
}
