/*
 * Returns the rep count of the exercise at a fixed position in the array that RepsLoader builds.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

public class RepAtIndexLoader {
  private int index;
  private RepsLoader loader;

  public RepAtIndexLoader(int index) {
    this.index = index;
    this.loader = new RepsLoader();
  }

  public Integer loadRepAt(Context context, int workout) {
    int[] reps = loader.loadReps(context, workout);
    // The index must lie between 0 and length minus one, or the array access throws.
    return reps[index];
  }
}
