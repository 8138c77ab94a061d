/*
 * Returns the one entry at a fixed position in the variant list that WorkoutListLoader builds for
 * a workout.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import java.util.List;

import workout.homeworkouts.workouttrainer.model.VariantList;

public class ExerciseAtIndexLoader {
  private WorkoutListLoader loader;
  private int index;

  public ExerciseAtIndexLoader(int index) {
    this.index = index;
    loader = new WorkoutListLoader();
  }

  public VariantList loadExerciseAt(Context context, int workout) {
    List<VariantList> list = loader.loadWorkoutList(context, workout);
    // The index is fixed at construction and must be below the list size, or get throws
    // IndexOutOfBoundsException.
    return list.get(index);
  }
}
