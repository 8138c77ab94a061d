/*
 * Pairs a final id with reps, label and note values. All four are given in the constructor, and
 * the last three can be changed later through setters; before the constructor assigns them, reps
 * is 0 and the strings are empty.
 */
package workout.homeworkouts.workouttrainer.model;

public class ProgressEntry {
    private final int id;
    private String label = "";
    private String note = "";
    private int reps = 0;

    public ProgressEntry(int id, int reps, String label, String note) {
        this.id = id;
        setReps(reps);
        setLabel(label);
        setNote(note);
    }

    public int getReps() {
        return this.reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getId() {
        return this.id;
    }
}
