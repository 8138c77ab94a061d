/*
 * Section item of kind 7 holding a rest length in seconds, which is 0 until set; its id is -1.
 */
package workout.homeworkouts.workouttrainer.model;

public class RestItem extends SectionItem {
    private int seconds = 0;

    public int getSeconds() {
        return this.seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public int getKind() {
        return 7;
    }
}
