/*
 * Gives callers a static logEvent hook that takes a context, an event type, a name and a parameter
 * string.
 */
package com.zj.ui.resultpage.analytics;

import android.content.Context;

public class StatsTracker {
    private static String sTag;
    private static StatsTracker sInstance;

    public static void logEvent(Context context, String type, String productName, String params) {
    }
}
