/*
 * Reads the interstitial timeout in milliseconds from the key interstitialad_timeout_interval in
 * the server's extra config JSON. It falls back to 55 * 60 * 1000 = 3,300,000 ms (55 minutes) when
 * the config string equals "", lacks the key or fails to parse.
 */
package com.zj.lib.recipes.data;

import android.content.Context;

import com.zjsoft.baseadlib.data.ServerData;

import org.json.JSONObject;

public class AdConfig extends ServerData {
    public static long getInterstitialTimeout(Context context) {
        String onlineConfig = ServerData.getExtData(context);
        if (!onlineConfig.equals("")) {
            try {
                JSONObject jObject = new JSONObject(onlineConfig);
                if (jObject.has("interstitialad_timeout_interval")) {
                    return jObject.getLong("interstitialad_timeout_interval");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 55 * 60 * 1000;
    }
}
