/*
 * Builds a WorkoutPlan from a workout's exercises by filling four parallel sequences (variants,
 * names, details and reps) that share one index per exercise.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import com.zj.lib.guidetips.ExercisesUtils;
import com.zj.lib.guidetips.ExerciseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import workout.homeworkouts.workouttrainer.entity.ExerciseItem;
import workout.homeworkouts.workouttrainer.model.VariantList;
import workout.homeworkouts.workouttrainer.model.WorkoutPlan;
import workout.homeworkouts.workouttrainer.utils.RoutineCatalog;

public class WorkoutDetailsLoader {
  private ExerciseDataLoader loader;

  public WorkoutDetailsLoader() {
    loader = new ExerciseDataLoader();
  }

  public WorkoutPlan loadDetails(Context context, int workout) {
    List<ExerciseItem> exercises = loader.load(context, workout);
    int size = exercises.size();
    List<VariantList> variantList = new ArrayList<>();
    String[] names = new String[size];
    String[] details = new String[size];
    int[] reps = new int[size];
    // The catalog is chosen by the workout argument even in stretch mode, where the exercise list
    // itself came from the stored type.
    Map<Integer, VariantList> variantsById = RoutineCatalog.routinesFor(workout);
    Map<Integer, ExerciseInfo> nameMap = ExercisesUtils.getInstance(context).exerciseMap;
    int i = 0;
    for (ExerciseItem exercise : exercises) {
      int id = exercise.getId();
      // A map lookup returns null for an id with no variant, so the variant list can hold nulls;
      // names and details instead need every id present in nameMap.
      variantList.add(variantsById.get(id));
      names[i] = nameMap.get(id).name;
      details[i] = nameMap.get(id).details;
      reps[i] = exercise.getReps();
      i++;
    }
    return new WorkoutPlan(variantList, names, details, reps);
  }
}
