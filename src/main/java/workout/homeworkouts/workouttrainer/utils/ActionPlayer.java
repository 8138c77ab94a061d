/*
 * start sets running and draws the current frame. showFrame then posts nextFrame after that
 * frame's time in ms, and nextFrame moves the index and calls showFrame again, which keeps the
 * loop going on the main handler. stop and setPaused cut the loop by removing the pending post.
 * stop keeps the index, so a later start resumes on the same frame. Decoded frames stay in a map
 * by label for the player's whole life.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import workout.homeworkouts.workouttrainer.model.ValueLabel;
import workout.homeworkouts.workouttrainer.model.VariantList;

/**
 * Plays an exercise's frames in an ImageView, round and round: each ValueLabel names a frame image
 * in the assets ("1/24/2" is frames/1_24_2.png) and how many ms it stays. The ImageView scales the
 * frames into the width and height the screen gives it.
 */
public class ActionPlayer {
    private final Activity activity;
    private final ImageView imageView;
    private final VariantList frames;
    private final Handler handler = new Handler();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private int index;
    private boolean running;
    private boolean paused;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Wraps past the last frame: with 3 frames the index goes 0, 1, 2, 0.
            index = (index + 1) % frames.getVariantCount();
            showFrame();
        }
    };

    public ActionPlayer(Activity activity, ImageView imageView, VariantList frames, int width, int height) {
        this.activity = activity;
        this.imageView = imageView;
        this.frames = frames;
    }

    public void start() {
        running = true;
        showFrame();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // The pending post is always dropped first, so pausing and resuming twice does not leave
        // two posts that would run the frames at double speed.
        handler.removeCallbacks(nextFrame);
        if (!paused && running) {
            showFrame();
        }
    }

    private void showFrame() {
        if (frames == null || frames.getVariantCount() == 0) {
            return;
        }
        ValueLabel frame = frames.getVariant(index);
        Bitmap bitmap = loadFrame(frame.getLabel());
        if (BitmapUtils.isBitmapValid(bitmap)) {
            imageView.setImageBitmap(bitmap);
        }
        // A single frame is drawn once and never rescheduled.
        if (running && !paused && frames.hasMultipleVariants()) {
            handler.postDelayed(nextFrame, frame.getValue());
        }
    }

    /** Null when the frame has no image. */
    private Bitmap loadFrame(String label) {
        if (!bitmaps.containsKey(label)) {
            Bitmap bitmap = null;
            try {
                InputStream in = activity.getAssets().open("frames/" + label.replace('/', '_') + ".png");
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing image is cached as null too, so each label's asset is looked up only once.
            bitmaps.put(label, bitmap);
        }
        return bitmaps.get(label);
    }
}
