/*
 * Returns the absolute path of the app's private files directory as a string, read from the
 * context on each call.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

public class StorageUtils {

    /**
     * The app's own files directory, where crash.log is kept.
     */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
