/*
 * Maps a workout's exercises for the current mode to the variant lists that RoutineCatalog holds
 * for that workout, keeping their order.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import workout.homeworkouts.workouttrainer.entity.ExerciseItem;
import workout.homeworkouts.workouttrainer.model.VariantList;
import workout.homeworkouts.workouttrainer.utils.RoutineCatalog;

public class WorkoutListLoader {
  private ExerciseDataLoader loader;

  public WorkoutListLoader() {
    loader = new ExerciseDataLoader();
  }

  public List<VariantList> loadWorkoutList(Context context, int workout) {
    List<ExerciseItem> exercises = loader.load(context, workout);
    List<VariantList> variantList = new ArrayList<>();
    Map<Integer, VariantList> variantsById = RoutineCatalog.routinesFor(workout);
    for (ExerciseItem exercise : exercises) {
      // An id missing from the catalog map adds null, so the result has one entry per exercise and
      // its positions match RepsLoader's array.
      variantList.add(variantsById.get(exercise.getId()));
    }
    return variantList;
  }
}
