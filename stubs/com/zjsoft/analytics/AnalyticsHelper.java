package com.zjsoft.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's analytics (not served by any registry): events go to
 * logcat, tag "Analytics".
 */
public class AnalyticsHelper {

    public static void logEvent(Context context, String event, String value) {
        Log.i("Analytics", event + ": " + value);
    }

    public static void logEvent(Context context, String event) {
        Log.i("Analytics", event);
    }
}
