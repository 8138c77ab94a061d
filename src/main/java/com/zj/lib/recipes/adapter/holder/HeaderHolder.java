/*
 * Holds the list header. It exposes the header image for binding and keeps the shopping-list card
 * private, forwarding taps on that card through onClick to an optional OnShoppingClickListener.
 */
package com.zj.lib.recipes.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zj.lib.recipes.R;

/**
 * Describe: HeaderHolder
 */

public class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView headerImage;

    private final View shoppingCard;
    public HeaderHolder(View itemView) {
        super(itemView);
        headerImage = itemView.findViewById(R.id.image_header);
        shoppingCard = itemView.findViewById(R.id.card_shopping_list);

        shoppingCard.setOnClickListener(this);
    }

    /**
     * Assigned after construction; while it is null, taps on the shopping card are dropped.
     */
    public OnShoppingClickListener listener;
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.card_shopping_list) {
            if(listener != null) {
                listener.onShoppingListClick();
            }
        }
    }

    public interface OnShoppingClickListener {
        public void onShoppingListClick();
    }
}
