/*
 * Reads the display metrics from the context's resources and returns the screen's pixel width and
 * height together as one Point.
 */
package workout.homeworkouts.workouttrainer.dialog.weightsetdialog;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenSize {

    /**
     * The screen's width (x) and height (y) in pixels.
     */
    public static Point getSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
