package workout.homeworkouts.workouttrainer.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * True only for a bitmap that exists and has not been recycled.
     */
    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
