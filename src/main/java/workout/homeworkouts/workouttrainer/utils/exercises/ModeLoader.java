/*
 * Chooses which of three abstract loaders runs from the stored mode preferences, checking warm-up,
 * then stretch, then default.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

public abstract class ModeLoader<T> {
  // Picks the warm-up, stretch or regular variant depending on the current mode.
  public T load(Context context, int workout) {
    // Warm-up is checked first, so it wins when both flags are on.
    if (WorkoutPrefs.isWarmUpEnabled(context)) {
      return loadWarmUp(context, workout);
    } else if (WorkoutPrefs.isStretchEnabled(context)) {
      // Stretch mode ignores the workout argument and uses the stored "current_type", or 0 if it
      // is unset, which loadStretch sends to the full-body-1 stretch.
      int type = WorkoutPrefs.getSevenMinsInt(context, "current_type", 0);
      return loadStretch(context, type);
    } else {
      return loadDefault(context, workout);
    }
  }
  public abstract T loadWarmUp(Context context, int workout);
  public abstract T loadStretch(Context context, int workout);
  public abstract T loadDefault(Context context, int workout);
}
