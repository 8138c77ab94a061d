/*
 * Base screen for the recipe activities. onCreate applies the stored locale, inflates the subclass
 * layout, installs its toolbar as the action bar and then calls initViews. Each lifecycle step is
 * logged under getScreenName, while onStart reports the page under the class's simple name.
 */
package com.zj.lib.recipes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.LocaleUtils;
import com.zj.lib.recipes.utils.StatsReporter;

/**
 * 1.打点统计
 * 2.支持toolbar
 */

public abstract class ToolbarActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.getInstance().log(getScreenName() + "-onCreate");
        // This runs before setContentView, so any resource change it makes is in place when the
        // layout is inflated on the next line.
        LocaleUtils.setLocale(this, RecipesLauncher.getLocale(this));
        setContentView(getLayoutResId());
        // The layout from getLayoutResId must contain a view with id toolbar. initViews runs after
        // setSupportActionBar, so subclasses can use the action bar there.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both Exception and Error are caught and printed, so a failing tracker call does not stop
        // the activity from starting.
        try {
            String pageName = this.getClass().getSimpleName();
            EventTracker.trackEvent(this, pageName);
            StatsReporter.report(this, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogger.getInstance().log(getScreenName() + "-onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLogger.getInstance().log(getScreenName() + "-onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.getInstance().log(getScreenName() + "-onResume");
    }

    protected abstract String getScreenName();

    protected abstract int getLayoutResId();

    protected abstract void initViews();

}
