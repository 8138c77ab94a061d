/*
 * Collects the rep counts of a workout's exercises for the current mode into an array, in list
 * order.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import java.util.List;

import workout.homeworkouts.workouttrainer.entity.ExerciseItem;

public class RepsLoader {
  private ExerciseDataLoader loader;

  public RepsLoader() {
    loader = new ExerciseDataLoader();
  }

  public int[] loadReps(Context context, int workout) {
    List<ExerciseItem> list = loader.load(context, workout);
    // The array length matches the list, so while the mode and challenge day stay the same, index
    // i matches the same exercise in the other loaders.
    int[] array = new int[list.size()];
    for (int i = 0; i < list.size(); ++i) {
      ExerciseItem data = list.get(i);
      array[i] = data.getReps();
    }
    return array;
  }
}
