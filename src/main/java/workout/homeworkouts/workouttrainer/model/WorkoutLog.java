/*
 * Holds the workout sessions recorded for one entry, parsed from a JSON array, and derives totals
 * from them. The constructor stores id, rounds and timestamp. parseSessions then turns each
 * element that has a start key into a DayWorkout and adds its active time to activeDuration. The
 * getters recompute counts, active time and calories from the current session list, so they
 * reflect setSessions, while activeDuration does not.
 */
package workout.homeworkouts.workouttrainer.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import workout.homeworkouts.workouttrainer.utils.CalorieCalculator;

public class WorkoutLog {
    public long activeDuration = 0;
    public int id = -1;
    public int rounds;
    public ArrayList<DayWorkout> sessions = new ArrayList();
    public long timestamp;

    public WorkoutLog(Context context, int id, int rounds, long timestamp, JSONArray sessions) {
        this.id = id;
        this.rounds = rounds;
        this.timestamp = timestamp;
        parseSessions(context, sessions);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ArrayList<DayWorkout> getSessions() {
        return this.sessions;
    }

    public void setSessions(ArrayList<DayWorkout> sessions) {
        this.sessions = sessions;
    }

    public int getSessionCount() {
        // A null list passed to setSessions counts as zero sessions.
        if (this.sessions != null) {
            return this.sessions.size();
        }
        return 0;
    }

    public int getExerciseCount() {
        int count = 0;
        try {
            if (this.sessions != null) {
                Iterator it = this.sessions.iterator();
                while (it.hasNext()) {
                    count += ((DayWorkout) it.next()).exercises.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public long getActiveDuration() {
        long duration = 0;
        try {
            if (this.sessions != null) {
                Iterator it = this.sessions.iterator();
                while (it.hasNext()) {
                    DayWorkout dayWorkout = (DayWorkout) it.next();
                    // Sessions without exercises are left out here, although parseSessions and
                    // getTotalCalories include them. Each computeDuration call can also clamp
                    // reversed times inside the sessions.
                    if (dayWorkout.exercises.size() > 0) {
                        duration += dayWorkout.computeDuration();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public int getTotalCalories(Context context) {
        int calories = 0;
        try {
            if (this.sessions != null) {
                Iterator it = this.sessions.iterator();
                while (it.hasNext()) {
                    // Each session's active time is converted separately, and the results are
                    // summed as ints.
                    calories += CalorieCalculator.getCaloriesBurned(context, ((DayWorkout) it.next()).computeDuration());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calories;
    }

    public String toJsonString() {
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.sessions.iterator();
        while (it.hasNext()) {
            // Sessions that never started write empty objects, so the array keeps one element per
            // session.
            jSONArray.put(((DayWorkout) it.next()).toJson());
        }
        return jSONArray.toString();
    }

    private void parseSessions(Context context, JSONArray jSONArray) {
        if (jSONArray != null) {
            try {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // Elements without a start key are not turned into sessions.
                    if (jSONObject.has("start")) {
                        DayWorkout dayWorkout = new DayWorkout(jSONObject);
                        this.activeDuration += dayWorkout.computeDuration();
                        this.sessions.add(dayWorkout);
                    } else if (jSONObject.has("end_time")) {
                        arrayList.add(Long.valueOf(jSONObject.getLong("end_time")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
