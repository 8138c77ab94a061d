/*
 * Holds the views of a workout card and reports taps on its image or start button through
 * listener. Both views use this holder as their click listener. The callback carries no position
 * or view, so the receiver cannot tell which of the two views was tapped. The listener is a public
 * field set after construction, and with none set, taps are ignored.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class WorkoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View titleLayout;

    public final TextView title;
    public final TextView subTitle;
    public final TextView description;

    public final ImageView image;

    public final TextView dayLeftText;
    public final TextView progressText;
    public final Button startButton;
    public final ProgressBar progressBar;

    public final View progressLayout;
    public final View newLabel;

    public WorkoutClickListener listener;

    public WorkoutHolder(View view) {
        super(view);
        titleLayout = view.findViewById(R.id.title_layout);

        title = view.findViewById(R.id.title);
        subTitle = view.findViewById(R.id.sub_title);
        description = view.findViewById(R.id.description);

        image = view.findViewById(R.id.image_workout);
        // Registered here and on startButton below, both with this holder as the listener.
        image.setOnClickListener(this);

        dayLeftText = view.findViewById(R.id.tv_day_left);
        progressText = view.findViewById(R.id.tv_progress);

        progressBar = view.findViewById(R.id.progress);

        startButton = view.findViewById(R.id.button_start);
        startButton.setOnClickListener(this);

        progressLayout = view.findViewById(R.id.progress_layout);

        newLabel = view.findViewById(R.id.label_new);
    }

    @Override
    public void onClick(View view) {
        // The id check limits callbacks to the two registered views, and a null listener drops the
        // tap.
        if ((view.getId() == R.id.image_workout || view.getId() == R.id.button_start) && listener != null) {
            listener.onWorkoutClick();
        }
    }

    public interface WorkoutClickListener {
        void onWorkoutClick();
    }
}
