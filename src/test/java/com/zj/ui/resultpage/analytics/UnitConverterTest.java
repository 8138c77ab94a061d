/*
 * Checks UnitConverter's length and weight conversions and its decimal formatting against
 * hand-computed values. Each conversion takes a value and an integer argument, and the asserts fix
 * the results for the argument values used.
 */
package com.zj.ui.resultpage.analytics;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void convertsCentimetresToFeetAndInchesAndKilogramsToPounds() {
        // 180 cm is about 70.87 in, which splits into 5 ft and 10.9 in.
        Pair<Integer, Double> height = UnitConverter.toFeetInches(UnitConverter.toImperialLength(180, 3));
        assertEquals(5, (int) height.first);
        assertEquals(10.9, height.second, 1e-9);
        // 72 in times 2.54 gives 182.88 cm.
        assertEquals(182.88, UnitConverter.toMetricLength(72, 1), 1e-9);
        assertEquals(1.75, UnitConverter.toImperialLength(175, 2), 1e-9);

        // 70 kg at about 2.2046 lb per kg is 154.32 lb to two places.
        assertEquals("154.32", UnitConverter.formatDecimal(2, UnitConverter.toImperialWeight(70, 1)));
        // Converting back gives 70 within 1e-9, so the round trip loses nothing at this scale.
        assertEquals(70, UnitConverter.toMetricWeight(UnitConverter.toImperialWeight(70, 1), 1), 1e-9);
    }
}
