package com.zjsoft.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's analytics library (not served by any registry): events go to the log.
 */
public class AnalyticsHelper {

    public static void logEvent(Context context, String event) {
        logEvent(context, event, "");
    }

    public static void logEvent(Context context, String event, String value) {
        Log.d("Analytics", event + " " + value);
    }
}
