/*
 * Holds the views of one diet row and turns a tap anywhere on the row into a check request to the
 * adapter through CheckChangeListener.
 */
package com.zj.lib.recipes.diet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zj.lib.recipes.R;

public class DietTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final View itemLayout;

  public final CheckBox checkBox;

  public final TextView titleView;
  public final TextView descriptionView;

  public CheckChangeListener listener;


  public DietTypeViewHolder(View itemView) {
    super(itemView);
    itemLayout = itemView.findViewById(R.id.item_view);
    checkBox = itemView.findViewById(R.id.checkbox);
    titleView = itemView.findViewById(R.id.title);
    descriptionView = itemView.findViewById(R.id.description);

    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Taps on the already checked row are ignored, so a row can't be unchecked and the call always
    // passes true.
    if (listener != null && !checkBox.isChecked()) {
      listener.onCheckChanged(getLayoutPosition(), !checkBox.isChecked());
    }
  }

  public interface CheckChangeListener {
    void onCheckChanged(int position, boolean checked);
  }
}
