/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns horizontal, so a horizontally
 * paging child can take it. ACTION_DOWN records the start point, each ACTION_MOVE compares travel
 * on both axes with the touch slop, and swipingHorizontally keeps that decision until ACTION_UP or
 * ACTION_CANCEL.
 */
package com.zj.lib.recipes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private float downX;
    private float downY;
    private boolean swipingHorizontally;

    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled touch slop, the distance a move must exceed before it counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                swipingHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Already in "swiping horizontally" mode
                if (swipingHorizontally) {
                    // Offer the gesture to the following view
                    return false;
                }

                float currentY = event.getY();
                float currentX = event.getX();
                float deltaX = Math.abs(currentX - downX);
                float deltaY = Math.abs(currentY - downY);
                // Example with slop 16: 30 px right and 10 px down marks the gesture horizontal;
                // 30 right and 40 down goes to the refresh logic.
                if (deltaX > touchSlop && deltaX > deltaY) {
                    // Horizontal gesture started
                    swipingHorizontally = true;
                    // Offer the gesture to the following view
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swipingHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
