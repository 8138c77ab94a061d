/*
 * Starts GoogleFitService on every other Google Fit broadcast by flipping the stored
 * "google_fit_retry_tag" flag: when it reads true (its default) the flag is cleared and the
 * service is started, and when false it is only set back to true.
 */
package workout.homeworkouts.workouttrainer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

public class ClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.workouthome.workouthome.googlefit")){
            if (WorkoutPrefs.getSevenMinsBoolean(context,"google_fit_retry_tag",true)){
                WorkoutPrefs.setSevenMinsBoolean(context,"google_fit_retry_tag",false);
                context.startService(new Intent(context, GoogleFitService.class));
            }else {
                WorkoutPrefs.setSevenMinsBoolean(context,"google_fit_retry_tag",true);
            }

        }
    }
}
