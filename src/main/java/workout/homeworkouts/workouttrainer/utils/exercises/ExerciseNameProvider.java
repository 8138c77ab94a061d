/*
 * Gives each workout hook a fixed string name, so DayDispatcher can turn a mode and a workout
 * number into the name of the routine being run. Every method ignores its Context and returns a
 * literal, and the get hooks forward to protected name methods that a subclass can override one at
 * a time. getNone is not overridden, so workout 10 in default mode yields null.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

public class ExerciseNameProvider extends DayDispatcher<String> {

  @Override
  protected String getChallengeStretch(Context context) {
    // All three challenge names are fixed, unlike the ExerciseDataLoader keys for the same hooks,
    // which include the selected day.
    return getChallengeStretchName(context);
  }

  @Override
  protected String getLowerBody3Stretch(Context context) {
    return getLowerBody3StretchName(context);
  }

  @Override
  protected String getLowerBody2Stretch(Context context) {
    return getLowerBody2StretchName(context);
  }

  @Override
  protected String getLowerBody1Stretch(Context context) {
    return getLowerBody1StretchName(context);
  }

  @Override
  protected String getUpperBody2Stretch(Context context) {
    return getUpperBody2StretchName(context);
  }

  @Override
  protected String getUpperBody1Stretch(Context context) {
    return getUpperBody1StretchName(context);
  }

  @Override
  protected String getAbsStretch(Context context) {
    return getAbsStretchName(context);
  }

  @Override
  protected String getFullBody4Stretch(Context context) {
    return getFullBody4StretchName(context);
  }

  @Override
  protected String getFullBody3Stretch(Context context) {
    return getFullBody3StretchName(context);
  }

  @Override
  protected String getFullBody2Stretch(Context context) {
    return getFullBody2StretchName(context);
  }

  @Override
  protected String getFullBody1Stretch(Context context) {
    // This is also the result in stretch mode when the stored type is 0 or has no case of its own.
    return getFullBody1StretchName(context);
  }

  @Override
  protected String getChallenge(Context context) {
    return getChallengeName(context);
  }

  @Override
  protected String getLowerBody3(Context context) {
    return getLowerBody3Name(context);
  }

  @Override
  protected String getLowerBody2(Context context) {
    return getLowerBody2Name(context);
  }

  @Override
  protected String getLowerBody1(Context context) {
    return getLowerBody1Name(context);
  }

  @Override
  protected String getUpperBody2(Context context) {
    return getUpperBody2Name(context);
  }

  @Override
  protected String getUpperBody1(Context context) {
    return getUpperBody1Name(context);
  }

  @Override
  protected String getAbs(Context context) {
    return getAbsName(context);
  }

  @Override
  protected String getFullBody4(Context context) {
    return getFullBody4Name(context);
  }

  @Override
  protected String getFullBody3(Context context) {
    return getFullBody3Name(context);
  }

  @Override
  protected String getFullBody2(Context context) {
    return getFullBody2Name(context);
  }

  @Override
  protected String getFullBody1(Context context) {
    // This is the default for any number loadDefault does not match, such as 0 or 11.
    return getFullBody1Name(context);
  }

  @Override
  protected String getChallengeWarmUp(Context context) {
    return getChallengeWarmUpName(context);
  }

  @Override
  protected String getWarmUp(Context context) {
    // Every workout except 21 reaches this hook in warm-up mode.
    return getWarmUpName(context);
  }

  @Override
  protected String getStretchBeforeSleep(Context context) {
    return getStretchBeforeSleepName(context);
  }

  protected String getWarmUpName(Context context) {
    // Because loadWarmUp routes every non-challenge workout here, they all share this one name.
    return "warm_up_1";
  }

  protected String getChallengeWarmUpName(Context context) {
    // Challenge names share the prefix "21_days_challenge" and differ by suffix: none for the
    // workout, "_warm_up" and "_stretch" for the other two modes.
    return "21_days_challenge_warm_up";
  }

  protected String getFullBody1Name(Context context) {
    // Body-part names follow the area plus a number, and each stretch variant adds "_stretch" to
    // the matching workout name, as in "full_body_1" and "full_body_1_stretch".
    return "full_body_1";
  }

  protected String getFullBody2Name(Context context) {
    return "full_body_2";
  }

  protected String getFullBody3Name(Context context) {
    return "full_body_3";
  }

  protected String getFullBody4Name(Context context) {
    return "full_body_4";
  }

  protected String getAbsName(Context context) {
    // Abs has a single workout, still numbered "_1", and is reached through loadDefault's case 4.
    return "abs_1";
  }

  protected String getUpperBody1Name(Context context) {
    return "upper_body_1";
  }

  protected String getUpperBody2Name(Context context) {
    return "upper_body_2";
  }

  protected String getLowerBody1Name(Context context) {
    return "lower_body_1";
  }

  protected String getLowerBody2Name(Context context) {
    return "lower_body_2";
  }

  protected String getLowerBody3Name(Context context) {
    return "lower_body_3";
  }

  protected String getChallengeName(Context context) {
    return "21_days_challenge";
  }

  protected String getFullBody1StretchName(Context context) {
    // Every name in this class is a distinct string, so the result tells each workout and stretch
    // variant apart, unlike the shared titles in ExerciseTitleProvider.
    return "full_body_1_stretch";
  }

  protected String getFullBody2StretchName(Context context) {
    return "full_body_2_stretch";
  }

  protected String getFullBody3StretchName(Context context) {
    return "full_body_3_stretch";
  }

  protected String getFullBody4StretchName(Context context) {
    return "full_body_4_stretch";
  }

  protected String getAbsStretchName(Context context) {
    return "abs_1_stretch";
  }

  protected String getUpperBody1StretchName(Context context) {
    return "upper_body_1_stretch";
  }

  protected String getUpperBody2StretchName(Context context) {
    return "upper_body_2_stretch";
  }

  protected String getLowerBody1StretchName(Context context) {
    return "lower_body_1_stretch";
  }

  protected String getLowerBody2StretchName(Context context) {
    return "lower_body_2_stretch";
  }

  protected String getLowerBody3StretchName(Context context) {
    return "lower_body_3_stretch";
  }

  protected String getChallengeStretchName(Context context) {
    return "21_days_challenge_stretch";
  }

  protected String getStretchBeforeSleepName(Context context) {
    // Only loadDefault with workout 22 reaches this name, and no stretch counterpart exists.
    return "stretch_before_sleep";
  }
}
