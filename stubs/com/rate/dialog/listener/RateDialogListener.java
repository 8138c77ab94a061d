package com.rate.dialog.listener;

/**
 * Stand-in for a rate-dialog library's listener (not served by any registry): what the user chose.
 */
public interface RateDialogListener {
    void onRate();

    void onDismiss();
}
