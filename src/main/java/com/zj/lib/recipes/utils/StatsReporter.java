/*
 * Forwards analytics events to AnalyticsHelper unless PrivacyPolicyLauncher says tracking is
 * disabled for the context.
 */
package com.zj.lib.recipes.utils;

import android.content.Context;

import com.zjsoft.analytics.AnalyticsHelper;
import com.zjsoft.baseadlib.PrivacyPolicyLauncher;

public class StatsReporter {

	public static void report(Context context, String category, String label) {
	       if (PrivacyPolicyLauncher.isTrackingDisabled(context)) {
	            return;
	        }
	        AnalyticsHelper.logEvent(context, category, label);
	    }

	    /**
	     * Same privacy check as above, for events without a label.
	     */
	    public static void report(Context context, String category) {
	        if (PrivacyPolicyLauncher.isTrackingDisabled(context)) {
	            return;
	        }
	        AnalyticsHelper.logEvent(context, category);
	    }
}
