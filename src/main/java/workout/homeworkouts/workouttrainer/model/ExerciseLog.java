/*
 * Logs one exercise within a session: its id, its start and end times, and the pauses taken during
 * it, with JSON conversion in both directions. DayWorkout builds one per element of its exercises
 * array and reads the pauses when computing active time.
 */
package workout.homeworkouts.workouttrainer.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseLog {
    public long end = -1;
    public ArrayList<Pause> pauses = new ArrayList();
    public long start = -1;
    public int exerciseId = 0;

    public ExerciseLog(JSONObject jSONObject) {
        fromJson(jSONObject);
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        // An unset start (-1) serializes as an empty object, and reading that object back leaves
        // every field at its default.
        if (this.start != -1) {
            try {
                jSONObject.put("id", this.exerciseId);
                jSONObject.put("start", this.start);
                jSONObject.put("end", this.end);
                JSONArray jSONArray = new JSONArray();
                Iterator it = this.pauses.iterator();
                while (it.hasNext()) {
                    jSONArray.put(((Pause) it.next()).toJson());
                }
                jSONObject.put("pauses", jSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }

    private void fromJson(JSONObject jSONObject) {
        if (jSONObject != null && !jSONObject.equals("")) {
            try {
                // All four keys are required. The first missing one throws, is caught below, and
                // leaves the remaining fields at their defaults; any pauses already added are
                // kept.
                this.exerciseId = jSONObject.getInt("id");
                this.start = jSONObject.getLong("start");
                this.end = jSONObject.getLong("end");
                JSONArray jSONArray = jSONObject.getJSONArray("pauses");
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.pauses.add(new Pause(jSONArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
