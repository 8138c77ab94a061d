/*
 * Bundles a plan's sections, each a VariantList, with parallel arrays of titles, subtitles and
 * durations. The references are stored as passed and returned unchanged, so any change to the list
 * or arrays is shared with the caller.
 */
package workout.homeworkouts.workouttrainer.model;

import java.util.List;

public class WorkoutPlan {
    private final int[] durations;
    private final List<VariantList> sections;
    private final String[] subtitles;
    private final String[] titles;

    public WorkoutPlan(List<VariantList> sections, String[] titles, String[] subtitles, int[] durations) {
        this.sections = sections;
        this.titles = titles;
        this.subtitles = subtitles;
        this.durations = durations;
    }

    public List<VariantList> getSections() {
        return this.sections;
    }

    public String[] getTitles() {
        return this.titles;
    }

    public String[] getSubtitles() {
        return this.subtitles;
    }

    public int[] getDurations() {
        return this.durations;
    }
}
