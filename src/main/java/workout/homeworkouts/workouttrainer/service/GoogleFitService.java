/*
 * A started service that only logs one line and stops itself at once; it also refuses binding.
 */
package workout.homeworkouts.workouttrainer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the upload of finished workouts to Google Fit. Google Fit is a sign-in service and
 * is not rebuilt: this service only says so in the log and stops itself; nothing is sent.
 */
public class GoogleFitService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("GoogleFitService", "Google Fit is not available here; the workout is not sent");
        stopSelf();
        // START_NOT_STICKY: if the process is killed, the system does not restart the service for
        // this command.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
