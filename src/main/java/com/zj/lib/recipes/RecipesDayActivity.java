/*
 * Shows one day of a meal plan that arrives in intent extras, lists its meals in a RecyclerView
 * and lets the user toggle the day's done state with a floating button. onCreate parses the extras
 * into a ChallengeDay and registers the interstitial close listener. It then builds the ad
 * container, views, adapter and listeners in that order. setupListeners ends by calling loadData,
 * which fills the adapter and, when ads are enabled, requests a banner into the shared ad
 * container. Back from the toolbar or the key goes through handleBack, and finishActivity reports
 * RESULT_OK with the day position only when the done state changed while the screen was open.
 */
package com.zj.lib.recipes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.lib.recipes.adapter.DayDetailAdapter;
import com.zj.lib.recipes.ads.InterstitialAd;
import com.zj.lib.recipes.ads.RecipesInterstitialAd;
import com.zj.lib.recipes.data.plan.Meal;
import com.zj.lib.recipes.model.ChallengeDay;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.StatsReporter;
import com.zj.lib.recipes.view.NoInternetConnectionView;
import com.zjsoft.baseadlib.ads.AdError;
import com.zjsoft.baseadlib.ads.AdRequestList;
import com.zjsoft.baseadlib.ads.banner.BannerAd;
import com.zjsoft.baseadlib.ads.listener.BannerAdListener;

import java.util.List;

public class RecipesDayActivity extends ToolbarActivity {
    /**
     * Day position taken from the extras and echoed back in the result intent, so the caller can
     * tell which day changed.
     */
    private int dayPosition = 0;
    private ChallengeDay dayPlan;
    /**
     * Done state captured in onCreate. finishActivity compares it with the current state, so a day
     * toggled twice ends with RESULT_CANCELED.
     */
    private boolean finishedAtStart = false;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NoInternetConnectionView emptyView;
    private RecyclerView recyclerView;

    private DayDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing position extra defaults to 0 and passes this check. Only a negative position
        // skips reading the extras and setting the title.
        if (getIntent() != null
                && getIntent().getIntExtra("extra_day_position", 0) >= 0) {
            dayPosition = getIntent().getIntExtra("extra_day_position", 0);
            String title = getIntent().getStringExtra("extra_title");
            // The TypeToken subclass keeps the generic List<Meal> type for Gson. A missing
            // extra_meals string yields null meals, which loadData checks before filling the list.
            List<Meal> meals = new Gson().fromJson(
                    getIntent().getStringExtra("extra_meals"),
                    new TypeToken<List<Meal>>() {
                    }.getType());
            dayPlan = new ChallengeDay(getIntent().getStringExtra("extra_plan_id"), title, meals);
            finishedAtStart = dayPlan.isDone(this);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }

        // Closing the interstitial finishes the activity. handleBack relies on this whenever it
        // shows a loaded ad.
        RecipesInterstitialAd.getInstance().setListener(new InterstitialAd.InterstitialListener() {
            @Override
            public void onAdClosed() {
                finishActivity();
            }
        });

