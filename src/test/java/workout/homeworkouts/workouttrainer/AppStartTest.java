/*
 * Drives the app from its launch intent. startApp builds each started activity in turn, giving
 * each one simulated time through settle. The test then reads the final screen's visible texts and
 * scrolls its first RecyclerView step by step until it cannot go further, keeping every text it
 * sees. Finally it checks that the goal, challenge and workout titles all appeared. settle,
 * startApp and visibleTexts are package-visible, so the other tests reuse them.
 */
package workout.homeworkouts.workouttrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's start as a user sees it (the README's start command): launches the manifest's launcher
 * activity, follows the activities it starts, then prints the texts of the resulting screen and
 * writes it to target/start-screen-N.png, one file per screenful while its list scrolls on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /** Runs the main looper as time passes, for the splash's wait and the list's background count. */
    static void settle() throws InterruptedException {
        // This runs five rounds of one simulated second each, so delayed messages up to about five
        // seconds get run. The short real sleep between rounds lets background threads post their
        // results before the looper is idled again.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
    }

    /** Starts the launcher and each activity started after it; returns the last one. */
    static Activity startApp() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // The loop ends when an activity starts no other one. If there is no launch intent at all,
        // the method returns null.
        while (intent != null) {
            System.out.println("start: " + intent.getComponent().getClassName());
            activity = start(intent);
            settle();
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // followed only once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class is loaded by the name in the intent. A ClassNotFoundException is rethrown
            // unchecked, so callers need not declare it.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the views shown on screen, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is hidden, itself or through an ancestor, adds nothing, and neither do its
        // children. The same goes for a view lying wholly off screen, such as a list row scrolled
        // away.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The search is depth-first in child order, so the first RecyclerView found wins; it returns
     * null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void writePng(View decor, File file) throws Exception {
        // Bitmap.createBitmap throws for a zero width or height, so the decor must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored; a directory that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    @Test
    public void launcherLeadsToTheMainScreenWithItsWorkouts() throws Exception {
        Activity activity = startApp();
        assertEquals(MainActivity.class, activity.getClass());

        View decor = activity.getWindow().getDecorView();
        RecyclerView list = findList(decor);
        // Insertion order is kept, and texts that show on more than one screenful are stored once;
        // the checks below only ask whether each text appeared at all.
        Set<String> seen = new LinkedHashSet<>();
        for (int screen = 1; ; screen++) {
            System.out.println("--- screen " + screen + " ---");
            for (String text : visibleTexts(decor)) {
                System.out.println(text);
                seen.add(text);
            }
            writePng(decor, new File("target/start-screen-" + screen + ".png"));
            // With no list, only one screen is captured. Otherwise capture stops after the
            // screenful on which the list can no longer scroll down.
            if (list == null || !list.canScrollVertically(1)) {
                break;
            }
            // Moving three quarters of the list height leaves a quarter of overlap between
            // screenfuls, so a row cut at an edge shows whole on the next one; for example, a 1000
            // px list moves 750 px.
            list.scrollBy(0, list.getHeight() * 3 / 4);
            settle();
        }

        Context context = activity;
        for (int id : new int[]{R.string.set_goal, R.string.title_week_challenge, R.string.full_body,
                R.string.abs, R.string.upper_body, R.string.lower_body, R.string.full_body_1,
                R.string.full_body_2, R.string.stretch_before_sleep, R.string.full_body_3, R.string.full_body_4,
                R.string.abs_1, R.string.upper_body_1, R.string.upper_body_2, R.string.lower_body_1,
                R.string.lower_body_2, R.string.lower_body_3}) {
            // The expected string is the failure message, so a missing title is named.
            assertTrue(context.getString(id), seen.contains(context.getString(id)));
        }
        // The text is built from the same format resource with "7", so the check follows whatever
        // wording that resource has.
        assertTrue(seen.contains(context.getString(R.string.x_mins, "7")));
    }
}
