/*
 * Section item marking a stretch step, with kind 8, id -1 and no data.
 */
package workout.homeworkouts.workouttrainer.model;

public class StretchItem extends SectionItem {
    @Override
    public int getKind() {
        return 8;
    }
}
