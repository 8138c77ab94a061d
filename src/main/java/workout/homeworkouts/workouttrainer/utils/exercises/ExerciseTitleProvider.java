/*
 * Resolves each workout hook to an Android string resource id for a title, so DayDispatcher can
 * turn a mode and a workout number into that title. Each get hook forwards to a protected title
 * method that returns an R.string constant, boxed to Integer, without using the Context. Many
 * hooks share one resource, so a title does not identify a workout on its own. Unlike the name and
 * exercise providers, it overrides getNone, so workout 10 in default mode gets a title instead of
 * null.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import com.df.bwtnative.op3102.R;

public class ExerciseTitleProvider extends DayDispatcher<Integer> {

  @Override
  protected Integer getChallengeStretch(Context context) {
    // Challenge stretch keeps the challenge title rather than the generic stretch title that the
    // other stretch hooks use.
    return getChallengeStretchTitle(context);
  }

  @Override
  protected Integer getLowerBody3Stretch(Context context) {
    return getLowerBody3StretchTitle(context);
  }

  @Override
  protected Integer getLowerBody2Stretch(Context context) {
    return getLowerBody2StretchTitle(context);
  }

  @Override
  protected Integer getLowerBody1Stretch(Context context) {
    return getLowerBody1StretchTitle(context);
  }

  @Override
  protected Integer getUpperBody2Stretch(Context context) {
    return getUpperBody2StretchTitle(context);
  }

  @Override
  protected Integer getUpperBody1Stretch(Context context) {
    return getUpperBody1StretchTitle(context);
  }

  @Override
  protected Integer getAbsStretch(Context context) {
    return getAbsStretchTitle(context);
  }

  @Override
  protected Integer getFullBody4Stretch(Context context) {
    return getFullBody4StretchTitle(context);
  }

  @Override
  protected Integer getFullBody3Stretch(Context context) {
    return getFullBody3StretchTitle(context);
  }

  @Override
  protected Integer getFullBody2Stretch(Context context) {
    return getFullBody2StretchTitle(context);
  }

  @Override
  protected Integer getFullBody1Stretch(Context context) {
    return getFullBody1StretchTitle(context);
  }

  @Override
  protected Integer getChallenge(Context context) {
    return getChallengeTitle(context);
  }

  @Override
  protected Integer getLowerBody3(Context context) {
    return getLowerBody3Title(context);
  }

  @Override
  protected Integer getLowerBody2(Context context) {
    return getLowerBody2Title(context);
  }

  @Override
  protected Integer getLowerBody1(Context context) {
    return getLowerBody1Title(context);
  }

  @Override
  protected Integer getUpperBody2(Context context) {
    return getUpperBody2Title(context);
  }

  @Override
  protected Integer getUpperBody1(Context context) {
    return getUpperBody1Title(context);
  }

  @Override
  protected Integer getAbs(Context context) {
    return getAbsTitle(context);
  }

  @Override
  protected Integer getFullBody4(Context context) {
    return getFullBody4Title(context);
  }

  @Override
  protected Integer getFullBody3(Context context) {
    return getFullBody3Title(context);
  }

  @Override
  protected Integer getFullBody2(Context context) {
    return getFullBody2Title(context);
  }

  @Override
  protected Integer getFullBody1(Context context) {
    return getFullBody1Title(context);
  }

  @Override
  protected Integer getChallengeWarmUp(Context context) {
    return getChallengeWarmUpTitle(context);
  }

  @Override
  protected Integer getWarmUp(Context context) {
    return getWarmUpTitle(context);
  }

  @Override
  protected Integer getNone(Context context) {
    // Workout 10 in default mode lands here, so callers receive a resource id rather than the null
    // that DayDispatcher returns by default.
    return getChallengeTitleFallback(context);
  }

  @Override
  protected Integer getStretchBeforeSleep(Context context) {
    return getStretchBeforeSleepTitle(context);
  }

  protected Integer getWarmUpTitle(Context context) {
    // Every non-challenge workout in warm-up mode shows this one title.
    return R.string.warm_up;
  }

  protected Integer getChallengeWarmUpTitle(Context context) {
    // This is the same resource as the challenge workout, the challenge stretch and the getNone
    // fallback, so all four show one title.
    return R.string.twenty_one_days_challenge;
  }

  protected Integer getFullBody1Title(Context context) {
    // Each workout title has its own resource; only the stretch variants below collapse into one.
    return R.string.full_body_1;
  }

  protected Integer getFullBody2Title(Context context) {
    return R.string.full_body_2;
  }

  protected Integer getFullBody3Title(Context context) {
    return R.string.full_body_3;
  }

  protected Integer getFullBody4Title(Context context) {
    return R.string.full_body_4;
  }

  protected Integer getAbsTitle(Context context) {
    return R.string.abs_1;
  }

  protected Integer getUpperBody1Title(Context context) {
    return R.string.upper_body_1;
  }

  protected Integer getUpperBody2Title(Context context) {
    return R.string.upper_body_2;
  }

  protected Integer getLowerBody1Title(Context context) {
    return R.string.lower_body_1;
  }

  protected Integer getLowerBody2Title(Context context) {
    return R.string.lower_body_2;
  }

  protected Integer getLowerBody3Title(Context context) {
    return R.string.lower_body_3;
  }

  protected Integer getChallengeTitle(Context context) {
    return R.string.twenty_one_days_challenge;
  }

  protected Integer getFullBody1StretchTitle(Context context) {
    // All ten body-part stretch methods return R.string.stretch, so in stretch mode the title is
    // the same for every stored type except 21.
    return R.string.stretch;
  }

  protected Integer getFullBody2StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getFullBody3StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getFullBody4StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getAbsStretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getUpperBody1StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getUpperBody2StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getLowerBody1StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getLowerBody2StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getLowerBody3StretchTitle(Context context) {
    return R.string.stretch;
  }

  protected Integer getChallengeStretchTitle(Context context) {
    return R.string.twenty_one_days_challenge;
  }

  protected Integer getStretchBeforeSleepTitle(Context context) {
    // Only loadDefault with workout 22 reaches this title, so it never appears in stretch mode.
    return R.string.stretch_before_sleep;
  }

  protected Integer getChallengeTitleFallback(Context context) {
    // It is a separate method from getChallengeTitle even though it returns the same id, so a
    // subclass can change the workout-10 title alone.
    return R.string.twenty_one_days_challenge;
  }
}
