/*
 * Wraps a row view for the empty-list state, with no lookups or behavior.
 */
package com.zj.lib.recipes.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Describe: 空列表 holder
 */

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
