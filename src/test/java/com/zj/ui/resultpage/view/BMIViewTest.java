/*
 * Checks which state label and colour BMIView picks for values on both sides of each band edge.
 * Each value is drawn on a fresh view onto a canvas that records every text it is asked to draw,
 * together with the paint colour at that moment.
 */
package com.zj.ui.resultpage.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BMIViewTest {

    /** The state label BMIView draws for a value, and its colour. */
    private static Object[] drawnState(double bmi) {
        BMIView view = new BMIView(RuntimeEnvironment.getApplication());
        view.setBMIValue(bmi);
        // The width is fixed at 425 px and the height is left unspecified, so the view picks its
        // own height; the bitmap below is then sized from that measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(425, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        final List<Object[]> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(425, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Only the text and the paint colour are kept; nothing is actually drawn, so the
                // bitmap stays blank.
                texts.add(new Object[]{text, paint.getColor()});
            }
        });
        // drawn in order: unit, the seven scale labels, the state, the value
        return texts.get(texts.size() - 2);
    }

    @Test
    public void valuesFallInTheirBandsWithTheBandColour() {
        int[] colours = ColorPalette.getScaleColors();
        // Each row is value, expected label and expected colour. Pairs such as 18.49 and 18.5, or
        // 40.0 and 40.01, pin which side of an edge a boundary value falls on: 40.0 is still
        // severely obese, while 40.01 is not.
        Object[][] cases = {
                {14.9, "Very severely underweight", ColorPalette.getVeryUnderweightColor()},
                {15.0, "Severely underweight", colours[0]},
                {16.0, "Underweight", colours[1]},
                {18.49, "Underweight", colours[1]},
                {18.5, "Healthy weight", colours[2]},
                {24.99, "Healthy weight", colours[2]},
                {25.0, "Overweight", colours[3]},
                {30.0, "Moderately obese", colours[4]},
                {35.0, "Severely obese", colours[5]},
                {40.0, "Severely obese", colours[5]},
                {40.01, "Very severely obese", ColorPalette.getVerySevereObeseColor()},
        };
        for (Object[] c : cases) {
            Object[] state = drawnState((Double) c[0]);
            // The value is in the message, so a failure names the case that broke.
            assertEquals("BMI " + c[0], c[1], state[0]);
            assertEquals("BMI " + c[0], c[2], state[1]);
        }
    }
}
