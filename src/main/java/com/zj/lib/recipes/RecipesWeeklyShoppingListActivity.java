/*
 * Shows the weekly shopping lists as tabs in a ViewPager. onCreate shows the progress view and
 * reads the lists with Gson from the "rsl" file on a background thread. initTabs then runs on the
 * UI thread: it builds one page per ShoppingList, selects the tab saved in preferences and saves
 * each later tab change. Back from the toolbar or the key logs the action and finishes with the
 * closing transition.
 */
package com.zj.lib.recipes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zj.lib.recipes.adapter.RecipesPagerAdapter;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.fragment.RecipesWeeklyShoppingListFragment;
import com.zj.lib.recipes.data.plan.shopping.ShoppingList;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.GsonUtils;
import com.zj.lib.recipes.utils.StatsReporter;
import com.zj.lib.recipes.view.TabLayoutAdjuster;

import java.util.List;

public class RecipesWeeklyShoppingListActivity extends ToolbarActivity {

    private ViewPager viewPager;
    TabLayout tabLayout;
    private RecipesPagerAdapter pagerAdapter;

    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShoppingListViews();
        initExtras();
        initPlaceholder();
    }

    private void initShoppingListViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.VISIBLE);

        loadShoppingList();
    }

    private void loadShoppingList() {
        new Thread(new Runnable() {
            public void run() {
                // The file is read on a new thread, and only UI work is posted back through
                // runOnUiThread. A null or empty result just hides the progress view and leaves no
                // tabs.
                final List<ShoppingList> list = GsonUtils.readGsonFromFile(RecipesWeeklyShoppingListActivity.this, "rsl", new TypeToken<List<ShoppingList>>() {
                }.getType());
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        initTabs(list);
                    }
                });
            }
        }).start();
    }

    private void initTabs(List<ShoppingList> list) {
        if (list != null && list.size() > 0) {
            // The offscreen limit is raised only above the pager's default of 1. Five lists give a
            // limit of 4, so every page stays alive; two or fewer lists keep the default.
            if ((list.size() - 1) > 1) {
                viewPager.setOffscreenPageLimit(list.size() - 1);
            }
            if (pagerAdapter == null) {
                pagerAdapter = new RecipesPagerAdapter(getSupportFragmentManager());
            }
            pagerAdapter.clear();
            // The page at the saved index is added with true and every other page with false. A
            // saved index past the end, such as 7 with 5 lists, marks no page and the pager stays
            // on page 0.
            int index = RecipesPrefs.getInt(this, "recipes_weekly_last_selected_tab_index", 0);
            int i = 0;
            for (ShoppingList shoppingList : list) {
                if (index == i) {
                    pagerAdapter.addFragment(shoppingList, true);
                } else {
                    pagerAdapter.addFragment(shoppingList, false);
                }
                i++;
            }

            viewPager.setAdapter(pagerAdapter);


            if (index < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(index);
            }
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

            new TabLayoutAdjuster(tabLayout, viewPager).setEnabled(true);

            // Extending ViewPagerOnTabSelectedListener and calling super keeps a tab tap moving
            // the pager to its page.
            tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    Fragment fragment = pagerAdapter.getItem(tab.getPosition());
                    // Only a fragment that is attached is refreshed, and the cast expects every
                    // page to be a RecipesWeeklyShoppingListFragment. The position is saved
                    // afterwards, so the next opening restores this tab.
                    if (fragment != null && fragment.isAdded()) {
                        ((RecipesWeeklyShoppingListFragment) fragment).refreshData();
                    }
                    EventTracker.trackEvent(RecipesWeeklyShoppingListActivity.this, getScreenName(), "切换tab", String.valueOf(tab.getPosition()));
                    StatsReporter.report(RecipesWeeklyShoppingListActivity.this, getScreenName(), "切换tab-" + tab.getPosition());
                    DebugLogger.getInstance().log(getScreenName() + "-切换tab");
                    RecipesPrefs.putInt(RecipesWeeklyShoppingListActivity.this, "recipes_weekly_last_selected_tab_index", tab.getPosition());
                }
            });
            Log.e("RECIPES", "initTabs");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recipes_shopping_list;
    }

    @Override
    protected void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.recipes_shopping_list));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        EventTracker.trackEvent(this, getScreenName(), "点击返回", "");
        StatsReporter.report(this, getScreenName(), "点击返回");
        DebugLogger.getInstance().log(getScreenName() + "-点击返回");
        finish();
        // closeAnimIds[0] is the enter animation and [1] the exit animation. The call comes after
        // finish so that it applies to the closing transition.
        if (RecipesLauncher.closeAnimIds != null) {
            overridePendingTransition(RecipesLauncher.closeAnimIds[0], RecipesLauncher.closeAnimIds[1]);
        }
    }

    private void initExtras() {

    }

    private void initPlaceholder() {

    }

    @Override
    protected String getScreenName() {
        return "食谱-WeeklyShoppingListTab界面";
    }
}
