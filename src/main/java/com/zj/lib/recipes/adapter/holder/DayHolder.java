/*
 * Holds one day cell of a list. The constructor looks up the card, the day label, the frame and
 * the finished mark, then sizes the label and the frame padding to suit the screen. Card clicks go
 * through onClick to an optional listener as the cell's layout position.
 */
package com.zj.lib.recipes.adapter.holder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.utils.WindowUtils;

/**
 * Describe: 第几天 Day Holder
 */

public class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public final TextView dayText;
    public final CardView card;
    public final ImageView finishedImage;

    private final FrameLayout itemFrame;
    public DayHolder(Context context, View itemView) {
        super(itemView);

        card = itemView.findViewById(R.id.view_item);
        card.setOnClickListener(this);

        dayText = itemView.findViewById(R.id.text_day);

        itemFrame = itemView.findViewById(R.id.view_item_frame);

        // Small screens get 12sp text and the small padding dimension, other screens 16sp and the
        // regular one; the padding is applied only to the left and right of the frame.
        int horizontalPadding = 0;
        if(WindowUtils.isSmallScreen(context)) {
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.recipes_padding_day_small);

        }
        else {
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.recipes_padding_day);
        }
        itemFrame.setPadding(horizontalPadding,0,horizontalPadding,0);

        finishedImage = itemView.findViewById(R.id.image_finished_day);
    }

    /**
     * Public and unset after construction; while it is null, taps on the card are ignored.
     */
    public OnItemClickListener listener;
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.view_item) {
            if(listener != null) {
                // Reports the holder's current position in the laid-out list, not an item id, so
                // the receiver must map it back to its own data.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
