/*
 * Holds the text views of a stats row for workouts, time and calories, plus two label views. Taps
 * on the ly_root layout are forwarded to clickListener, a public field that may be set or replaced
 * after construction. Taps while it is null are ignored.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class StatsHolder extends RecyclerView.ViewHolder {

    public View.OnClickListener clickListener;

    public TextView workoutsText;
    public TextView timeText;
    public TextView caloriesText;
    public LinearLayout rootLayout;
    public TextView workoutLabel;
    public TextView timeLabel;


    public StatsHolder(View itemView) {
        super(itemView);
        workoutsText = itemView.findViewById(R.id.tv_workouts);
        timeText = itemView.findViewById(R.id.tv_time);
        caloriesText = itemView.findViewById(R.id.tv_calories);

        rootLayout = itemView.findViewById(R.id.ly_root);
        // The click listener reads the field on each tap instead of being installed directly, so a
        // later assignment takes effect without touching the view.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        workoutLabel = itemView.findViewById(R.id.tv_workout_text);
        timeLabel = itemView.findViewById(R.id.tv_time_text);
    }
}
