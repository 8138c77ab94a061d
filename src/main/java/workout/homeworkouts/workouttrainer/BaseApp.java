package workout.homeworkouts.workouttrainer;

import android.app.Application;

import workout.homeworkouts.workouttrainer.data.WorkoutCache;

/**
 * The application: holds the process's WorkoutCache.
 */
public class BaseApp extends Application {
    public static WorkoutCache workoutCache;
}
