/*
 * Maps each ModeLoader mode to a rounds value read from WorkoutPrefs. Warm-up, stretch and the
 * default case each forward to a public helper that reads one preference. The helpers are public,
 * so a caller that already knows the mode can read its rounds directly and skip the dispatch.
 * Nothing is cached, so every call reads the current stored value.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * Returns a stored rounds setting per mode; the workout number is ignored in every branch.
 */
public class ShuffleRoundsLoader extends ModeLoader<String> {
  @Override
  public String loadWarmUp(Context context, int workout) {
    return loadWarmUpRounds(context, workout);
  }

  @Override
  public String loadStretch(Context context, int workout) {
    return loadStretchRounds(context, workout);
  }

  /**
   * The default case is the plan case: it returns the plan rounds setting.
   */
  @Override
  public String loadDefault(Context context, int workout) {
    return loadPlanRounds(context, workout);
  }

  public String loadPlanRounds(Context context, int workout) {
    return WorkoutPrefs.getShufflePlanRounds(context);
  }

  public String loadStretchRounds(Context context, int workout) {
    return WorkoutPrefs.getShuffleStretchRounds(context);
  }

  /**
   * ModeLoader calls loadWarmUp in warm-up mode, hence the warm-up rounds here.
   */
  public String loadWarmUpRounds(Context context, int workout) {
    return WorkoutPrefs.getShuffleWarmUpRounds(context);
  }
}
