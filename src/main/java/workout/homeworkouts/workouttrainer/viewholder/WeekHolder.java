/*
 * Holds the views of a week-progress row: an icon, the current-week and progress texts, a progress
 * line view and the days_layout container. Views are looked up once in the constructor, and no
 * clicks are handled here.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class WeekHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;

    public final TextView currentWeekText;
    public final TextView progressText;

    public final View progressLine;

    public final LinearLayout daysLayout;

    public WeekHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.week_icon);
        currentWeekText = itemView.findViewById(R.id.current_week_text);
        progressText = itemView.findViewById(R.id.week_progress_text);
        progressLine = itemView.findViewById(R.id.week_progress_line);

        daysLayout = itemView.findViewById(R.id.days_layout);
    }
}
