/*
 * Switches an activity window in or out of fullscreen and tells whether the screen counts as
 * small.
 */
package com.zj.lib.recipes.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/* 用于窗口操作 */
public class WindowUtils {
	
	// windowed为true时退出全屏，否则进入全屏
    public static void setWindowed(Activity activity, boolean windowed) {
    	try {
    		if(windowed)
            {
            	WindowManager.LayoutParams params = activity.getWindow()
        				.getAttributes();
                // Clears only FLAG_FULLSCREEN and keeps other window flags; setAttributes must
                // follow for the change to apply.
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(params);
            }
    		else
    		{
    			WindowManager.LayoutParams params = activity.getWindow()
        				.getAttributes();
                // Sets FLAG_FULLSCREEN without touching other flags.
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(params);
    		}
		} catch (Exception e) {
			// Failures, such as a missing window, are printed and ignored.
			e.printStackTrace();
		}
    }

    /**
     * @return 屏幕宽度不超过480像素且density不超过1.5时为true
     */
    public static boolean isSmallScreen(Context context) {
        // Both limits must hold: 480 px wide at density 2.0 is not small.
        if (context.getResources().getDisplayMetrics().widthPixels <= 480
                && context.getResources().getDisplayMetrics().density <= 1.5f) {
            return true;
        } else {
            return false;
        }
    }
}
