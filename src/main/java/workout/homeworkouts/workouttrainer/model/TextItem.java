/*
 * Section item of kind 6 holding one text string given at construction, with id -1.
 */
package workout.homeworkouts.workouttrainer.model;

public class TextItem extends SectionItem {
    private String text = "";

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public int getKind() {
        return 6;
    }
}
