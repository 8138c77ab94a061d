package workout.homeworkouts.workouttrainer.ui;

import android.view.View;

import java.util.Calendar;

/**
 * Ignores clicks that follow the last handled click within one second.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Passes only when more than 1000 ms have gone by since the last handled click; a blocked
        // click does not reset the timer.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
