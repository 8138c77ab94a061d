/*
 * Forwards analytics events and page views to the analytics helper, but returns without logging
 * whenever PrivacyPolicyLauncher reports tracking disabled for the context. Page views are events
 * named "page_view" with the page as value.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;

import com.zjsoft.baseadlib.PrivacyPolicyLauncher;

public class EventLogger {


    public static void logEvent(Context context, String event, String value) {
        if (PrivacyPolicyLauncher.isTrackingDisabled(context)) {
            return;
        }
        com.zjsoft.analytics.AnalyticsHelper.logEvent(context, event, value);
    }

    public static void logEvent(Context context, String event) {
        if (PrivacyPolicyLauncher.isTrackingDisabled(context)) {
            return;
        }
        com.zjsoft.analytics.AnalyticsHelper.logEvent(context, event);
    }

    /**
     * A screen view, under the screen's name.
     */
    public static void logPage(Context context, String page) {
        logEvent(context, "page_view", page);
    }
}
