package workout.homeworkouts.workouttrainer.model;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutItem extends SectionItem {
    private final LinearLayout layout;

    public LayoutItem(Context context) {
        this.layout = new LinearLayout(context);
        // Vertical orientation (1), width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
        this.layout.setOrientation(1);
        this.layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    public LinearLayout getLayout() {
        return this.layout;
    }

    @Override
    public int getKind() {
        return 2;
    }
}
