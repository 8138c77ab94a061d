/*
 * Draws a square countdown with a fixed pixel size: a full background ring, an arc for the seconds
 * left that starts at the top, and the number of seconds left centred inside. The state is total
 * and elapsed. setTotal and startFrom set these values and redraw the view. When a listener is
 * set, it overrides elapsed at every draw, so the value from startFrom only counts while no
 * listener is attached.
 */
package workout.homeworkouts.workouttrainer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.df.bwtnative.op3102.R;

/**
 * The rest countdown, drawn: a ring that empties as the seconds run out, with the seconds left in
 * its middle. With a listener the seconds are read at each draw, so invalidate() is all a tick
 * needs.
 */
public class CounterView extends View {

    public interface CountChangeListener {
        int getLeftCounts();
    }

    private final int size;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private CountChangeListener listener;
    /** The seconds of a full ring. */
    private int total = 1;
    private int elapsed;

    public CounterView(Context context, int size) {
        super(context);
        this.size = size;
        // The stroke is a twelfth of the size, for example 12 px for a 144 px view.
        float stroke = size / 12f;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(context.getResources().getColor(R.color.counter_ring));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size / 3f);
        textPaint.setColor(context.getResources().getColor(R.color.text_primary));
        // The oval is inset by half a stroke so the thick stroke stays inside the view. With size
        // 144 and stroke 12, it runs from 6 to 138 on both axes.
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
    }

    public void setCountChangeListener(CountChangeListener listener) {
        this.listener = listener;
    }

    public void setTotal(int total) {
        // Clamped to at least 1 so the sweep fraction in onDraw never divides by zero. A total of
        // 0 or a negative total draws as 1.
        this.total = Math.max(1, total);
        invalidate();
    }

    /** Starts the ring with elapsed seconds of the total gone. */
    public void startFrom(int elapsed) {
        this.elapsed = elapsed;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs, so the view always measures size by size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (listener != null) {
            // Derives elapsed from the seconds left. For example, a total of 30 with 12 left gives
            // 18.
            elapsed = total - listener.getLeftCounts();
        }
        // Clamped to the range 0 to total, so an elapsed value that is negative or too large still
        // draws a valid arc. With elapsed -5 and total 30, it shows 30 rather than 35.
        int left = Math.max(0, Math.min(total, total - elapsed));
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise in proportion to the seconds left.
        // With 12 of 30 left, it sweeps 144 degrees.
        canvas.drawArc(bounds, -90, 360f * left / total, false, arcPaint);
        // Centres the text vertically. Ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below the middle by half the glyph height.
        float baseline = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(left), size / 2f, baseline, textPaint);
    }
}
