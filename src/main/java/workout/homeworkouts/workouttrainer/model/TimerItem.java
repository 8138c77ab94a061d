package workout.homeworkouts.workouttrainer.model;

public class TimerItem extends SectionItem {
    private int duration = 0;
    private String hint = "";
    private boolean repeat = false;
    private String title = "";

    /**
     * Arguments are id, duration, title, hint and repeat flag in that order; the id goes to
     * SectionItem.
     */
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

    public void setHint(String str) {
        this.hint = str;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int i) {
        this.duration = i;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public boolean isRepeat() {
        return this.repeat;
    }

    public void setRepeat(boolean z) {
        this.repeat = z;
    }

    @Override
    public int getKind() {
        // Kind code 4.
        return 4;
    }
}
