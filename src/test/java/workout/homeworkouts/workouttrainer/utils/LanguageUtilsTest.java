/*
 * Checks that a stored language index, applied with setLocale, changes both the app's
 * configuration locale and the name getLanguageName reports.
 */
package workout.homeworkouts.workouttrainer.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedIndexSetsTheLocale() {
        // Before any index is stored, the name is the literal "Default".
        assertEquals("Default", LanguageUtils.getLanguageName(context));

        WorkoutPrefs.setSevenMinsInt(context, "langage_index", 7);
        // Reading the index back through WorkoutPrefs also checks that the key returns what was
        // set; index 7 gives French.
        LanguageUtils.setLocale(context, WorkoutPrefs.getSevenMinsInt(context, "langage_index", -1));

        assertEquals("fr", context.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Français", LanguageUtils.getLanguageName(context));
    }
}
