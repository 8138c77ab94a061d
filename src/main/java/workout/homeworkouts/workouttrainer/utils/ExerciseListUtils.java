/*
 * Builds the list of exercise entries for one workout plan. It reads parallel arrays for titles,
 * subtitles, durations and variant sections, and orders the entries by a saved list of indices
 * when that list has one entry per exercise, otherwise in natural order.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.ExerciseEntry;
import workout.homeworkouts.workouttrainer.model.VariantList;
import workout.homeworkouts.workouttrainer.model.WorkoutPlan;
import workout.homeworkouts.workouttrainer.utils.exercises.ExerciseTitleProvider;
import workout.homeworkouts.workouttrainer.utils.exercises.WorkoutDetailsLoader;

public class ExerciseListUtils {

    public static int getTitleRes(Context context, int listIndex) {
        return new ExerciseTitleProvider().load(context, listIndex);
    }

    public static ArrayList<ExerciseEntry> buildExerciseList(Context context, int listIndex) {
        // The plan's arrays and section list are indexed together, so they must share the same
        // length.
        WorkoutPlan plan = new WorkoutDetailsLoader().loadDetails(context, listIndex);
        List<VariantList> variantList = plan.getSections();
        String[] names = plan.getTitles();
        String[] images = plan.getSubtitles();
        int[] times = plan.getDurations();

        ArrayList<ExerciseEntry> list = new ArrayList<>();
        String oldDays[] = WorkoutPrefs.getWorkoutPlanParts(context);
        // use the saved order only when it covers every exercise
        if (oldDays.length == times.length) {
            for (String day : oldDays) {
                // A non-numeric entry throws NumberFormatException, and an index outside the
                // arrays throws; duplicated indices produce duplicated entries.
                int d = Integer.parseInt(day);
                ExerciseEntry entry = new ExerciseEntry();
                entry.setName(names[d]);
                entry.setImageName(images[d]);
                entry.setVariants(variantList.get(d));
                entry.setDuration(times[d]);
                list.add(entry);
            }
        } else {
            for (int d=0; d<times.length; d++) {
                ExerciseEntry entry = new ExerciseEntry();
                entry.setName(names[d]);
                entry.setImageName(images[d]);
                entry.setVariants(variantList.get(d));
                entry.setDuration(times[d]);
                list.add(entry);
            }
        }
        return list;
    }
}
