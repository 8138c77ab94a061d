/*
 * Turns a workout's exercise items, chosen by the current mode, into the library's ExerciseInfo
 * entries in the same order.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import com.zj.lib.guidetips.ExercisesUtils;
import com.zj.lib.guidetips.ExerciseInfo;

import java.util.ArrayList;
import java.util.List;

import workout.homeworkouts.workouttrainer.entity.ExerciseItem;

public class ExerciseListLoader {
  private ExerciseDataLoader loader;

  public ExerciseListLoader() {
    loader = new ExerciseDataLoader();
  }

  public List<ExerciseInfo> loadExercises(Context context, int workout) {
    List<ExerciseItem> exercises = loader.load(context, workout);
    List<ExerciseInfo> infos = new ArrayList<>();
    // A null list, which ExerciseDataLoader gives for workout 10 in default mode, yields an empty
    // result.
    if (exercises != null) {
      for (ExerciseItem data : exercises) {
        // exerciseMap is a Map, so an id it lacks adds a null entry instead of being skipped.
        infos.add(ExercisesUtils.getInstance(context).exerciseMap.get(data.getId()));
      }
    }
    return infos;
  }
}
