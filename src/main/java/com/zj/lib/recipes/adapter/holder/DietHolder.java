/*
 * Offers the two diet choices in a list row. Both text views use this holder as their click
 * listener, and onClick maps the tapped view's id to RecipesPrefs.DIET_STANDARD (0) or
 * DIET_VEGETARIAN (1) before passing it to the optional listener.
 */
package com.zj.lib.recipes.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.data.RecipesPrefs;

/**
 * Describe: 选择饮食类型Holder
 */

public class DietHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView standardDiet;
    public final TextView vegetarianDiet;
    public DietHolder(View itemView) {
        super(itemView);
        standardDiet = itemView.findViewById(R.id.text_standard_diet);
        standardDiet.setOnClickListener(this);
        vegetarianDiet = itemView.findViewById(R.id.text_vegetarian_diet);
        vegetarianDiet.setOnClickListener(this);
    }

    public OnDietClickListener listener;
    @Override
    public void onClick(View view) {
        // With no listener set, taps on either choice do nothing; a tap from any other view id is
        // also ignored.
        if(listener != null) {
            if(view.getId() == R.id.text_standard_diet) {
                listener.onDietSelected(RecipesPrefs.DIET_STANDARD);
            } else if(view.getId() == R.id.text_vegetarian_diet) {
                listener.onDietSelected(RecipesPrefs.DIET_VEGETARIAN);
            }
        }
    }

    public interface OnDietClickListener {
        public void onDietSelected(int diet);
    }
}
