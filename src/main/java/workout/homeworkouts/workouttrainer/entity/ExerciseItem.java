/*
 * A read-only pair with getters only; nothing shown here sets id or reps, so both stay 0 until
 * they are filled from outside.
 */
package workout.homeworkouts.workouttrainer.entity;

/**
 * One exercise of a workout plan asset: the exercise id and its count (reps or seconds).
 */
public class ExerciseItem {
    private int id;
    private int reps;

    public int getId() {
        return id;
    }

    public int getReps() {
        return reps;
    }
}
