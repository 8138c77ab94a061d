/*
 * Holds one diet option for the choice list: a fixed numeric type, a display title and
 * description, and a mutable checked flag that the adapter flips as the user picks a row.
 */
package com.zj.lib.recipes.diet;

public class DietType {
    private final int type;
    private final String title;
    private final String description;
    private boolean checked = false;


    public DietType(int type, String title, String description, boolean checked) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.checked = checked;
    }

    public int getType() {
        return type;
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
