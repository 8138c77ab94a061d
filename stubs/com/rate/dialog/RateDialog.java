package com.rate.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rate.dialog.listener.RateDialogListener;

/**
 * Stand-in for a rate-dialog library (not served by any registry): a plain dialog asking for a
 * rating. "Rate" reports onRate; "Later", back or a touch outside report onDismiss.
 */
public class RateDialog {

    /** The argument is not used here. */
    public RateDialog(String unused) {
    }

    public void show(Activity activity, final RateDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the workouts? Please rate the app.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRate();
                        }
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                })
                .show();
    }
}
