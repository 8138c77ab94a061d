/*
 * Supplies the exercise list for each workout hook by turning the hook into an asset key, reading
 * that JSON asset as an ExerciseSet and returning its items. Every load method goes through
 * loadCachedExercises, which keeps parsed sets in a static map, so once a key loads successfully
 * it is not read from assets again for the life of the class. Most keys are fixed and built by
 * buildCacheKey; the three challenge hooks use buildLanguageKey instead, whose key changes with
 * the selected challenge day. A failed load gives an empty list, but getNone is not overridden, so
 * workout 10 in default mode still yields null.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.entity.ExerciseItem;
import workout.homeworkouts.workouttrainer.entity.ExerciseSet;
import workout.homeworkouts.workouttrainer.utils.JsonAssetLoader;

public class ExerciseDataLoader extends DayDispatcher<List<ExerciseItem>> {
  // Parsed exercise sets by key, shared by all instances.
  private static Map<String, ExerciseSet> cache = new HashMap<>();

  @Override
  protected List<ExerciseItem> getChallengeStretch(Context context) {
    // Each get hook delegates to a protected load method, so a subclass can change one workout's
    // source by overriding only that method.
    return loadChallengeStretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getLowerBody3Stretch(Context context) {
    return loadLowerBody3StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getLowerBody2Stretch(Context context) {
    return loadLowerBody2StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getLowerBody1Stretch(Context context) {
    return loadLowerBody1StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getUpperBody2Stretch(Context context) {
    return loadUpperBody2StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getUpperBody1Stretch(Context context) {
    return loadUpperBody1StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getAbsStretch(Context context) {
    return loadAbsStretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody4Stretch(Context context) {
    return loadFullBody4StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody3Stretch(Context context) {
    return loadFullBody3StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody2Stretch(Context context) {
    return loadFullBody2StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody1Stretch(Context context) {
    return loadFullBody1StretchExercises(context);
  }

  @Override
  protected List<ExerciseItem> getChallenge(Context context) {
    // Challenge hooks resolve through the selected day, so two calls can return different lists if
    // that selection changes between them.
    return loadChallengeExercises(context);
  }

  @Override
  protected List<ExerciseItem> getLowerBody3(Context context) {
    return loadLowerBody3Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getLowerBody2(Context context) {
    return loadLowerBody2Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getLowerBody1(Context context) {
    return loadLowerBody1Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getUpperBody2(Context context) {
    return loadUpperBody2Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getUpperBody1(Context context) {
    return loadUpperBody1Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getAbs(Context context) {
    return loadAbsExercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody4(Context context) {
    return loadFullBody4Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody3(Context context) {
    return loadFullBody3Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody2(Context context) {
    return loadFullBody2Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getFullBody1(Context context) {
    return loadFullBody1Exercises(context);
  }

  @Override
  protected List<ExerciseItem> getChallengeWarmUp(Context context) {
    return loadChallengeWarmUpExercises(context);
  }

  @Override
  protected List<ExerciseItem> getWarmUp(Context context) {
    return loadWarmUpExercises(context);
  }

  @Override
  protected List<ExerciseItem> getStretchBeforeSleep(Context context) {
    return loadStretchBeforeSleepExercises(context);
  }

  protected List<ExerciseItem> loadWarmUpExercises(Context context) {
    // The key becomes "aa" plus this suffix, here "aakk"; the same string serves as both the asset
    // file name and the cache key.
    String targetArea = "kk";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadChallengeWarmUpExercises(Context context) {
    // Unlike the plain warm-up, this key follows the challenge day: with day 5 selected it is
    // "bbcc5ee", so each day has its own asset and its own cache entry.
    String targetArea = "ee";
    String fileName = buildLanguageKey(context, targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody1Exercises(Context context) {
    // The numbered full-body keys differ only in their digit, running from "aagg1" through
    // "aagg4".
    String targetArea = "gg1";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody2Exercises(Context context) {
    String targetArea = "gg2";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody3Exercises(Context context) {
    String targetArea = "gg3";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody4Exercises(Context context) {
    String targetArea = "gg4";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadAbsExercises(Context context) {
    String targetArea = "ff1";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadUpperBody1Exercises(Context context) {
    String targetArea = "jj1";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadUpperBody2Exercises(Context context) {
    String targetArea = "jj2";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadLowerBody1Exercises(Context context) {
    String targetArea = "hh1";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadLowerBody2Exercises(Context context) {
    String targetArea = "hh2";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadLowerBody3Exercises(Context context) {
    String targetArea = "hh3";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadChallengeExercises(Context context) {
    // An empty suffix adds nothing, so the key is "bbcc" followed by the day number alone, such as
    // "bbcc12" for day 12.
    return loadCachedExercises(context, buildLanguageKey(context, ""));
  }

  protected List<ExerciseItem> loadFullBody1StretchExercises(Context context) {
    // Stretch variants append "dd" to the matching workout suffix, giving "aagg1dd" here, so they
    // are separate assets from the workout lists.
    String targetArea = "gg1dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody2StretchExercises(Context context) {
    String targetArea = "gg2dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody3StretchExercises(Context context) {
    String targetArea = "gg3dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadFullBody4StretchExercises(Context context) {
    String targetArea = "gg4dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadAbsStretchExercises(Context context) {
    String targetArea = "ff1dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadUpperBody1StretchExercises(Context context) {
    String targetArea = "jj1dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadUpperBody2StretchExercises(Context context) {
    String targetArea = "jj2dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadLowerBody1StretchExercises(Context context) {
    String targetArea = "hh1dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadLowerBody2StretchExercises(Context context) {
    String targetArea = "hh2dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadLowerBody3StretchExercises(Context context) {
    String targetArea = "hh3dd";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  protected List<ExerciseItem> loadChallengeStretchExercises(Context context) {
    // Uses the same day-based key as loadChallengeExercises with "dd" appended, such as "bbcc12dd"
    // for day 12.
    return loadCachedExercises(context, buildLanguageKey(context, "dd"));
  }

  protected List<ExerciseItem> loadStretchBeforeSleepExercises(Context context) {
    // Only loadDefault with workout 22 reaches this method; loadStretch has no case that leads
    // here.
    String targetArea = "ii";
    String fileName = buildCacheKey(targetArea);
    return loadCachedExercises(context, fileName);
  }

  private String buildCacheKey(String targetArea) {
    // Plain concatenation with no check on the suffix, so "ff1" gives "aaff1".
    return "aa" + targetArea;
  }

  private List<ExerciseItem> loadCachedExercises(Context context, String fileName) {
    ExerciseSet result;
    // On a miss the asset is read and parsed; on a hit the stored set is reused without touching
    // assets.
    if (!cache.containsKey(fileName)) {
      result =
          JsonAssetLoader.loadFromAssets(context, fileName, ExerciseSet.class);
      // A null result from the loader is not stored, so the same key is tried again on the next
      // call.
      if (result != null) {
        cache.put(fileName, result);
      }
    } else {
      result = cache.get(fileName);
    }
    // A null set becomes a new empty ArrayList, so a failed load shows up as a workout with no
    // exercises; otherwise the result is whatever getItems returns for the set.
    return result != null ? result.getItems() : (new ArrayList<ExerciseItem>());
  }

  // Key for the currently selected challenge day, with an optional suffix.
  private String buildLanguageKey(Context context, String bodyPart) {
    // TextUtils.isEmpty is true for null as well as for "", so a null suffix adds nothing rather
    // than the text "null"; the trailing + "" has no effect. Day 3 with "ee" gives "bbcc3ee".
    return "bbcc" + ChallengeUtils.getSelectedDayNumber(context)
        + (TextUtils.isEmpty(bodyPart) ? "" : bodyPart) + "";
  }
}
