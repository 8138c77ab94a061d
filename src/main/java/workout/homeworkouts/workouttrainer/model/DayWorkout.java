/*
 * Records one workout session (type, start and end times, day, exercise ids, per-exercise logs and
 * a feel rating) and converts it to and from JSON under matching keys. computeDuration walks the
 * ExerciseLog pauses to get active time, clamping reversed intervals in place and caching the
 * result in activeDuration.
 */
package workout.homeworkouts.workouttrainer.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayWorkout {
    private long activeDuration;
    /**
     * -1 means no rating; fromJson also falls back to -1 when the key is absent.
     */
    public int feelLevel = -1;
    public ArrayList<ExerciseLog> exercises = new ArrayList();
    public ArrayList<Integer> exerciseIds = new ArrayList();
    public int day = -1;
    public long end = -1;
    public long start = -1;
    public int type = 0;

    public DayWorkout(JSONObject jSONObject) {
        fromJson(jSONObject);
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        // A session whose start is still -1 serializes as an empty object.
        if (this.start != -1) {
            try {
                jSONObject.put("type", this.type);
                jSONObject.put("start", this.start);
                jSONObject.put("end", this.end);
                jSONObject.put("day", this.day);
                JSONArray idsJson = new JSONArray();
                Iterator it = this.exerciseIds.iterator();
                while (it.hasNext()) {
                    idsJson.put(((Integer) it.next()).intValue());
                }
                jSONObject.put("ids", idsJson);
                JSONArray exercisesJson = new JSONArray();
                Iterator exerciseIt = this.exercises.iterator();
                while (exerciseIt.hasNext()) {
                    exercisesJson.put(((ExerciseLog) exerciseIt.next()).toJson());
                }
                jSONObject.put("exercises", exercisesJson);
                jSONObject.put("feelLevel", this.feelLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }

    private void fromJson(JSONObject jSONObject) {
        if (jSONObject != null && !jSONObject.equals("")) {
            try {
                int i = 0;
                // type falls back to 0 when absent, and day keeps -1 unless the key is present.
                this.type = jSONObject.optInt("type", 0);
                // start, end, ids and exercises are required: the first missing one throws, is
                // caught below, and stops reading, so later fields keep their defaults and list
                // items already added stay.
                this.start = jSONObject.getLong("start");
                this.end = jSONObject.getLong("end");
                if (jSONObject.has("day")) {
                    this.day = jSONObject.getInt("day");
                }
                JSONArray idsJson = jSONObject.getJSONArray("ids");
                for (int j = 0; j < idsJson.length(); j++) {
                    this.exerciseIds.add(Integer.valueOf(idsJson.getInt(j)));
                }
                JSONArray exercisesJson = jSONObject.getJSONArray("exercises");
                while (i < exercisesJson.length()) {
                    this.exercises.add(new ExerciseLog(exercisesJson.getJSONObject(i)));
                    i++;
                }
                this.feelLevel = jSONObject.optInt("feelLevel", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Session length minus every recorded pause, never below zero.
    public long computeDuration() {
        // A reversed session is clamped to zero length, and this writes end back into the object.
        if (this.end < this.start) {
            this.end = this.start;
        }
        this.activeDuration = this.end - this.start;
        for (int i = 0; i < this.exercises.size(); i++) {
            ExerciseLog exerciseLog = this.exercises.get(i);
            for (int j = 0; j < exerciseLog.pauses.size(); j++) {
                Pause pause = exerciseLog.pauses.get(j);
                // Pauses with either bound unset are skipped; a reversed pause is clamped in place
                // to zero length.
                if (!(pause.start == -1 || pause.end == -1)) {
                    if (pause.end < pause.start) {
                        pause.end = pause.start;
                    }
                    this.activeDuration -= pause.end - pause.start;
                }
            }
        }
        // Example: start 0 and end 60000 with pauses of 20000 and 50000 gives -10000, stored and
        // returned as 0.
        if (this.activeDuration < 0) {
            this.activeDuration = 0;
        }
        return this.activeDuration;
    }
}
