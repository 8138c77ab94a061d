/*
 * Shows BirthDatePickerDialog in a bare activity, acts as its listener, and checks what the
 * positive button passes on. Only onDateSaved records anything, and the other callbacks do
 * nothing. The test taps male, moves the picker to a new date and saves. It then compares the
 * reported millis with that date built at local midnight, so any time-of-day left in the result
 * would fail it.
 */
package com.zj.ui.resultpage.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;

import com.zj.ui.resultpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BirthDatePickerDialogTest implements BirthDatePickerDialog.OnDatePickListener {

    /**
     * Stays at -1 until the dialog reports a gender.
     */
    private int savedGender = -1;
    private long savedMillis;

    @Test
    public void saveHandsOnTheTappedGenderAndThePickedDateAtMidnight() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BirthDatePickerDialog dialog = new BirthDatePickerDialog();
        dialog.setInitialValues(2, 0, this);
        dialog.show(activity.getSupportFragmentManager(), "ProfileDialog");
        // Drains the looper so the fragment's dialog exists before getDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) dialog.getDialog();

        DatePicker picker = alert.findViewById(R.id.date_pick);
        // With these initial values, the picker opens on 1990.
        assertEquals(1990, picker.getYear());
        // Tapping male must make the dialog report gender 1.
        alert.findViewById(R.id.gender_male).performClick();
        picker.updateDate(1985, Calendar.JUNE, 20);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar expected = Calendar.getInstance();
        // clear() zeroes every field, so set leaves the time at 00:00:00.000 in the default time
        // zone.
        expected.clear();
        expected.set(1985, Calendar.JUNE, 20);
        assertEquals(1, savedGender);
        assertEquals(expected.getTimeInMillis(), savedMillis);
    }

    @Override
    public void onDateSaved(int gender, long millis) {
        savedGender = gender;
        savedMillis = millis;
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public void onCancelled() {
    }
}
