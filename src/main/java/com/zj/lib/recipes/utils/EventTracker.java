/*
 * Both overloads return at once and ignore every argument, including a null context.
 */
package com.zj.lib.recipes.utils;

import android.content.Context;

// 事件记录，当前不做任何处理
public class EventTracker {
	
	public static void trackEvent(Context context, String label)
	{
	}
	
	public static void trackEvent(Context context, String category, String action, String label)
	{
	}
}
