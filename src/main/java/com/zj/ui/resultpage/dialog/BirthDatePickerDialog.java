/*
 * A dialog fragment that asks for gender and birth date. Callers pass the starting gender, date
 * and listener through setInitialValues before showing it, because onCreateDialog reads those
 * fields. The dialog inflates its layout, binds the views, opens the picker on the given date or
 * on 1 January 1990, and wires two gender toggles that rewrite the gender field. Save reports the
 * picked date as local midnight together with the current gender. Cancel and a back-press cancel
 * both report onCancelled, and Previous reports onPrevious. Each button logs analytics events and
 * dismisses the dialog.
 */
package com.zj.ui.resultpage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zj.ui.resultpage.R;
import com.zj.ui.resultpage.analytics.Analytics;
import com.zj.ui.resultpage.analytics.DatePickerHelper;
import com.zj.ui.resultpage.analytics.StatsTracker;

import java.util.Calendar;

/** 出生年月 */
public class BirthDatePickerDialog extends DialogFragment {

    /**
     * Set in onAttach and refreshed in onCreateDialog; used as the context for inflation, colors
     * and analytics.
     */
    private Activity activity;

    private DatePicker datePicker;
    private TextView maleView;
    private TextView femaleView;

    // 1 = male, anything else = female
    private int gender;

    // 0 means the default date is shown in the DatePicker
    private long birthMillis;

    /**
     * May be null; every button and onCancel checks it before calling, and the dialog still
     * closes.
     */
    OnDatePickListener dateListener;

    public static interface OnDatePickListener {
        void onDateSaved(int gender, long millis);

        void onPrevious();

        void onCancelled();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for back-press or outside-touch cancels; the Cancel button reports onCancelled
        // through its own handler instead.
        super.onCancel(dialog);
        if (dateListener != null) {
            dateListener.onCancelled();
        }
    }

    public void setInitialValues(int gender, long birthMillis, OnDatePickListener listener) {
        this.gender = gender;
        this.birthMillis = birthMillis;
        this.dateListener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Refreshed from getActivity so the builder and inflater use the hosting activity.
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.rp_dialog_profile, null);
        bindViews(view);
        resetState();
        setupViews();

        return new AlertDialog.Builder(activity, R.style.rp_profile_dialog_theme)
                .setView(view)
                .setPositiveButton(
                        R.string.rp_save,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                StatsTracker.logEvent(activity, "性别出生年月输入对话框", "点击SAVE", "");
                                Analytics.getInstance().trackEvent("性别出生年月输入对话框-点击SAVE");

                                if (dateListener != null) {
                                    // Month is zero-based in both DatePicker and Calendar, so it
                                    // copies directly. Clearing the time fields gives local
                                    // midnight, e.g. 15 March 1990 (month 2) becomes the millis of
                                    // 1990-03-15 00:00:00.000 in the default time zone.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.YEAR, datePicker.getYear());
                                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                                    calendar.set(Calendar.MINUTE, 0);
                                    calendar.set(Calendar.SECOND, 0);
                                    calendar.set(Calendar.MILLISECOND, 0);
                                    dateListener.onDateSaved(gender, calendar.getTimeInMillis());
                                }
                                // Runs whether or not a listener was set.
                                dismissDialog();
                            }
                        })
                .setNegativeButton(
                        R.string.rp_CANCEL,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                StatsTracker.logEvent(activity, "性别出生年月输入对话框", "点击CANCEL", "");
                                Analytics.getInstance().trackEvent("性别出生年月输入对话框-点击CANCEL");

                                if (dateListener != null) {
                                    dateListener.onCancelled();
                                }
                                dismissDialog();
                            }
                        })
                .setNeutralButton(R.string.rp_previous,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                StatsTracker.logEvent(activity, "性别出生年月输入对话框", "点击PREVIOUS", "");
                                Analytics.getInstance().trackEvent("性别出生年月输入对话框-点击PREVIOUS");

                                if (dateListener != null) {
                                    // Previous only notifies the listener and dismisses; stepping
                                    // back is left to the listener.
                                    dateListener.onPrevious();
                                }
                                dismissDialog();
                            }
                        })
                .create();
    }

    /**
     * Binds all views with the passed in layout.
     *
     * @param view the inflated dialog layout
     */
    private void bindViews(View view) {
        datePicker = view.findViewById(R.id.date_pick);
        maleView = view.findViewById(R.id.gender_male);
        femaleView = view.findViewById(R.id.gender_female);
    }

    private void setupViews()
    {
        initDatePicker();
        setupGenderButtons();
    }

    /** Init the DatePicker with the set values */
    private void initDatePicker() {
        // keep the picker from restoring its own saved state
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // setSaveFromParentEnabled exists from API 11, so the check skips it on API 10 and
            // below.
            datePicker.setSaveFromParentEnabled(false);
        }

        // The default start date, 1 January 1990 at local midnight, is used only when birthMillis
        // is 0.
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 1990);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // With birthMillis 0 the picker opens at 1990-01-01; otherwise it opens at the stored
        // instant's date in the default time zone.
        final long timeInMillis = birthMillis == 0 ? cal.getTimeInMillis() : birthMillis;
        cal.setTimeInMillis(timeInMillis);
        datePicker.init(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {

                    }
                }
        );

        DatePickerHelper.styleDatePicker(activity, datePicker);
        DatePickerHelper.fixDatePicker(datePicker);
    }

    /**
     * Dismisses the Dialog, ignoring failures.
     */
    private void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetState() {
    }

    private void setupGenderButtons()
    {
        // Each toggle logs the tap, sets gender to 1 or 2, and repaints both buttons.
        maleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.logEvent(activity, "性别出生年月输入对话框", "点击性别", "MALE");
                Analytics.getInstance().trackEvent("性别出生年月输入对话框-点击性别-MALE");

                gender = 1;
                updateGenderButtons();
            }
        });
        femaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.logEvent(activity, "性别出生年月输入对话框", "点击性别", "FEMALE");
                Analytics.getInstance().trackEvent("性别出生年月输入对话框-点击性别-FEMALE");

                gender = 2;
                updateGenderButtons();
            }
        });
        // Paints the starting selection from the gender passed to setInitialValues, before any
        // tap.
        updateGenderButtons();
    }

    private void updateGenderButtons()
    {
        // The selected button gets the theme text color and selected background; the other gets
        // grey text and the unselected background.
        if (gender == 1)
        {
            maleView.setTextColor(activity.getResources().getColor(R.color.rp_text_color));
            maleView.setBackgroundResource(R.drawable.rp_bg_unit_selected);
            femaleView.setTextColor(Color.parseColor("#979797"));
            femaleView.setBackgroundResource(R.drawable.rp_bg_unit_un_selected);
        } else {
            femaleView.setTextColor(activity.getResources().getColor(R.color.rp_text_color));
            femaleView.setBackgroundResource(R.drawable.rp_bg_unit_selected);
            maleView.setTextColor(Color.parseColor("#979797"));
            maleView.setBackgroundResource(R.drawable.rp_bg_unit_un_selected);
        }
    }
}
