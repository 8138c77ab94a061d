package workout.homeworkouts.workouttrainer.model;

public class ProgressEntry {
    private final int id;
    private String label = "";
    private String note = "";
    private int reps = 0;

    /**
     * Arguments are id, reps, label and note; the id is fixed, the rest can change through
     * setters.
     */
    public ProgressEntry(int i, int i2, String str, String str2) {
        this.id = i;
        setReps(i2);
        setLabel(str);
        setNote(str2);
    }

    public int getReps() {
        return this.reps;
    }

    public void setReps(int i) {
        this.reps = i;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String str) {
        this.note = str;
    }

    public int getId() {
        return this.id;
    }
}
