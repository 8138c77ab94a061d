/*
 * Describes a workout to run: its id, its title resource and its exercise entries, built from the
 * id by the static factories. create looks up the title and the exercise list through
 * ExerciseListUtils. createSkipExtras can switch the warm-up and stretch preferences off so that
 * call runs with both off, and then puts the saved values back.
 */
package workout.homeworkouts.workouttrainer.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.ExerciseListUtils;

public class WorkoutSession implements Serializable {
    private String coverImage = "";
    private String description = "";
    private boolean enabled = true;
    /**
     * Null until setExercises is called; create fills it from ExerciseListUtils.
     */
    private ArrayList<ExerciseEntry> exercises;
    private int id;
    private int progress = 0;
    private int titleRes;
    private String stretchName = "";
    private String title = "";
    private String warmUpName = "";

    // Builds the session with warm-up and stretch switched off, then restores the previous settings.
    public static WorkoutSession createSkipExtras(Context context, int id, boolean skipExtras) {
        WorkoutSession workoutSession;
        // When skipExtras is false, the preferences are not touched.
        if (skipExtras) {
            boolean isWarmUpEnabled = WorkoutPrefs.isWarmUpEnabled(context);
            boolean isStretchEnabled = WorkoutPrefs.isStretchEnabled(context);
            // The saved values must be read before they are overwritten and restored after create;
            // otherwise the user's choices would be lost.
            WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", false);
            WorkoutPrefs.setSevenMinsBoolean(context, "do_stretch", false);
            workoutSession = create(context, id);
            WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", isWarmUpEnabled);
            WorkoutPrefs.setSevenMinsBoolean(context, "do_stretch", isStretchEnabled);
        } else {
            workoutSession = create(context, id);
        }
        return workoutSession;
    }

    /**
     * Progress starts at 0; the title and the exercise list both come from ExerciseListUtils for
     * the same id.
     */
    public static WorkoutSession create(Context context, int id) {
        WorkoutSession workoutSession = new WorkoutSession();
        workoutSession.setProgress(0);
        workoutSession.setId(id);
        workoutSession.setTitleRes(ExerciseListUtils.getTitleRes(context, id));
        workoutSession.setExercises(ExerciseListUtils.buildExerciseList(context, id));
        return workoutSession;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public ArrayList<ExerciseEntry> getExercises() {
        return this.exercises;
    }

    public void setExercises(ArrayList<ExerciseEntry> exercises) {
        this.exercises = exercises;
    }
}
