/*
 * Wraps a card row and removes the top margin of its card_invisible view. That view's parent must
 * be a LinearLayout, or the cast fails.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.df.bwtnative.op3102.R;

public class CardHolder extends RecyclerView.ViewHolder {
    public CardHolder(View itemView) {
        super(itemView);

        ((LinearLayout.LayoutParams)itemView.findViewById(R.id.card_invisible).getLayoutParams()).topMargin = 0;
    }
}
