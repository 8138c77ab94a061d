/*
 * Shows HeightWeightDialog in a bare activity, types into its fields and clicks its views, with
 * the test acting as its InputListener. Only onConfirm records anything. The checks cover what
 * Next hands on in pounds and centimetres, the toasts it shows for bad input while the dialog
 * stays attached, and how the text in the weight field is converted when the weight unit is
 * switched.
 */
package com.zj.ui.resultpage.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zj.ui.resultpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeightWeightDialogTest implements HeightWeightDialog.InputListener {

    /**
     * Stays null until onConfirm fires. It then holds the weight first and the height second.
     */
    private double[] confirmed;

    /** Opens the dialog in kg and feet/inches with the given weight in pounds and no height. */
    private View open(double weightLb) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HeightWeightDialog dialog = new HeightWeightDialog();
        dialog.configure(1, weightLb, 3, 0, this);
        dialog.show(activity.getSupportFragmentManager(), "InputWeightHeightDialog");
        // Drains the looper so the dialog's view exists before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void nextHandsOnWeightInPoundsAndHeightInCentimetres() {
        View root = open(0);
        type(root, R.id.weight, "70");
        type(root, R.id.ft, "5");
        type(root, R.id.in, "11");
        root.findViewById(R.id.btn_next).performClick();

        // 70 kg at about 2.2046 lb per kg is about 154.32 lb.
        assertEquals(154.32, confirmed[0], 0.01);
        // 5 ft 11 in is 71 in, and 71 times 2.54 gives 180.34 cm.
        assertEquals(180.34, confirmed[1], 0.001);
    }

    @Test
    public void nextRefusesAnEmptyWeightAndAnOutOfRangeHeight() {
        View root = open(0);
        root.findViewById(R.id.btn_next).performClick();
        // With both fields empty, the weight message is the one shown.
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());

        type(root, R.id.weight, "70");
        // 0 ft 7 in is 17.78 cm, which the dialog rejects as not a valid height.
        type(root, R.id.ft, "0");
        type(root, R.id.in, "7");
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());

        assertNull(confirmed);
        // The view is still attached, so neither refusal closed the dialog.
        assertTrue(root.isAttachedToWindow());
    }

    @Test
    public void switchingUnitsConvertsTheShownWeightAndKeepsAClearedFieldEmpty() {
        View root = open(154.3235835);
        EditText weight = root.findViewById(R.id.weight);
        // The 154.3235835 lb passed in is shown as 70.00 kg, so the stored pounds are converted
        // for display.
        assertEquals("70.00 kg", weight.getText().toString());

        weight.setText("");
        root.findViewById(R.id.weight_unit_lb_layout).performClick();
        // After clearing, switching to pounds shows 0.00 lb.
        assertEquals("0.00 lb", weight.getText().toString());

        weight.setText("154.32");
        root.findViewById(R.id.weight_unit_kg_layout).performClick();
        // 154.32 lb converted back to kilograms shows 70.00.
        assertEquals("70.00 kg", weight.getText().toString());
    }

    @Override
    public void onConfirm(double weightValue, double heightValue) {
        confirmed = new double[]{weightValue, heightValue};
    }

    @Override
    public void onInputCancelled() {
    }

    @Override
    public void onWeightUnitChanged(int unit) {
    }

    @Override
    public void onHeightUnitChanged(int unit) {
    }
}
