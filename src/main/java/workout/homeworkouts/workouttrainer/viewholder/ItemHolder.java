/*
 * Holds a list row and keeps a reference to its view_item LinearLayout, so the layout can be
 * filled when the row is bound.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.df.bwtnative.op3102.R;

public class ItemHolder extends RecyclerView.ViewHolder {

    public final LinearLayout itemLayout;

    public ItemHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.view_item);
    }
}
