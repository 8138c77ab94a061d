/*
 * Pins what getCaloriesBurned returns for ten minutes as preferences are stored one by one:
 * nothing, then a weight, then a birth date, then a gender. Robolectric gives each test fresh
 * preferences, so both tests start from the same empty state.
 */
package workout.homeworkouts.workouttrainer.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

@RunWith(RobolectricTestRunner.class)
public class CalorieCalculatorTest {
    /**
     * Ten minutes in milliseconds, 600000.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAProfileTheCountFormulaIsUsed() {
        assertEquals(266, CalorieCalculator.getCaloriesBurned(context, TEN_MINUTES));
        // A weight alone is no profile: it only lowers the count formula's result.
        WorkoutPrefs.setLastInputWeight(context, 70);
        assertEquals(261, CalorieCalculator.getCaloriesBurned(context, TEN_MINUTES));
    }

    @Test
    public void withAProfileHeartRateAgeWeightAndGenderCount() {
        Calendar birth = Calendar.getInstance();
        // Thirty years before now, so the stored birth date keeps the same distance from today on
        // every run.
        birth.add(Calendar.YEAR, -30);
        WorkoutPrefs.setLastInputWeight(context, 70);
        WorkoutPrefs.setSevenMinsLong(context, "user_birth_date", birth.getTimeInMillis());
        assertEquals(303, CalorieCalculator.getCaloriesBurned(context, TEN_MINUTES));
        // Until this line no gender is stored; storing 0 takes the result from 303 down to 275.
        WorkoutPrefs.setSevenMinsInt(context, "user_gender", 0);
        assertEquals(275, CalorieCalculator.getCaloriesBurned(context, TEN_MINUTES));
    }
}
