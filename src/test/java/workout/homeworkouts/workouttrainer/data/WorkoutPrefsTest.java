/*
 * Checks how WorkoutPrefs builds the exercise order of the current workout from its type, the
 * warm-up and stretch modes and the shuffle setting. It also covers how clampRoundIndex maps a
 * position through a stored order, and how the recent-workouts list is kept.
 */
package workout.homeworkouts.workouttrainer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void planOrderFollowsTheModeAndTheShuffleSetting() {
        WorkoutPrefs.setCurrentTypeIfIdle(context, 4); // abs: five exercises
        WorkoutPrefs.setCurrentPlan(context, 4);
        // With shuffle off, the plan lists the exercises in their plain order.
        assertEquals("0,1,2,3,4", WorkoutPrefs.getWorkoutPlan(context));

        WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", true);
        // The warm-up and stretch modes each swap in a shorter plan, of three and two exercises
        // here.
        assertEquals("0,1,2", WorkoutPrefs.getWorkoutPlan(context));
        WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", false);
        WorkoutPrefs.setSevenMinsBoolean(context, "do_stretch", true);
        assertEquals("0,1", WorkoutPrefs.getWorkoutPlan(context));
        WorkoutPrefs.setSevenMinsBoolean(context, "do_stretch", false);

        WorkoutPrefs.setSevenMinsBoolean(context, "is_shuffle_rounds_on", true);
        boolean reordered = false;
        // A shuffled plan matches the plain order by chance one time in 5! = 120, so up to ten
        // tries are made, and each must still be a permutation of 0 to 4.
        for (int i = 0; i < 10 && !reordered; i++) {
            WorkoutPrefs.setCurrentPlan(context, 4);
            String[] parts = WorkoutPrefs.getWorkoutPlanParts(context);
            reordered = !WorkoutPrefs.getWorkoutPlan(context).equals("0,1,2,3,4");
            // Sorting the strings is enough here because every part is a single digit.
            Arrays.sort(parts);
            assertEquals("[0, 1, 2, 3, 4]", Arrays.toString(parts));
        }
        assertTrue(reordered);
    }

    @Test
    public void clampRoundIndexMapsPositionsIntoThePlan() {
        WorkoutPrefs.setCurrentTypeIfIdle(context, 4);
        WorkoutPrefs.setShufflePlanRounds(context, "4,3,9,0");
        // Position 1 maps to the stored entry at that position, 3.
        assertEquals(3, WorkoutPrefs.clampRoundIndex(context, 1));
        assertEquals(4, WorkoutPrefs.clampRoundIndex(context, 2)); // capped at the last exercise
        assertEquals(7, WorkoutPrefs.clampRoundIndex(context, 7)); // past the plan: unchanged

        // The challenge keeps its own order whatever is stored.
        WorkoutPrefs.setCurrentTypeIfIdle(context, 21);
        // Type 21's plan stays 0,1,2 even though the stored order was set for type 4.
        assertEquals("0,1,2", WorkoutPrefs.getWorkoutPlan(context));
        assertEquals(2, WorkoutPrefs.clampRoundIndex(context, 2));
    }

    @Test
    public void recentWorkoutsKeepThreeAndMoveARepeatToTheFront() {
        for (int type : new int[]{7, 5, 4, 5}) {
            WorkoutPrefs.addRecentWorkout(context, type);
        }
        // Traced: 7 gives [7], then [5, 7], then [4, 5, 7]; the repeated 5 leaves its old place
        // and goes first, giving [5, 4, 7].
        assertEquals(Arrays.asList(5, 4, 7), WorkoutPrefs.getRecentWorkouts(context));
    }
}
