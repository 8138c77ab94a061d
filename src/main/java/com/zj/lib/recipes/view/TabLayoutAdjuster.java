package com.zj.lib.recipes.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Adjusts the width of {@link TabLayout TabLayout} tabs to take up the full width
 * of the screen or scroll if there are too many to fit in the screen width.
 */
public class TabLayoutAdjuster {
    protected boolean enabled = false;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected Runnable pendingAdjust;

    /**
     * Construct the adjuster. Assumes that the PagerAdapter is already attached to the ViewPager.
     * @param tabLayout the TabLayout that you want to fill the width, can be running in fixed or scrollable mode.
     * @param pager the ViewPager providing content to the TabLayout
     * @throws IllegalArgumentException if the ViewPager doesn't have a PagerAdapter.
     */
    public TabLayoutAdjuster(TabLayout tabLayout, ViewPager pager) {
        // Checked only here. The adapter is not read again in this class.
        if (pager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        this.tabLayout = tabLayout;
        this.viewPager = pager;
    }

    public void setEnabled(boolean enabled) {
        // Repeated calls with the same value do nothing. Disabling drops a posted adjust that has
        // not run yet.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (this.enabled) {
            scheduleAdjust();
        } else {
            cancelAdjust();
        }
    }

    protected void cancelAdjust() {
        if (pendingAdjust != null) {
            tabLayout.removeCallbacks(pendingAdjust);
            pendingAdjust = null;
        }
    }

    protected void scheduleAdjust() {
        // At most one adjust is pending at a time.
        if (pendingAdjust != null) {
            return;
        }

        if (ViewCompat.isLaidOut(tabLayout)) {
            // We've been laid out, tabs are ready for adjustment.
            adjustTabs(tabLayout);
        } else {
            // Otherwise we need to wait for layout with a kind of cheap one-shot OnGlobalLayoutListener.
            pendingAdjust = new Runnable() {
                @Override
                public void run() {
                    // Cleared before adjusting, so a later schedule can post again.
                    pendingAdjust = null;
                    adjustTabs(tabLayout);
                }
            };
            tabLayout.post(pendingAdjust);
        }
    }

    /**
     * Does the tab width adjustment.
     * <p>
     * Here we enforce the same width for all tabs, fill the width of the TabLayout,
     * or if there are too many tabs for TabLayout width.  Relies on the way TabLayout
     * works to set the width of the tab views.
     * </p>
     * <ul>
     *     <li>Calculate the widest tab width.
     *     <li>Set the width of all tabs to the largest width.
     *     <li>If the total of tabs is < TabLayout width change to fixedTabs mode to stretch to fill.
     *     <li>Otherwise lives with the large width tabs and set scrollable mode for tabs.
     * </ul>
     */
    protected void adjustTabs(TabLayout tabLayout) {
        // Assumes the first child of the TabLayout is the LinearLayout tab strip.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // Scrollable and centered mode first, so each tab is measured at its natural width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        int width = 0;

        // First we'll measure each tab and find the widest
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            // Measuring with UNSPECIFIED specs gives the width each tab wants.
            tab.measure(0, 0);
            if (tab.getMeasuredWidth() > width) {
                width = tab.getMeasuredWidth();
            }
        }

        int height = tabLayout.getMeasuredHeight();

        // And then set each tab to that width.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            tab.setLayoutParams(layoutParams);
        }

        int tabLayoutWidth = tabLayout.getMeasuredWidth();

        // E.g. 4 tabs at a widest 90px in 400px: 360 < 400, so they fill. 5 tabs give 450 and stay
        // scrollable. An exact fit also stays scrollable.
        if (width * tabStrip.getChildCount() < tabLayoutWidth) {
            // Enough room, so switch to just fit tab view (aka fixed)
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }
}
