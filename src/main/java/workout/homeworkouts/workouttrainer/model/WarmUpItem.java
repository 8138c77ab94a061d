/*
 * Section item marking a warm-up step, with kind 9, id -1 and no data.
 */
package workout.homeworkouts.workouttrainer.model;

public class WarmUpItem extends SectionItem {
    @Override
    public int getKind() {
        return 9;
    }
}
