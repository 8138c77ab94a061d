package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

/**
 * Returns a stored rounds setting per mode; the workout number is ignored in every branch.
 */
public class LocalizedTextLoader extends ModeLoader<String> {
  @Override
  public String loadChallenge(Context context, int workout) {
    return loadChallengeText(context, workout);
  }

  @Override
  public String loadByType(Context context, int workout) {
    return loadByTypeText(context, workout);
  }

  @Override
  public String loadDefault(Context context, int workout) {
    return loadDefaultText(context, workout);
  }

  public String loadDefaultText(Context context, int workout) {
    return WorkoutPrefs.getShufflePlanRounds(context);
  }

  public String loadByTypeText(Context context, int workout) {
    return WorkoutPrefs.getShuffleStretchRounds(context);
  }

  /**
   * ModeLoader calls loadChallenge in warm-up mode, hence the warm-up rounds here.
   */
  public String loadChallengeText(Context context, int workout) {
    return WorkoutPrefs.getShuffleWarmUpRounds(context);
  }
}
