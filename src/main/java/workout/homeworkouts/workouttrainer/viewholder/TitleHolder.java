/*
 * Holds a section title row and keeps its title TextView so the title text can be set.
 */
package workout.homeworkouts.workouttrainer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public TitleHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
    }
}
