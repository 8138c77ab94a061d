/*
 * Looks up the id of the exercise at a fixed position in the list that ExerciseDataLoader gives
 * for the current mode.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import java.util.List;

import workout.homeworkouts.workouttrainer.entity.ExerciseItem;

public class IdAtIndexLoader {
  private int index;

  private ExerciseDataLoader loader;

  public IdAtIndexLoader(int index) {
    this.index = index;
    loader = new ExerciseDataLoader();
  }

  public Integer loadIdAt(Context context, int workout) {
    List<ExerciseItem> list = loader.load(context, workout);
    // The index must be below the list size, and the int id is boxed on return.
    ExerciseItem data = list.get(index);
    return data.getId();
  }
}
