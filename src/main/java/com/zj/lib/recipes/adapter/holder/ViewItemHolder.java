/*
 * Wraps a row whose content is the LinearLayout with id view_item, exposed as container for the
 * binder to fill.
 */
package com.zj.lib.recipes.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zj.lib.recipes.R;

/**
 * Describe: 项目_ViewHolder
 */

public class ViewItemHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public ViewItemHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.view_item);
    }
}
