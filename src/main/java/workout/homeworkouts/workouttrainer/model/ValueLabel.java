/*
 * Serializable pair of a display label and an int value, both final and fixed at construction.
 */
package workout.homeworkouts.workouttrainer.model;

import java.io.Serializable;

public class ValueLabel implements Serializable {
    private final String label;
    private final int value;

    public ValueLabel(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
