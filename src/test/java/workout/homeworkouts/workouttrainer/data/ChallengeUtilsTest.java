/*
 * Checks how ChallengeUtils moves the current day of a 21-day challenge: it advances only when the
 * selected day is the current one and the current type is still the challenge.
 */
package workout.homeworkouts.workouttrainer.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void finishingTheCurrentDayAdvancesTheChallenge() {
        WorkoutPrefs.setCurrentTypeIfIdle(context, 21);
        ChallengeUtils.setCurrentDayIndex(context, 3);
        ChallengeUtils.setSelectedDayIndex(context, 3);
        ChallengeUtils.advanceDayIfCompleted(context);
        assertEquals(4, ChallengeUtils.getCurrentDayIndex(context));
        // Remaining days are 21 − 4 = 17.
        assertEquals(17, ChallengeUtils.getRemainingDays(context));
        // The label is built from a 0-based index, so index 3 reads "Day 4".
        assertEquals("Day 4", ChallengeUtils.getDayLabel(context, 3));

        ChallengeUtils.setSelectedDayIndex(context, 1); // replaying an earlier day
        ChallengeUtils.advanceDayIfCompleted(context);
        assertEquals(4, ChallengeUtils.getCurrentDayIndex(context));

        ChallengeUtils.setSelectedDayIndex(context, 4); // finished as another workout
        WorkoutPrefs.setCurrentTypeIfIdle(context, 0);
        ChallengeUtils.advanceDayIfCompleted(context);
        // The selected day is the current one, but with the current type set to 0 the day does not
        // advance.
        assertEquals(4, ChallengeUtils.getCurrentDayIndex(context));
    }
}
