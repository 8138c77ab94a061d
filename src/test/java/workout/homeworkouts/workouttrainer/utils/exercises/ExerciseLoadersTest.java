/*
 * Checks which routine the exercise loaders resolve for a routine index, given stored preferences.
 * The warm-up and stretch flags and the selected challenge day change the names, reps, ids, frame
 * labels, video links and titles the loaders return, while createSkipExtras keeps the default
 * plan. Every expected value comes from the app's routine data, so these tests fail when that data
 * changes.
 */
package workout.homeworkouts.workouttrainer.utils.exercises;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.df.bwtnative.op3102.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workout.homeworkouts.workouttrainer.data.ChallengeUtils;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.model.ExerciseEntry;
import workout.homeworkouts.workouttrainer.model.VariantList;
import workout.homeworkouts.workouttrainer.model.WorkoutSession;
import workout.homeworkouts.workouttrainer.utils.RoutineCatalog;

@RunWith(RobolectricTestRunner.class)
public class ExerciseLoadersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exercises are compared by the label of their first variant, such as "1/24/1" for Jumping
     * Jacks.
     */
    private static String firstFrame(VariantList variants) {
        return variants.getVariant(0).getLabel();
    }

    @Test
    public void workoutSessionListsTheDefaultPlanWhateverTheMode() {
        WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", true);
        WorkoutSession session = WorkoutSession.createSkipExtras(context, 0, true);

        // The flag is confirmed on, yet the session still holds the default five exercises, so
        // createSkipExtras leaves warm-up out.
        assertTrue(WorkoutPrefs.isWarmUpEnabled(context));
        assertEquals(R.string.full_body_1, session.getTitleRes());
        List<ExerciseEntry> exercises = session.getExercises();
        assertEquals(5, exercises.size());
        assertEquals("Jumping Jacks", exercises.get(0).getName());
        assertEquals(30, exercises.get(0).getDuration());
        assertEquals("1/24/1", firstFrame(exercises.get(0).getVariants()));
        assertEquals("Plank", exercises.get(4).getName());
        assertEquals("1/142/1", firstFrame(exercises.get(4).getVariants()));
    }

    @Test
    public void loadersFollowWarmUpStretchAndChallengeDay() {
        // Robolectric gives every test fresh preferences, so this test sets each flag it relies
        // on.
        WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", true);
        // With warm-up on, index 5 gives the three warm-up exercises, at 30, 20 and 20.
        assertArrayEquals(new int[]{30, 20, 20}, new RepsLoader().loadReps(context, 5));
        assertArrayEquals(new String[]{"Cat Cow Pose", "Cobra Stretch", "Child's Pose"},
                new ExerciseNamesLoader().loadNames(context, 5));
        assertEquals("1/141/1", firstFrame(new ExerciseAtIndexLoader(0).loadExerciseAt(context, 5)));
        // Index 22 gives the same exercise 141 as index 5, but its label starts with 0 instead of
        // 1.
        assertEquals("0/141/1", firstFrame(new ExerciseAtIndexLoader(0).loadExerciseAt(context, 22)));
        assertEquals(R.string.warm_up, (int) new ExerciseTitleProvider().load(context, 5));

        // With warm-up off and stretch on, index 4 gives a two-exercise stretch list whose second
        // id is 143 and whose name key is abs_1_stretch; current_type is also set to 4.
        WorkoutPrefs.setSevenMinsBoolean(context, "do_warm_up", false);
        WorkoutPrefs.setSevenMinsBoolean(context, "do_stretch", true);
        WorkoutPrefs.setSevenMinsInt(context, "current_type", 4);
        assertArrayEquals(new String[]{"Cobra Stretch", "Spine Torsion"}, new ExerciseNamesLoader().loadNames(context, 4));
        assertEquals(143, (int) new IdAtIndexLoader(1).loadIdAt(context, 4));
        assertEquals("abs_1_stretch", new ExerciseNameProvider().load(context, 4));

        // With both flags off, index 21 follows the challenge day chosen next (day index 2), a
        // list of four exercises.
        WorkoutPrefs.setSevenMinsBoolean(context, "do_stretch", false);
        ChallengeUtils.setSelectedDayIndex(context, 2);
        assertArrayEquals(new String[]{"Side Lunges", "Fire Hydrant Left", "Fire Hydrant Right", "Reverse Crunches"},
                new ExerciseNamesLoader().loadNames(context, 21));
        assertEquals(13, (int) new RepAtIndexLoader(3).loadRepAt(context, 21));
        assertEquals("https://www.youtube.com/watch?v=zCG7YcjggVo", new VideoUrlAtIndexLoader(0).loadVideoUrlAt(context, 21));
        assertEquals("1/78/1", firstFrame(new WorkoutListLoader().loadWorkoutList(context, 21).get(0)));
        assertEquals(R.string.twenty_one_days_challenge, (int) new ExerciseTitleProvider().load(context, 21));
    }

    @Test
    public void everyMainCatalogListIsFoundUnderItsKey() {
        // These are sample ids from the main catalog of routinesFor(0). Each list must be stored
        // under the same id that its first label carries in the middle.
        for (int id : new int[]{1, 2, 11, 127}) {
            assertEquals("1/" + id + "/1", firstFrame(RoutineCatalog.routinesFor(0).get(id)));
        }
    }
}
