/*
 * Holds a weekly-goal row with its completed and total-days texts, and routes two separate tap
 * targets. Taps on the ly_edit view go to editClickListener, and taps on the goal layout go to
 * goalClickListener. Both listeners are public fields read at tap time, so they can be set after
 * construction, and a null listener drops the tap.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class WeekGoalHolder extends RecyclerView.ViewHolder {

    public View.OnClickListener editClickListener;
    public View.OnClickListener goalClickListener;

    public final TextView completeText;
    public final TextView totalDaysText;

    public final LinearLayout goalLayout;

    public WeekGoalHolder(View itemView) {
        super(itemView);

        goalLayout = itemView.findViewById(R.id.ly_week_goal);
        completeText = itemView.findViewById(R.id.tv_complete);
        totalDaysText = itemView.findViewById(R.id.tv_total_days);

        // ly_edit is not kept as a field, so its clicks reach only editClickListener.
        itemView.findViewById(R.id.ly_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editClickListener != null) {
                    editClickListener.onClick(v);
                }
            }
        });

        goalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goalClickListener != null) {
                    goalClickListener.onClick(v);
                }
            }
        });
    }
}
