/*
 * Wraps the ordered list of ExerciseItem; the list starts empty, and getItems hands out the list
 * itself, so a caller that changes it changes this set.
 */
package workout.homeworkouts.workouttrainer.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A workout plan asset, {"items":[{"id":..,"reps":..},..]}, in exercise order.
 */
public class ExerciseSet {
    private List<ExerciseItem> items = new ArrayList<>();

    public List<ExerciseItem> getItems() {
        return items;
    }
}
