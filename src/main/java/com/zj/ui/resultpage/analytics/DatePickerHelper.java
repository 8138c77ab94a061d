/*
 * Configures the profile dialog's DatePicker in two calls: one blocks focus on its fields, the
 * other caps the date.
 */
package com.zj.ui.resultpage.analytics;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * Settings the birth date picker of the profile dialog needs.
 */
public class DatePickerHelper {

    /**
     * The date is picked by scrolling the spinners: their text fields take no focus, so no keyboard
     * opens over the dialog.
     */
    public static void styleDatePicker(Context context, DatePicker datePicker) {
        // The context is not used.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** A birth date lies in the past: the picker stops at today. */
    public static void fixDatePicker(DatePicker datePicker) {
        // The cap is the moment of the call, so a dialog left open past midnight still stops at
        // the earlier day.
        datePicker.setMaxDate(System.currentTimeMillis());
    }
}
