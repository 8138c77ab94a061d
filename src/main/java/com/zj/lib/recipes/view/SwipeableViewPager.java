package com.zj.lib.recipes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch paging is switched on or off with setSwipeable.
 */
public class SwipeableViewPager  extends android.support.v4.view.ViewPager {

    /**
     * Defaults to false, so a new pager ignores swipes and reports no horizontal scrolling until
     * setSwipeable(true).
     */
    private boolean swipeable;

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit keeps ViewPager from seeing the event at all while disabled.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return swipeable && super.canScrollHorizontally(direction);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
