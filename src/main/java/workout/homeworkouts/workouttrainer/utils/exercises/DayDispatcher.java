/*
 * Maps a workout number to one of a set of per-workout hooks, for each of the three modes
 * ModeLoader.load can choose, so subclasses only supply values and never see the numbers.
 * loadWarmUp, loadStretch and loadDefault each switch on the number and call exactly one hook, and
 * numbers with no case fall to the plain warm-up or full-body-1 getters. T is an exercise list in
 * ExerciseDataLoader, a name string in ExerciseNameProvider and a title resource id in
 * ExerciseTitleProvider.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

public abstract class DayDispatcher<T> extends ModeLoader<T> {

  @Override
  public T loadWarmUp(Context context, int workout) {
    // Only 21 has its own warm-up; every other number, including 1 to 9, 10 and 22, shares
    // getWarmUp.
    switch (workout) {
      case 21:
        return getChallengeWarmUp(context);
      default:
        return getWarmUp(context);
    }
  }

  @Override
  public T loadStretch(Context context, int workout) {
    // When ModeLoader.load is the caller, this number is the stored current type, not the workout.
    // There is no case for 10 or 22, so both fall to getFullBody1Stretch, as do 0 and any value
    // outside 1 to 9 and 21.
    switch (workout) {
      case 1:
        return getFullBody2Stretch(context);
      case 2:
        return getFullBody3Stretch(context);
      case 3:
        return getFullBody4Stretch(context);
      case 4:
        return getAbsStretch(context);
      case 5:
        return getUpperBody1Stretch(context);
      case 6:
        return getUpperBody2Stretch(context);
      case 7:
        return getLowerBody1Stretch(context);
      case 8:
        return getLowerBody2Stretch(context);
      case 9:
        return getLowerBody3Stretch(context);
      case 21:
        return getChallengeStretch(context);
      default:
        return getFullBody1Stretch(context);
    }
  }

  @Override
  public T loadDefault(Context context, int workout) {
    // 10 goes to getNone, the one hook with a body, so a subclass that does not override it yields
    // null for that number.
    switch (workout) {
      case 1:
        return getFullBody2(context);
      case 2:
        return getFullBody3(context);
      case 3:
        return getFullBody4(context);
      case 4:
        return getAbs(context);
      case 5:
        return getUpperBody1(context);
      case 6:
        return getUpperBody2(context);
      case 7:
        return getLowerBody1(context);
      case 8:
        return getLowerBody2(context);
      case 9:
        return getLowerBody3(context);
      case 10:
        return getNone(context);
      case 22:
        return getStretchBeforeSleep(context);
      case 21:
        return getChallenge(context);
      default:
        return getFullBody1(context);
    }
  }

  protected abstract T getChallengeStretch(Context context);
  protected abstract T getLowerBody3Stretch(Context context);
  protected abstract T getLowerBody2Stretch(Context context);
  protected abstract T getLowerBody1Stretch(Context context);
  protected abstract T getUpperBody2Stretch(Context context);
  protected abstract T getUpperBody1Stretch(Context context);
  protected abstract T getAbsStretch(Context context);
  protected abstract T getFullBody4Stretch(Context context);
  protected abstract T getFullBody3Stretch(Context context);
  protected abstract T getFullBody2Stretch(Context context);
  protected abstract T getFullBody1Stretch(Context context);
  protected abstract T getChallenge(Context context);
  protected abstract T getLowerBody3(Context context);
  protected abstract T getLowerBody2(Context context);
  protected abstract T getLowerBody1(Context context);
  protected abstract T getUpperBody2(Context context);
  protected abstract T getUpperBody1(Context context);
  protected abstract T getAbs(Context context);
  protected abstract T getFullBody4(Context context);
  protected abstract T getFullBody3(Context context);
  protected abstract T getFullBody2(Context context);
  protected abstract T getFullBody1(Context context);
  protected abstract T getChallengeWarmUp(Context context);
  protected abstract T getWarmUp(Context context);
  /**
   * Default hook for workout 10 in default mode; it returns null unless a subclass overrides it,
   * as ExerciseTitleProvider does.
   */
  protected T getNone(Context context) {
    return null;
  }
  protected abstract T getStretchBeforeSleep(Context context);
}
