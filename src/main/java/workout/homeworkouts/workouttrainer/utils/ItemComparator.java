/*
 * Sorts by hour and breaks ties by minute: 7:30 against 7:05 gives 25, so 7:05 sorts first.
 */
package workout.homeworkouts.workouttrainer.utils;

import java.util.Comparator;

import workout.homeworkouts.workouttrainer.model.Reminder;

/**
 * Orders reminders by time of day: hour, then minute.
 */
public class ItemComparator implements Comparator<Reminder> {

    @Override
    public int compare(Reminder a, Reminder b) {
        return a.hour != b.hour ? a.hour - b.hour : a.minute - b.minute;
    }
}
