/*
 * Holds the views of a last-workout row, looked up once in the constructor. Taps on the whole row
 * are reported to listener together with the row's position. The listener is a public field set
 * after creation, and with none set, taps do nothing.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class LastWorkoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;

    public final TextView title;
    public final TextView description;
    public final TextView equipmentText;

    public final View newLabel;

    public LastWorkoutListener listener;

    public LastWorkoutHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image_last_workout);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        equipmentText = itemView.findViewById(R.id.equipment_needed_text);
        newLabel = itemView.findViewById(R.id.label_new);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the position from the latest layout pass, which can differ from
        // the adapter position while updates are pending.
        if (listener != null) {
            listener.onLastWorkoutClick(getLayoutPosition());
        }
    }

    public interface LastWorkoutListener {
        void onLastWorkoutClick(int position);
    }
}
