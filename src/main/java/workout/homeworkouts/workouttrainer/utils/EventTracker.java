/*
 * A lazily made singleton whose logEvent writes only the event string, at debug level.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.util.Log;

/**
 * Debug event trail: each event goes to logcat, tag "EventTracker".
 */
public class EventTracker {
    private static EventTracker instance;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logEvent(Context context, String event) {
        Log.d("EventTracker", event);
    }
}
