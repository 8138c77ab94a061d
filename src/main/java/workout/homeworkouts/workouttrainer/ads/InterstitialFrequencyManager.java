/*
 * Keeps interstitial display history in the shared ServerData preferences. recordShow stores the
 * time of the latest show. recordShowCount keeps a per-day count as a JSON string with a "time"
 * day key and a "count". The day key is today's local midnight from todayStartMillis, formatted by
 * formatDate, so a count from an earlier day is replaced rather than added to.
 */
package workout.homeworkouts.workouttrainer.ads;

import android.content.Context;

import com.zjsoft.baseadlib.data.ServerData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class InterstitialFrequencyManager {

    private static InterstitialFrequencyManager instance;

    public static synchronized InterstitialFrequencyManager getInstance() {
        if (instance == null) {
            instance = new InterstitialFrequencyManager();
        }
        return instance;
    }

    public void recordShow(Context context) {
        ServerData.getPrefs(context).edit().putLong("last_interstitial_ad_show_time", System.currentTimeMillis()).apply();
    }

    /**
     * A stored count of 3 whose day key matches today becomes 4. A stored key for any other day,
     * or an empty stored string, restarts at 1 with today's key.
     */
    public void recordShowCount(Context context) {
        JSONObject jsonObject = new JSONObject();
        String result = ServerData.getPrefs(context).getString("interstitialad_show_count", "");
        try {
            if (!result.equals("")) {
                JSONObject js = new JSONObject(result);
                String time = js.getString("time");
                if (time.equals(formatDate(todayStartMillis()))) {
                    jsonObject.put("time", js.getString("time"));
                    jsonObject.put("count", js.getInt("count") + 1);
                } else {
                    jsonObject.put("time", formatDate(todayStartMillis()));
                    jsonObject.put("count", 1);
                }
            } else {
                jsonObject.put("time", formatDate(todayStartMillis()));
                jsonObject.put("count", 1);
            }
        } catch (Exception e) {
            // If the stored string is not valid JSON or lacks a key, jsonObject keeps whatever was
            // put before the failure, possibly nothing, and that is still written below over the
            // stored value.
            e.printStackTrace();
        }
        ServerData.getPrefs(context).edit().putString("interstitialad_show_count", jsonObject.toString()).apply();
    }

    private int cachedDayTime = -1;
    private int cachedShowCount = -1;
    private int cachedCount = -1;

    private long todayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Setting the date fields with zero hours, minutes and seconds gives local midnight in the
        // default time zone. Milliseconds are cleared separately because this set call leaves
        // them.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private String formatDate(long time) {
        // Locale.ENGLISH keeps the digits in one form whatever the device language, so day keys
        // written before and after a language change still compare equal.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date tempDate = new Date();
        tempDate.setTime(time);
        return format.format(tempDate);
    }
}
