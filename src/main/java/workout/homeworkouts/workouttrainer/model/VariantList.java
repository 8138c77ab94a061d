/*
 * Serializable wrapper over a list of ValueLabel variants, read by index; an out-of-range index
 * throws from the underlying list.
 */
package workout.homeworkouts.workouttrainer.model;

import java.io.Serializable;
import java.util.List;

public class VariantList implements Serializable {
    private final List<ValueLabel> variants;

    public VariantList(List<ValueLabel> list) {
        this.variants = list;
    }

    public ValueLabel getVariant(int index) {
        return this.variants.get(index);
    }

    public boolean hasMultipleVariants() {
        // True only for two or more variants.
        return getVariantCount() > 1;
    }

    public int getVariantCount() {
        return this.variants.size();
    }
}
