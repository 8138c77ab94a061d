/*
 * Shows the meals of one day. Each row has an icon and title chosen from the meal name, followed
 * by one line per recipe that the current diet does not hide. The base class adds the diet, ad and
 * footer rows, and no filtering happens in onDataChanged.
 */
package com.zj.lib.recipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.adapter.holder.IconTitleHolder;
import com.zj.lib.recipes.data.plan.Meal;
import com.zj.lib.recipes.data.plan.Recipe;

/**
 * Both hasFooterRow and hasAdRow are true, so the list has a diet row, an ad row and a footer row
 * around the meals.
 */
public class DayDetailAdapter extends BaseDayAdapter<Meal, IconTitleHolder> {

    public DayDetailAdapter(Context context, LinearLayout adView) {
        super(context, adView);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new IconTitleHolder(view);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.recipes_day_item;
    }

    @Override
    protected void bindItem(Meal item, IconTitleHolder holder) {
        // Meal names are matched against fixed one-character codes. Any other name is shown as-is,
        // with no icon.
        if ("早".equals(item.getName())) {
            holder.iconImage.setImageResource(R.drawable.recipes_ic_breakfast);
            holder.title.setText(R.string.recipes_breakfast);
        } else if ("甜".equals(item.getName())) {
            holder.iconImage.setImageResource(R.drawable.recipes_ic_snack);
            holder.title.setText(R.string.recipes_snack);
        } else if ("午".equals(item.getName())) {
            holder.iconImage.setImageResource(R.drawable.recipes_ic_lunch);
            holder.title.setText(R.string.recipes_lunch);
        } else if ("晚".equals(item.getName())) {
            holder.iconImage.setImageResource(R.drawable.recipes_ic_dinner);
            holder.title.setText(R.string.recipes_dinner);
        } else {
            holder.iconImage.setImageDrawable(null);
            holder.title.setText(item.getName());
        }

        // Holders are recycled, so recipe lines from an earlier bind are cleared before new ones
        // are added.
        holder.descriptions.removeAllViews();
        if (item.getRecipes() != null) {
            for (Recipe recipe : item.getRecipes()) {
                // This applies the same rule as isHiddenForDiet: type 1 is hidden for vegetarians
                // and type 2 for everyone else.
                if (isHiddenForVegetarian(recipe.getType()) || isHiddenForNonVegetarian(recipe.getType())) {
                    continue;
                }
                // The view is inflated without a parent, so layout params on the XML root are not
                // applied when it is added.
                View view = LayoutInflater.from(context).inflate(R.layout.recipes_day_description_item, null);
                TextView text = view.findViewById(R.id.description);
                text.setText(recipe.getName());
                holder.descriptions.addView(view);
            }
        }
    }

    @Override
    protected boolean hasFooterRow() {
        return true;
    }

    @Override
    protected boolean hasAdRow() {
        return true;
    }

    /**
     * Meals are shown as given, with filtering done per recipe in bindItem.
     */
    @Override
    protected void onDataChanged() {

    }

    @Override
    protected String getPageName() {
        return "食谱Day详情页";
    }

}
