/*
 * Looks up the video URL of the exercise at one fixed position in a workout's exercise list. Each
 * call reloads the whole list through ExerciseListLoader and reads a single entry from it.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import com.zj.lib.guidetips.ExerciseInfo;

import java.util.List;

public class VideoUrlAtIndexLoader {
  private int index;

  /**
   * Created once per instance and reused for every lookup.
   */
  private ExerciseListLoader loader;

  public VideoUrlAtIndexLoader(int index) {
    this.index = index;
    loader = new ExerciseListLoader();
  }

  public String loadVideoUrlAt(Context context, int workout) {
    List<ExerciseInfo> exercises = loader.loadExercises(context, workout);
    // index is fixed at construction and must be below the list size, or get throws
    // IndexOutOfBoundsException.
    ExerciseInfo exercise = exercises.get(index);
    // Returned as stored, so a null field on the exercise comes back as null.
    return exercise.videoUrl;
  }
}
