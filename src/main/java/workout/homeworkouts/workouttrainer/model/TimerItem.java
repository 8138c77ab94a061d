/*
 * Section item of kind 4 for a timed step, holding an id, a duration, a title, a hint and a repeat
 * flag. All are set by the constructor and can be changed later through setters.
 */
package workout.homeworkouts.workouttrainer.model;

public class TimerItem extends SectionItem {
    private int duration = 0;
    private String hint = "";
    private boolean repeat = false;
    private String title = "";

    public TimerItem(int id, int duration, String title, String hint, boolean repeat) {
        super(id);
        setDuration(duration);
        setTitle(title);
        setHint(hint);
        setRepeat(repeat);
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRepeat() {
        return this.repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    @Override
    public int getKind() {
        // This value differs from the kinds of the other SectionItem subclasses, so callers can
        // switch on it.
        return 4;
    }
}
