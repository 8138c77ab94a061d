/*
 * Shows a modal dialog with the diet choice list and saves the pick only when the confirmed type
 * differs from the stored one. The adapter is built from the current preferences. Done compares
 * its selected type with RecipesPrefs, records a change with the tracking helpers, stores it and
 * calls the optional listener. Cancel only closes the dialog.
 */
package com.zj.lib.recipes.diet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.StatsReporter;

public class DietTypeDialog {

  public void show(final Context context,
      final DietTypeSelectedListener listener) {

    AlertDialog.Builder builder =
        new AlertDialog.Builder(context,
            R.style.recipes_alert_dialog_theme);
    View localView =
        LayoutInflater.from(context).inflate(R.layout.dialog_choose_diet_type, null);
    builder.setView(localView);

    // Created before the button handlers so they can dismiss it.
    final AlertDialog dialog = builder.create();

    RecyclerView recyclerView = localView.findViewById(R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    final DietTypeAdapter adapter = new DietTypeAdapter(context);
    recyclerView.setAdapter(adapter);

    Button doneBtn = localView.findViewById(R.id.btn_done);
    doneBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing is saved or reported when the confirmed type equals the stored one, for example
        // when Done is pressed without changing the row.
        if (RecipesPrefs.getDietType(context) != adapter.getSelectedType()) {
          EventTracker.trackEvent(context, "素食对话框", "选择DietType", "" + adapter.getSelectedType());
          StatsReporter.report(context,"素食对话框", "选择DietType"+adapter.getSelectedType());
          DebugLogger.getInstance().log("素食对话框-选择DietType"+adapter.getSelectedType());
          RecipesPrefs.setDietType(context, adapter.getSelectedType());

          if (listener != null) {
            listener.onSelected();
          }
        }
        // Closes whether or not the type changed.
        dialog.dismiss();
      }
    });

    Button cancelBtn = localView.findViewById(R.id.btn_cancel);
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });


    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });

    // Any exception from showing the dialog is printed and swallowed, so show returns normally
    // even if the dialog never appears.
    try {
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called only after a new diet type has been stored; show accepts a null listener.
   */
  public interface DietTypeSelectedListener {
    void onSelected();
  }
}
