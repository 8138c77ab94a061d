/*
 * Image view that keeps a drawing exception from crashing the app, reporting and logging it
 * instead.
 */
package com.zj.lib.recipes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.StatsReporter;

public class MyImageview extends AppCompatImageView {

	public MyImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onDraw(Canvas c) {
        try {
            super.onDraw(c);
        } catch (Exception e) {
            // Reporting sits in its own try so a failure there cannot escape onDraw, and the
            // original exception is still logged below.
            try {
                EventTracker.trackEvent(getContext(), "onDraw崩溃", "", "");
                StatsReporter.report(getContext(), "食谱异常统计", "onDraw崩溃");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            DebugLogger.getInstance().logException(e);
        }
    }


}
