/*
 * Groups workout sessions for a start-to-end time range and keeps a running total of their active
 * time.
 */
package workout.homeworkouts.workouttrainer.model;

import java.util.ArrayList;
import java.util.List;

public class TrainingPeriod {
    private long end;
    private List<DayWorkout> sessions = new ArrayList();
    private long start;
    private long totalTime = 0;

    public TrainingPeriod(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public void addSession(DayWorkout dayWorkout) {
        if (dayWorkout != null) {
            this.sessions.add(dayWorkout);
            if (dayWorkout.exercises.size() > 0) {
                // Only sessions with at least one exercise count toward the total, and each is
                // counted once, when it is added. Later changes to a session do not update the
                // total.
                this.totalTime += dayWorkout.computeDuration();
            }
        }
    }

    public boolean contains(long time) {
        // Both bounds are inclusive.
        return time >= this.start && time <= this.end;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public List<DayWorkout> getSessions() {
        return this.sessions;
    }

    public int getSessionCount() {
        return this.sessions.size();
    }

    public long getStart() {
        return this.start;
    }

    public long getEnd() {
        return this.end;
    }
}
