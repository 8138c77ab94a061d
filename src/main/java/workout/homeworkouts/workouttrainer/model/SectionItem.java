/*
 * Base for list section items: a fixed id, -1 when none is given, plus a kind number that each
 * subclass returns.
 */
package workout.homeworkouts.workouttrainer.model;

public abstract class SectionItem {
    private final int id;

    public abstract int getKind();

    protected SectionItem() {
        this(-1);
    }

    protected SectionItem(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
