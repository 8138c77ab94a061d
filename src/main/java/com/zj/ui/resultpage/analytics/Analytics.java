/*
 * Writes the result page's events to logcat at info level through one shared instance.
 */
package com.zj.ui.resultpage.analytics;

import android.text.TextUtils;
import android.util.Log;

/**
 * Event log of the result page: page lifecycle, clicks and dialog steps, one line each in logcat.
 */
public class Analytics {

    private static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void trackEvent(String event) {
        // Null and empty events are dropped.
        if (!TextUtils.isEmpty(event)) {
            Log.i("ResultPage", event);
        }
    }
}
