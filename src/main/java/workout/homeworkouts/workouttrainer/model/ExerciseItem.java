/*
 * Section item carrying an id, a count, and title, description and notes strings, all set through
 * the constructor. It reports kind 10 so list code can tell it apart from the other SectionItem
 * subclasses.
 */
package workout.homeworkouts.workouttrainer.model;

public class ExerciseItem extends SectionItem {
    private int count = 0;
    private String description = "";
    private String notes = "";
    private String title = "";

    public ExerciseItem(int id, int count, String title, String description, String notes) {
        super(id);
        setCount(count);
        setTitle(title);
        setDescription(description);
        setNotes(notes);
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getKind() {
        // Each SectionItem subclass here returns its own constant, and no other subclass uses 10.
        return 10;
    }
}
