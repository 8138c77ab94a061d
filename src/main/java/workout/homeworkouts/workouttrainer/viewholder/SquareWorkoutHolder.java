/*
 * Holds the views of a square workout tile, including both the minute layout and the day layout
 * with its text. Taps anywhere on the tile are reported to listener with the tile's layout
 * position. The listener is a public field set after construction, and with none set, taps are
 * ignored.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class SquareWorkoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;

    public final TextView title;
    public final TextView description;
    public final TextView dayText;

    public final View minuteLayout;
    public final View dayLayout;
    public SquareWorkoutListener listener;

    public SquareWorkoutHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image_square_workout);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        minuteLayout = itemView.findViewById(R.id.layout_minute);
        dayLayout = itemView.findViewById(R.id.layout_day);
        dayText = itemView.findViewById(R.id.day_text);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position comes from the latest layout pass, not from pending adapter changes.
        if (listener != null) {
            listener.onSquareWorkoutClick(getLayoutPosition());
        }
    }

    public interface SquareWorkoutListener {
        void onSquareWorkoutClick(int position);
    }
}
