/*
 * A reminder time with an on switch and seven repeat flags, converted to and from JSON under the
 * keys hour, minute, isSelected and repeat.
 */
package workout.homeworkouts.workouttrainer.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reminder {
    public boolean enabled;
    /**
     * -1 marks no time chosen. fromJson replaces it with 0 when the key is missing, because optInt
     * without a fallback returns 0.
     */
    public int hour = -1;
    public int minute = -1;
    /**
     * One flag per weekday; toJson always writes all seven.
     */
    public boolean[] repeatDays = new boolean[7];

    public Reminder() {
    }

    public Reminder(JSONObject jSONObject) {
        fromJson(jSONObject);
    }

    public void fromJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.hour = jSONObject.optInt("hour");
            this.minute = jSONObject.optInt("minute");
            this.enabled = jSONObject.optBoolean("isSelected");
            JSONArray optJSONArray = jSONObject.optJSONArray("repeat");
            // A missing repeat array keeps the current flags, and an element that isn't a boolean
            // stops the loop while keeping the flags read before it.
            if (optJSONArray != null) {
                try {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        this.repeatDays[i] = optJSONArray.getBoolean(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("hour", this.hour);
            jSONObject.put("minute", this.minute);
            jSONObject.put("isSelected", this.enabled);
            JSONArray jSONArray = new JSONArray();
            for (boolean day : this.repeatDays) {
                jSONArray.put(day);
            }
            jSONObject.put("repeat", jSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
