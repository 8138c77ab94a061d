/*
 * Exercises RecipesPrefs against the Robolectric application's preferences. One test covers the
 * shift of stored 30-day done flags to new day positions, including a key above day 30. The other
 * covers the diet choice: its default when nothing is stored and that a chosen diet is read back.
 * All reads and writes go through the static helpers with the application context.
 */
package com.zj.lib.recipes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipesPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rotateDayStatesShiftsDaysAsThePlanMoves() {
        RecipesPrefs.putBoolean(context, "recipes_30days_day_2", true);
        RecipesPrefs.putBoolean(context, "recipes_30days_day_8", true);
        // Day 35 lies outside the 30 days, yet a flag ends up on day 30 after the shift.
        RecipesPrefs.putBoolean(context, "recipes_30days_day_35", true);

        // The three set flags come out as days 1, 3 and 30, and the old keys for days 2 and 8 are
        // cleared.
        RecipesPrefs.rotateDayStates(context);

        assertTrue(RecipesPrefs.getBoolean(context, "recipes_30days_day_1", false));
        assertFalse(RecipesPrefs.getBoolean(context, "recipes_30days_day_2", false));
        assertTrue(RecipesPrefs.getBoolean(context, "recipes_30days_day_3", false));
        assertFalse(RecipesPrefs.getBoolean(context, "recipes_30days_day_8", false));
        assertTrue(RecipesPrefs.getBoolean(context, "recipes_30days_day_30", false));
    }

    @Test
    public void dietDefaultsToStandardAndKeepsTheChoice() {
        // With nothing stored, the diet reads as standard.
        assertEquals(RecipesPrefs.DIET_STANDARD, RecipesPrefs.getDietType(context));
        RecipesPrefs.setDietType(context, RecipesPrefs.DIET_VEGETARIAN);
        assertTrue(RecipesPrefs.isVegetarianDiet(context));
    }
}
