/*
 * Immutable: the three final fields are set once by the constructor, which takes height before
 * weight, so callers must keep that order.
 */
package workout.homeworkouts.workouttrainer.model;

/**
 * One stored body weight of a day; height is 0 where only the weight was read.
 */
public class WeightRecord {
    public final double height;
    public final double weight;
    public final long date;

    public WeightRecord(double height, double weight, long date) {
        this.height = height;
        this.weight = weight;
        this.date = date;
    }
}
