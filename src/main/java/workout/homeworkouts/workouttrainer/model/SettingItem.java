/*
 * Mutable state for one settings row: name, subtitle, count, level, position, and selected,
 * enabled and locked flags. Enabled starts true, and the other fields start false, zero or empty.
 */
package workout.homeworkouts.workouttrainer.model;

public class SettingItem {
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

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Position is kept in attributePosition, which defaults to 0 like count.
     */
    public int getPosition() {
        return this.attributePosition;
    }

    public void setPosition(int position) {
        this.attributePosition = position;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Starts false and changes only through setSelected.
     */
    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
