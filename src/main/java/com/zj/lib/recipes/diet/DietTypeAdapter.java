/*
 * Backs the diet choice list with two rows, standard as type 0 and vegetarian as type 1, with the
 * starting check taken from the stored vegetarian preference. Each bound view holder reports row
 * taps back through onCheckChanged, which keeps a single row checked and rebinds the list.
 * getSelectedType then reads the checked row when the choice is confirmed.
 */
package com.zj.lib.recipes.diet;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.data.RecipesPrefs;

import java.util.ArrayList;
import java.util.List;

public class DietTypeAdapter extends RecyclerView.Adapter
        implements DietTypeViewHolder.CheckChangeListener {

    /**
     * Rows are added in order, so a row's position equals its type value.
     */
    private final List<DietType> types = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindViewHolder((DietTypeViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public DietTypeAdapter(Context context) {
        // One of the two rows starts checked: vegetarian when the preference is set, standard
        // otherwise.
        boolean isVegetarianDiet = RecipesPrefs.isVegetarianDiet(context);
        types.add(new DietType(0,
                context.getResources().getString(R.string.recipes_standard),
                context.getResources().getString(R.string.recipes_standard_desc), !isVegetarianDiet));
        types.add(new DietType(1,
                context.getResources().getString(R.string.recipes_vegetarian),
                context.getResources().getString(R.string.recipes_vegetarian_desc), isVegetarianDiet));
    }

    public DietTypeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipes_item_diet_type, parent, false);
        return new DietTypeViewHolder(view);
    }

    public void bindViewHolder(DietTypeViewHolder holder, int position) {
        DietType dietType = types.get(position);
        boolean checked = dietType.isChecked();
        holder.checkBox.setChecked(checked);
        if (checked) {
            holder.titleView.setTypeface(null, Typeface.BOLD);
        } else {
            holder.titleView.setTypeface(null, Typeface.NORMAL);
        }
        holder.titleView.setText(dietType.getTitle());
        holder.descriptionView.setText(dietType.getDescription());

        // Set on every bind so a recycled holder reports to this adapter.
        holder.listener = this;

    }

    @Override
    public int getItemCount() {
        return types.size();
    }


    @Override
    public void onCheckChanged(int pos, boolean checked) {
        // The tapped row takes the given state and every other row takes the opposite. The holder
        // only calls this with true, so tapping row 1 leaves row 1 checked and row 0 unchecked.
        for (int i = 0; i < types.size(); i++) {
            if (i == pos) {
                types.get(i).setChecked(checked);
            } else {
                types.get(i).setChecked(!checked);
            }
        }
        // Rebinds all rows so each checkbox and bold title match the new flags.
        notifyDataSetChanged();
    }

    public int getSelectedType() {
        for (DietType dietType : types) {
            if (dietType.isChecked()) {
                return dietType.getType();
            }
        }
        // Falls back to type 0 when no row is checked.
        return 0;
    }
}
