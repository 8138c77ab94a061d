/*
 * Drives the workout result page through Robolectric. Each test first seeds the shared
 * WorkoutCache singleton as a finished run of 3 exercises and TIME of active time, then builds the
 * page and idles the main looper. It then asserts on the views, on stored preferences and on the
 * intents the page starts. Preferences persist across the opens inside one test, so a later page
 * reads what an earlier one stored. One test swaps the default uncaught-exception handler, and the
 * @After method always puts the handler captured at construction back.
 */
package workout.homeworkouts.workouttrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;
import com.zj.ui.resultpage.dialog.HeightWeightDialog;
import com.zj.ui.resultpage.view.BMIView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import workout.homeworkouts.workouttrainer.data.DayUtils;
import workout.homeworkouts.workouttrainer.data.UserStatsDao;
import workout.homeworkouts.workouttrainer.data.WorkoutCache;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.setting.SettingReminderActivity;
import workout.homeworkouts.workouttrainer.utils.CalorieCalculator;
import workout.homeworkouts.workouttrainer.utils.CrashReporter;

/**
 * The result page over a finished workout of 3 exercises and 5 minutes' active time, as
 * CountDownService leaves it in the WorkoutCache.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * 5 × 60 × 1000 = 300000 ms, which the page shows as "05:00" and which is also what
     * CalorieCalculator is given.
     */
    private static final long TIME = 5 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before any test replaces it, so it holds the handler
     * the app's start installed.
     */
    private final Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        // Without this, the recording handler from the crash test would stay the process default
        // for every later test class.
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
    }

    private static void idle() {
        // Advancing the main looper by a second runs the tasks the page, its dialog fragments and
        // its listeners posted, including delayed ones up to that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Every call mutates the same cache singleton and builds a fresh activity, so a second open in
     * one test starts from whatever the first page stored.
     */
    private ResultActivity open() {
        WorkoutCache cache = WorkoutCache.getInstance(app);
        cache.currentExerciseCount = 3;
        cache.currentTotalTimes = TIME;
        // An end time of now makes the round count as just finished.
        cache.roundData.end = DayUtils.now();
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class).setup().get();
        idle();
        return page;
    }

    private static String text(ResultActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The BMI view is added as the first child of that layout, so this cast fails if the page
     * stops building it there.
     */
    private static BMIView bmi(ResultActivity page) {
        return (BMIView) ((LinearLayout) page.findViewById(R.id.bmi_view_layout)).getChildAt(0);
    }

    /**
     * Null when no fragment was committed under that tag; callers idle first so pending fragment
     * transactions have run.
     */
    private static DialogFragment dialog(ResultActivity page, String tag) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void weightHeightAndProfileAreStoredAndTheBmiAndCaloriesFollowThem() {
        ResultActivity page = open();
        assertTrue(WorkoutPrefs.hasReachedResultPage(app));
        assertEquals("3", text(page, R.id.tv_workouts));
        // 300000 ms rendered as minutes and seconds.
        assertEquals("05:00", text(page, R.id.tv_duration));
        // A new user has no weight: the calorie card asks for it and opens the weight dialog.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_cal_hint).getVisibility());
        // With no weight stored, this tap opens the dialog tagged "InputWeightHeightDialog".
        page.findViewById(R.id.tv_tag_cal).performClick();
        idle();

        View input = dialog(page, "InputWeightHeightDialog").getView();
        // The units are picked before the numbers are typed so "70" and "175" are read as kg and
        // cm.
        input.findViewById(R.id.weight_unit_kg_layout).performClick();
        ((EditText) input.findViewById(R.id.weight)).setText("70");
        input.findViewById(R.id.height_unit_cm_layout).performClick();
        ((EditText) input.findViewById(R.id.height)).setText("175");
        // Next moves on to the dialog tagged "ProfileDialog".
        input.findViewById(R.id.btn_next).performClick();
        idle();
        AlertDialog profile = (AlertDialog) dialog(page, "ProfileDialog").getDialog();
        profile.findViewById(R.id.gender_female).performClick();
        // Birth date is left untouched, so the saved one is the dialog's default, which the year
        // check below pins.
        profile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(70, WorkoutPrefs.getLastInputWeight(app), 0.01);
        assertEquals(175, WorkoutPrefs.getLastInputHeight(app), 0.01);
        // Choosing kg stores weight unit 1 and choosing cm stores height unit 0.
        assertEquals(1, WorkoutPrefs.getWeightUnit(app));
        assertEquals(0, WorkoutPrefs.getHeightUnit(app));
        // Female is stored as 2 under "user_gender".
        assertEquals(2, WorkoutPrefs.getSevenMinsInt(app, "user_gender", 0));
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(WorkoutPrefs.getSevenMinsLong(app, "user_birth_date", 0L));
        assertEquals(1990, birth.get(Calendar.YEAR));
        // The stats store keeps 154.32, which is 70 kg in pounds, while the preference keeps the
        // typed 70.
        assertEquals(154.32, UserStatsDao.getLatestWeight(app), 0.01);
        assertEquals(View.VISIBLE, bmi(page).getVisibility());
        // 70 / 1.75² = 70 / 3.0625 = 22.86.
        assertEquals(22.86, bmi(page).getBMIValue(), 0.01);
        String calories = text(page, R.id.tv_cal);
        // Compared with the calculator's own result for the stored weight and TIME, so the test
        // follows the weight without fixing the formula.
        assertEquals(String.valueOf(CalorieCalculator.getCaloriesBurned(app, TIME)), calories);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_cal).getVisibility());

        // A weight typed on the page is stored too, and the calories follow it.
        ((EditText) page.findViewById(R.id.weight)).setText("90");
        // Idling lets the page react to the edited text before anything is read back.
        idle();
        assertEquals(90, WorkoutPrefs.getLastInputWeight(app), 0.01);
        // 90 / 3.0625 = 29.39.
        assertEquals(29.39, bmi(page).getBMIValue(), 0.01);
        String newCalories = text(page, R.id.tv_cal);
        // The calorie figure must change with the weight, not just be recomputed to the same text.
        assertNotEquals(calories, newCalories);
        assertEquals(String.valueOf(CalorieCalculator.getCaloriesBurned(app, TIME)), newCalories);

        // The next result page starts from the stored values.
        ResultActivity next = open();
        // A fresh page fills the weight field from the stored 90 kg, formatted with two decimals
        // and the unit.
        assertEquals("90.00 kg", text(next, R.id.weight));
        assertEquals(29.39, bmi(next).getBMIValue(), 0.01);
        assertEquals(newCalories, text(next, R.id.tv_cal));

        // A confirmed weight that isn't positive keeps the stored one, shown with the new height.
        ((HeightWeightDialog.InputListener) next.getSupportFragmentManager().findFragmentByTag("BmiResultFragment"))
                .onConfirm(0, 180);
        // The result fragment is driven through its InputListener directly, with weight 0 and
        // height 180.
        idle();
        assertEquals("90.00 kg", text(next, R.id.weight));
        // The stored 90 kg over the new 1.8 m gives 90 / 3.24 = 27.78.
        assertEquals(27.78, bmi(next).getBMIValue(), 0.01);
    }

    @Test
    public void shareSendsTheResultReminderOpensItsSettingsAndSaveGoesHome() {
        // With a weight stored up front, the page shows calories without asking for input.
        WorkoutPrefs.setLastInputWeight(app, 70);
        ResultActivity page = open();

        page.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the exercise count, the duration and the same calorie figure the
        // page computes.
        assertTrue(shared, shared.contains(": 3 exercises in 05:00. "
                + CalorieCalculator.getCaloriesBurned(app, TIME) + " kcal burned."));

        page.findViewById(R.id.btn_set_reminder).performClick();
        assertEquals(SettingReminderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.btn_save).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the home screen drop the activities stacked above it rather than open a
        // second copy.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUncaughtExceptionGoesToCrashLogWhichTheFeedbackMailAttaches() throws Exception {
        // The app's start made CrashReporter the handler; here it goes before a recording one.
        assertTrue(appHandler.getClass().getName().startsWith(CrashReporter.class.getName()));
        // A one-element array lets the lambda record the throwable it receives.
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        // The recording handler is made the default first so that installHandler puts
        // CrashReporter in front of it, with the recorder as the one it passes on to.
        CrashReporter.installHandler(app);
        // The report is sent over https: the proxy selector is asked for the address it goes to.
        final List<URI> sentTo = new CopyOnWriteArrayList<>();
        ProxySelector proxies = ProxySelector.getDefault();
        // The replacement selector records each URI a connection asks about and returns a direct
        // connection, so the report's destination can be read without a proxy.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                sentTo.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        IllegalStateException crash = new IllegalStateException("timer lost");
        try {
            // The exception is passed to the handler directly, so the test thread does not
            // actually die.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // The report is awaited by polling: at most 250 × 20 ms = 5 s, stopping as soon as a
            // URI has been recorded.
            for (int i = 0; i < 250 && sentTo.isEmpty(); i++) {
                Thread.sleep(20);
            }
        } finally {
            // Restored in finally so a failed wait cannot leave the recording selector installed
            // for later tests.
            ProxySelector.setDefault(proxies);
        }
        assertEquals("https", sentTo.get(0).getScheme());
        // CrashReporter must hand the very same throwable on to the handler it replaced.
        assertSame(crash, passedOn[0]);
        File log = new File(app.getFilesDir(), "crash.log");
        // The crash is also written to crash.log in the app's files directory, with its class and
        // message.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException: timer lost"));

        ResultActivity page = open();
        page.findViewById(R.id.button_feedback).performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText message = (EditText) feedback.findViewById(R.id.edit_text);
        assertEquals(app.getString(R.string.feedback_hint), message.getHint().toString());
        message.setText("The timer stops");
        // Sending from the feedback dialog builds a mail that carries the typed text and the crash
        // log.
        feedback.findViewById(R.id.rate_3_send).performClick();

        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The message comes first, followed by a blank line and then the app details.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The timer stops\n\n"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("(App v1.0, "));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, attached.size());
        // The log is attached as a content URI from the app's FileProvider authority, not as a raw
        // file path.
        assertEquals("workout.homeworkouts.workouttrainer.fileprovider", attached.get(0).getAuthority());
        assertTrue(attached.get(0).getPath().endsWith("/crash.log"));
    }

    @Test
    public void theFifthFinishedWorkoutsResultPageAsksForARatingThatOpensTheStore() {
        // Six workouts are finished in a row, each with its own result page.
        for (int workout = 1; workout <= 6; workout++) {
            // Set before each open so every page sees a completed workout.
            WorkoutCache.getInstance(app).workoutCompleted = true; // as a workout's end leaves it
            ResultActivity page = open();
            // Robolectric keeps every dialog shown during the test, so a count that stays at 1 on
            // the sixth page means the rating prompt appeared only once, on the fifth.
            assertEquals(workout < 5 ? 0 : 1, ShadowDialog.getShownDialogs().size());
            if (workout == 5) {
                ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                Intent store = shadowOf(page).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
            }
        }
    }
}
