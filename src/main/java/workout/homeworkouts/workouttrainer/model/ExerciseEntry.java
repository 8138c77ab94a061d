/*
 * Serializable holder for one exercise's name, image name, duration and optional variant list,
 * exposed through plain getters and setters. Duration starts at 30 and the strings start empty.
 * variants stays null until setVariants is called, so callers must check it before use.
 */
package workout.homeworkouts.workouttrainer.model;

import java.io.Serializable;

public class ExerciseEntry implements Serializable {
    private int duration = 30;
    private String imageName = "";
    private String name = "";
    private VariantList variants;

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public VariantList getVariants() {
        return this.variants;
    }

    public void setVariants(VariantList variantList) {
        this.variants = variantList;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
