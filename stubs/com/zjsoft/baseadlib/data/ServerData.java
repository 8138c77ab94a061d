package com.zjsoft.baseadlib.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's remote config (not served by any registry). No server
 * is asked: the config JSON is whatever the library's prefs hold under "ext_data", "" for none.
 */
public class ServerData {

    /** The ad library's own preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("baseadlib", Context.MODE_PRIVATE);
    }

    /** The server config JSON, "" when there is none. */
    public static String getExtData(Context context) {
        return getPrefs(context).getString("ext_data", "");
    }
}
