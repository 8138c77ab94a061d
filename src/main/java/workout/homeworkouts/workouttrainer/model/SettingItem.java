package workout.homeworkouts.workouttrainer.model;

public class SettingItem {
    /**
     * count and attributePosition have no initializer, so they start at 0.
     */
    private int attributePosition;
    private int count;
    private boolean enabled = true;
    private boolean locked = false;
    private int level = 0;
    private String name = "";
    private boolean selected = false;
    private String subtitle = "";

    public int getCount() {
        return this.count;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int i) {
        this.level = i;
    }

    public int getPosition() {
        return this.attributePosition;
    }

    public void setPosition(int i) {
        this.attributePosition = i;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
