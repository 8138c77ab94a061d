/*
 * Checks that weights saved through the three UserStatsDao save methods collapse to one row per
 * day. A later positive weight replaces the day's earlier one, while a weight of zero leaves the
 * stored value in place. The history, latest-weight and per-day reads must all agree with that.
 */
package workout.homeworkouts.workouttrainer.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workout.homeworkouts.workouttrainer.model.WeightRecord;

@RunWith(RobolectricTestRunner.class)
public class UserStatsDaoTest {
    private static final long DAY = 24 * 60 * 60 * 1000;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weightsKeepOneRowADayAndTheNewestPositiveWins() {
        // Normalising to the start of a day makes day, day + DAY and day + 2 * DAY three separate
        // day rows.
        long day = DayUtils.getDayStart(1709700000000L);
        UserStatsDao.saveWeight(context, day, 70);
        UserStatsDao.saveWeight(context, day, 71);
        UserStatsDao.saveBodyMetrics(context, day + DAY, 72, 170);
        UserStatsDao.saveBodyMetrics(context, day + DAY, 0, 171); // no weight: the stored one stays
        UserStatsDao.saveDailyStats(context, day + 2 * DAY, 0, 170, 1, "");

        // Two rows, not three: the third day was saved with weight 0 and gives no entry, and the
        // first day holds 71 because the second save replaced 70.
        List<WeightRecord> history = UserStatsDao.getWeightHistory(context, day, day + 2 * DAY);
        assertEquals(2, history.size());
        assertEquals(71, history.get(0).weight, 0);
        assertEquals(day + DAY, history.get(1).date);
        assertEquals(72, history.get(1).weight, 0);
        assertEquals(72, UserStatsDao.getLatestWeight(context), 0);
        assertEquals(71, UserStatsDao.getWeightFrom(context, day), 0);
        assertEquals(143.33, UserStatsDao.getWeightFrom(context, day + 2 * DAY), 0);
    }
}
