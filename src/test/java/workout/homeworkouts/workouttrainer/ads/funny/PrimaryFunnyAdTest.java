/*
 * Shows the PrimaryFunnyAd popup when no ad is available: it reports onClose exactly once and
 * leaves its frame empty.
 */
package workout.homeworkouts.workouttrainer.ads.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimaryFunnyAdTest {

    private int closed;

    @Test
    public void withNoAdThePopupClosesItselfOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        PrimaryFunnyAd ad = new PrimaryFunnyAd(activity, new FunnyAdListener() {
            @Override
            public void onClose() {
                closed++;
            }
        });

        ad.show(activity, frame);
        // A second show while the first popup is pending does not open another one or add a second
        // close.
        ad.show(activity, frame); // one popup at a time
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, closed);
        assertEquals(0, frame.getChildCount());
        // After it has closed itself there is nothing left to dismiss.
        assertFalse(ad.dismiss(activity));
    }
}
