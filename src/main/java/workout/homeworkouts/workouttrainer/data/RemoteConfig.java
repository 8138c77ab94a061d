/*
 * Reads single settings from the remote extra-data JSON string returned by the inherited
 * ServerData.getExtData. Each getter parses that string anew, reads one key and falls back to a
 * fixed default when the string is empty, the key is absent, or parsing or type conversion throws.
 * The splash-ad priority comes from a nested splashAd object and defaults to a fixed JSON array
 * string.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zjsoft.baseadlib.data.ServerData;

import org.json.JSONObject;

public class RemoteConfig extends ServerData {
    public static String getVideoUrls(Context context){
        String extdata = getExtData(context);
        // An empty string means no remote data, so the default is returned without parsing.
        if (!extdata.equals("")){
            try{
                JSONObject jsonObject = new JSONObject(extdata);
                // optString gives an empty string when the key is missing.
                return jsonObject.optString("video_urls","");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean isTtsEnabled(Context context){
        String extdata = getExtData(context);
        if (!extdata.equals("")){
            try{
                JSONObject jsonObject = new JSONObject(extdata);
                if (jsonObject.has("tts_1")){
                    // Inverted: speech stays on unless tts_1 is exactly 1; a missing key or
                    // unreadable data also leaves it on.
                    return jsonObject.getInt("tts_1") !=1;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    public static int getMobvistaRateIndex(Context context){
        String extdata = getExtData(context);
        if (!extdata.equals("")){
            try{
                JSONObject jsonObject = new JSONObject(extdata);
                if (jsonObject.has("mobvista_rate_index")){
                    // A value that cannot be read as an int throws, and the catch leads to the
                    // default of 0.
                    return jsonObject.getInt("mobvista_rate_index");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static int getMobvistaRateResult(Context context){
        String extdata = getExtData(context);
        if (!extdata.equals("")){
            try{
                JSONObject jsonObject = new JSONObject(extdata);
                if (jsonObject.has("mobvista_rate_result")){
                    // Same pattern as the previous getter for a different key, also defaulting to
                    // 0.
                    return jsonObject.getInt("mobvista_rate_result");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getPriorityJson(Context context){
        String p = "";
        try {
            // When getSplashAdJson returns an empty string this constructor throws, the catch
            // leaves p empty, and the default array below is used.
            JSONObject jsonObject = new JSONObject(getSplashAdJson(context));
            p = jsonObject.optString("priority");
        }catch (Exception e){
            e.printStackTrace();
        }

        // The default is a JSON array string of five priority codes, returned as text for the
        // caller to parse.
        return TextUtils.isEmpty(p) ? "[\"a-h\",\"f-h\",\"a-l\",\"f-l\",\"a-r\"]" : p;
    }

    private static String getSplashAdJson(Context context){
        String extdata = ServerData.getExtData(context);
        if (!extdata.equals("")){
            try {
                JSONObject jsonObject = new JSONObject(extdata);
                // getJSONObject throws when splashAd is missing or not an object, so the method
                // then falls back to an empty string.
                return jsonObject.getJSONObject("splashAd").toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }


    public static long getInterstitialTimeout(Context context) {
        String extdata = ServerData.getExtData(context);
        if (!extdata.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(extdata);
                if (jsonObject.has("interstitialad_timeout_interval")) {
                    // The default of 3300000 applies only when the key is absent or its value
                    // cannot be read as a long.
                    return jsonObject.getLong("interstitialad_timeout_interval");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 3300000L;
    }

    public static boolean isRateEnabled(Context context) {
        String extdata = getExtData(context);
        Log.e("--ext data==", extdata);
        if (!extdata.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(extdata);
                if (jsonObject.has("show_rate")) {
                    // Only the value 1 enables rating; any other number, a missing key or bad data
                    // gives false.
                    return jsonObject.getInt("show_rate") == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isAppWallEnabled(Context context){
        String extdata = getExtData(context);
        if (!extdata.equals("")){
            try{
                JSONObject jsonObject = new JSONObject(extdata);
                if (jsonObject.has("app_wall")){
                    // As with show_rate, only the value 1 enables it.
                    return jsonObject.getInt("app_wall") ==1;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

}
