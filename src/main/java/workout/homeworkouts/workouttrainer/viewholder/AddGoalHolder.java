/*
 * Holds the add-goal button of a list row and forwards its clicks to clickListener. The listener
 * field can be set or replaced after the holder is built, and clicks while it is null are ignored.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class AddGoalHolder extends RecyclerView.ViewHolder {

    public View.OnClickListener clickListener;

    public TextView addGoalButton;

    public AddGoalHolder(View itemView) {
        super(itemView);
        addGoalButton = itemView.findViewById(R.id.btn_add_goal);
        addGoalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
