/*
 * Keeps a counter in prefs and uses the WorkoutCache flag workoutCompleted as a one-time token.
 * Each counted workout clears the flag, so a second call before another workout finishes changes
 * nothing.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.app.Activity;

import com.rate.dialog.RateDialog;
import com.rate.dialog.listener.RateDialogListener;

import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

public class RateHelper {

    /**
     * "rate_count" advances at most once per call. At 4 or 9 the dialog shows and the count moves
     * on, so each value shows once. Below those values, the count advances only while
     * workoutCompleted is set, and only up to 10.
     */
    public void showRatePrompt(final Activity context, RateDialogListener onKeyBackFinishDoYouShowListener) {
        int showCount = WorkoutPrefs.getSevenMinsInt(context, "rate_count", 0);
        if (showCount == 4 || showCount == 9) {
            try {
                new RateDialog("").show(context, onKeyBackFinishDoYouShowListener);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed first show is retried once, and an exception from this retry reaches
                // the caller.
                new RateDialog("").show(context, onKeyBackFinishDoYouShowListener);
            }
            WorkoutPrefs.setSevenMinsInt(context, "rate_count", ++showCount);
            // A count of 3 with the flag set becomes 4; the next call shows the dialog and stores
            // 5, whether or not a workout has finished.
            WorkoutCache.getInstance(context).workoutCompleted = false;
        } else {
            // At 10 the count still moves to 11; from 11 on neither branch changes it, so the
            // dialog never shows again.
            if (showCount <= 10 && WorkoutCache.getInstance(context).workoutCompleted) {
                WorkoutPrefs.setSevenMinsInt(context, "rate_count", ++showCount);
                WorkoutCache.getInstance(context).workoutCompleted = false;
            }
        }
    }
}
