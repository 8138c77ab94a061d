/*
 * Wraps a new vertical LinearLayout, as wide as its parent and as tall as its content, in a
 * section item of kind 2 whose id is the default -1.
 */
package workout.homeworkouts.workouttrainer.model;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutItem extends SectionItem {
    private final LinearLayout layout;

    public LayoutItem(Context context) {
        this.layout = new LinearLayout(context);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        this.layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    @Override
    public int getKind() {
        return 2;
    }
}
