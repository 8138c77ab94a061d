/*
 * Caches the icon, title and description container views of a general icon-and-title row; it looks
 * up the same view ids as DescriptionHolder and adds no behavior.
 */
package com.zj.lib.recipes.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.lib.recipes.R;

/**
 * Describe: 一般图标标题_holder
 */

public class IconTitleHolder extends RecyclerView.ViewHolder {
    public final ImageView iconImage;

    public final TextView title;

    public final LinearLayout descriptions;
    public IconTitleHolder(View itemView) {
        super(itemView);
        iconImage = itemView.findViewById(R.id.icon_image);

        title = itemView.findViewById(R.id.title);

        descriptions = itemView.findViewById(R.id.descriptions);
    }
}
