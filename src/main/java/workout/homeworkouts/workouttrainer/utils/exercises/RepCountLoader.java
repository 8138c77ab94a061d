/*
 * Counts a workout's exercises for the current mode by building the full reps array and taking its
 * length.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

public class RepCountLoader {
  private RepsLoader loader;

  public RepCountLoader() {
    loader = new RepsLoader();
  }

  public Integer loadCount(Context context, int workout) {
    int[] reps = loader.loadReps(context, workout);
    return reps.length;
  }
}
