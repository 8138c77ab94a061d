/*
 * Both public calls build the position list 0 to n-1 for the chosen plan and join it with commas;
 * the shuffled one first permutes it with Collections.shuffle. For the warm-up and stretch, the
 * plan comes from the workout type stored as current in WorkoutPrefs, not from the type passed in.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.entity.ExerciseItem;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseDataLoader;

/**
 * Exercise orders as comma-separated positions "0,1,..,n-1" over a plan's n exercises. The type is
 * a workout for its own plan, -1 for the warm-up and -2 for the stretch of the current workout.
 */
public class IndexShuffler {

    public static String orderedIndices(Context context, int type) {
        return TextUtils.join(",", indices(context, type));
    }

    public static String shuffledIndices(Context context, int type) {
        List<Integer> indices = indices(context, type);
        // Uses the default random source, so calls may give different orders; a 4-exercise plan
        // can give "2,0,3,1".
        Collections.shuffle(indices);
        return TextUtils.join(",", indices);
    }

    private static List<Integer> indices(Context context, int type) {
        ExerciseDataLoader loader = new ExerciseDataLoader();
        int currentType = WorkoutPrefs.getCurrentType(context);
        List<ExerciseItem> plan;
        if (type == -1) {
            plan = loader.loadWarmUp(context, currentType);
        } else if (type == -2) {
            plan = loader.loadStretch(context, currentType);
        } else {
            plan = loader.loadDefault(context, type);
        }
        List<Integer> indices = new ArrayList<>();
        // A null plan gives an empty list and so an empty string.
        for (int i = 0; plan != null && i < plan.size(); i++) {
            indices.add(i);
        }
        return indices;
    }
}