        // Order matters here. initAdapter passes adContainer to the adapter, so the container must
        // exist first. setupListeners uses the views found in bindViews and the adapter built in
        // initAdapter.
        initAdContainer();
        bindViews();
        initAdapter();
        setupListeners();
    }

    private void bindViews() {
        fab = findViewById(R.id.fab_finished);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
    }

    private void initAdapter() {
        // The adapter is handed adContainer, the same view that the banner listener in loadData
        // fills when an ad arrives.
        adapter = new DayDetailAdapter(this, adContainer);
    }

    /**
     * The single "finished" dialog currently shown, if any. showFinishedDialog replaces it and
     * dismissRunnable closes it.
     */
    private AlertDialog dialog;
    private Handler handler = new Handler();
    /**
     * Posted by showFinishedDialog with a 2000 ms delay, so the dialog closes on its own after two
     * seconds.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    private void setupListeners() {
        // The button stays hidden until loadData finds meals to show.
        fab.setVisibility(View.INVISIBLE);
        updateFabColor(dayPlan.isDone(this));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(RecipesDayActivity.this, getScreenName(), "点击Fab", "" + dayPosition);
                StatsReporter.report(RecipesDayActivity.this, getScreenName(), "点击Fab-" + dayPosition);
                DebugLogger.getInstance().log(getScreenName() + "-点击Fab" + dayPosition);
                // The dialog only appears on the step from not done to done, while toggleDone runs
                // on every tap. Its return value is the new state, which picks the button colour.
                if (!dayPlan.isDone(RecipesDayActivity.this)) {
                    showFinishedDialog();
                }
                boolean result = dayPlan.toggleDone(RecipesDayActivity.this);
                updateFabColor(result);
            }
        });

        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeResources(R.color.recipes_refresh_indicator_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.recipes_day_item_left_spacing),
                getResources().getDimensionPixelSize(R.dimen.recipes_day_item_right_spacing),
                getResources().getDimensionPixelSize(R.dimen.recipes_day_item_vertical_spacing)));
        recyclerView.setAdapter(adapter);
        // The spinner is shown before loadData, which turns it off and disables pull-to-refresh,
        // because the meals come only from the intent.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    /**
     * True picks the checked colour and false the unchecked one. Wrapping the colour in
     * ColorStateList.valueOf applies it to every view state.
     */
    private void updateFabColor(boolean isSelected) {
        if (isSelected) {
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.recipes_day_fab_checked)));
        } else {
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.recipes_day_fab_unchecked)));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recipes_day;
    }

    @Override
    protected void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While an interstitial is loaded, the back action shows it and does not finish here. Finishing
     * is left to the onAdClosed listener set in onCreate. An ad that is not shown finishes at once.
     */
    private void handleBack() {
        // show is only tried when isAdLoaded returns true, because the && short-circuits.
        if (RecipesInterstitialAd.getInstance().isAdLoaded(this)
                && RecipesInterstitialAd.getInstance().show(this)) {
            return;
        }

        finishActivity();
    }

    private void finishActivity() {
        // The tracking event, stats report and debug log record the back action before the result
        // is set.
        EventTracker.trackEvent(this, getScreenName(), "点击返回", "");
        StatsReporter.report(this, getScreenName(), "点击返回");
        DebugLogger.getInstance().log(getScreenName() + "-点击返回");
        // Example: the day started not done and was toggled once, so the states differ and
        // RESULT_OK carries extra_day_position. After a second toggle the states match and the
        // result is RESULT_CANCELED.
        if (finishedAtStart != dayPlan.isDone(this)) {
            Intent intent = new Intent();
            intent.putExtra("extra_day_position", dayPosition);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        // closeAnimIds[0] is the enter animation and [1] the exit animation. The call comes after
        // finish so that it applies to this closing transition.
        if (RecipesLauncher.closeAnimIds != null) {
            overridePendingTransition(RecipesLauncher.closeAnimIds[0], RecipesLauncher.closeAnimIds[1]);
        }
    }

    /**
     * Banner loader created in loadData when ads are on. onDestroy destroys it if it exists.
     */
    private BannerAd adManager;

    private void loadData() {
        // With null meals the list, button and banner are skipped. The spinner, refresh gesture
        // and empty view are still reset below.
        if (dayPlan.getMeals() != null) {
            adapter.setItems(dayPlan.getMeals());
            fab.setVisibility(View.VISIBLE);
            if (RecipesLauncher.showAds) {
                // 设置banner广告
                AdRequestList list = new AdRequestList(new BannerAdListener() {
                    @Override
                    public void onAdLoaded(Context context, View adView) {
                        // An ad that arrives without a view, or with no container, is ignored.
                        // removeAllViews keeps only the newest banner in the container.
                        if (adView == null || adContainer == null) {
                            return;
                        }
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        adContainer.addView(adView);
                    }

                    @Override
                    public void onAdClicked(Context context) {

                    }

                    @Override
                    public void onAdLoadFailed(Context context, AdError error) {

                    }
                });
                // The request list is filled from RecipesLauncher.bannerAdRequests before BannerAd
                // is built from it.
                list.addAll(RecipesLauncher.bannerAdRequests);
                adManager = new BannerAd(this, list);
            }
        }
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showFinishedDialog() {
        // The pending auto-dismiss is cancelled and any current dialog is closed first. A second
        // tap then replaces the dialog rather than stacking another, and the old timer cannot
        // close the new one.
        handler.removeCallbacks(dismissRunnable);

        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.recipes_alert_dialog_theme);
        builder.setView(getLayoutInflater().inflate(R.layout.recipes_dialog_day_finished, null));
        dialog = builder.create();
        dialog.show();
        // Any dismissal, by the timer or by the user, also removes the pending timer.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(dismissRunnable);
            }
        });

        handler.postDelayed(dismissRunnable, 2000);
    }

    private void dismissDialog() {
        // Exceptions from dismiss are caught and printed, so callers such as onPause and the timer
        // never see them.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog and its timer are cleared whenever the activity leaves the foreground.
        handler.removeCallbacks(dismissRunnable);
        dismissDialog();
    }

    private LinearLayout adContainer;

    private void initAdContainer() {
        // Built in code rather than from a layout: full width, with height wrapping whatever
        // banner is added.
        adContainer = new LinearLayout(this);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy(this);
        }
        // The singleton outlives this activity, so its listener to this one is dropped here.
        RecipesInterstitialAd.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * Item decoration that sets left, right and top offsets for each item from its own view type
     * and the view type of the item above it.
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int leftSpacing;
        private final int rightSpacing;
        private final int verticalSpacing;

        ItemSpacingDecoration(int leftSpacing, int rightSpacing, int verticalSpacing) {
            this.leftSpacing = leftSpacing;
            this.rightSpacing = rightSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildLayoutPosition(view);
            int type = parent.getAdapter().getItemViewType(pos);
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;

            // Type 3 items get no offsets at all, and type 2 items keep the side insets but no top
            // gap. All other items get verticalSpacing on top unless the item above them is type
            // 3. Example: types [3, 1, 1] give top offsets 0, 0 and verticalSpacing.
            if (type == 3) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            } else if (type == 2) {
                outRect.top = 0;
            } else {
                int prevPos = pos - 1;
                if (prevPos >= 0 && parent.getAdapter().getItemViewType(prevPos) == 3) {
                    outRect.top = 0;
                } else {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }

    @Override
    protected String getScreenName() {
        return "食谱Day详情页";
    }
}
