/*
 * One pause interval inside an exercise, read from and written to JSON under start and end keys.
 * Both default to -1, which DayWorkout.computeDuration treats as unset and skips. toJson returns
 * an empty object while start is -1, and a missing key during reading leaves the remaining value
 * at -1.
 */
package workout.homeworkouts.workouttrainer.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Pause {
    public long end = -1;
    public long start = -1;

    public Pause(JSONObject jSONObject) {
        fromJson(jSONObject);
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        if (this.start != -1) {
            try {
                jSONObject.put("start", this.start);
                jSONObject.put("end", this.end);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }

    private void fromJson(JSONObject jSONObject) {
        if (jSONObject != null && !jSONObject.equals("")) {
            try {
                this.start = jSONObject.getLong("start");
                this.end = jSONObject.getLong("end");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
