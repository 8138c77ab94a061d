package workout.homeworkouts.workouttrainer.utils.exercises;

import android.content.Context;

import com.zj.lib.guidetips.ExerciseInfo;

import java.util.List;

public class ExerciseNamesLoader {
  private ExerciseListLoader loader;

  public ExerciseNamesLoader() {
    loader = new ExerciseListLoader();
  }

  public String[] loadNames(Context context, int workout) {
    List<ExerciseInfo> list = loader.loadExercises(context, workout);
    // One entry per exercise, in the order loadExercises returns them; an empty workout gives an
    // empty array.
    String[] array = new String[list.size()];
    for (int i = 0; i < list.size(); ++i) {
      ExerciseInfo exercise = list.get(i);
      array[i] = exercise.name;
    }
    return array;
  }
}
