/*
 * Shows the daily recipe plans as a three-column grid under a full-width header. The plan list is
 * read from a file on a background thread and handed to the adapter on the UI thread. Tapping a
 * day opens RecipesDayActivity for a result and refreshes that one cell when it returns, and the
 * header's shopping entry opens the weekly shopping list. The adapter is kept in a field, so a
 * recreated view reattaches the existing data instead of loading it again.
 */
package com.zj.lib.recipes.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.lib.recipes.R;
import com.zj.lib.recipes.RecipesDayActivity;
import com.zj.lib.recipes.RecipesLauncher;
import com.zj.lib.recipes.RecipesWeeklyShoppingListActivity;
import com.zj.lib.recipes.adapter.Recipes30DaysAdapter;
import com.zj.lib.recipes.adapter.holder.DayHolder;
import com.zj.lib.recipes.adapter.holder.HeaderHolder;
import com.zj.lib.recipes.data.plan.DayPlan;
import com.zj.lib.recipes.model.ChallengeDay;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.GsonUtils;
import com.zj.lib.recipes.utils.LocaleUtils;
import com.zj.lib.recipes.utils.StatsReporter;
import com.zj.lib.recipes.view.NoInternetConnectionView;

import java.util.List;

public class RecipesOverviewFragment extends BaseLogFragment implements DayHolder.OnItemClickListener, HeaderHolder.OnShoppingClickListener {

    /**
     * Set in onAttach and again in onCreateView. It is the Context for the grid, the intents, the
     * locale and the posting back to the UI thread.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Recipes30DaysAdapter adapter;
    private NoInternetConnectionView emptyView;

    public static RecipesOverviewFragment newInstance() {
        return new RecipesOverviewFragment();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View root = inflater.inflate(R.layout.fragment_recipes_video_list, null);
        bindViews(root);
        setupPlaceholder();
        setupRecyclerView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindViews(View root) {
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.emptyView);
    }

    private void setupRecyclerView() {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setColorSchemeResources(R.color.recipes_refresh_indicator_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecipes();
            }
        });

        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 spans all three columns, and each day cell takes one.
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Arguments are top, edge, inner-side, middle and bottom spacing, in the order
        // GridSpacingDecoration's constructor takes them.
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.recipes_30days_vertical_space_between_header_and_item),
                getResources().getDimensionPixelSize(R.dimen.recipes_30days_item_edge_spacing),
                getResources().getDimensionPixelSize(R.dimen.recipes_30days_item_horizontal_spacing_sides),
                getResources().getDimensionPixelSize(R.dimen.recipes_30days_item_horizontal_spacing_middle),
                getResources().getDimensionPixelSize(R.dimen.recipes_30days_item_vertical_spacing)
        ));

        // The adapter is null only on the first view creation for this fragment instance. Later
        // views reuse it and skip loading.
        boolean isFirstCreated = false;
        if (adapter == null) {
            isFirstCreated = true;
            adapter = new Recipes30DaysAdapter(activity, this, this);
        }

        // A freshly inflated list has no adapter yet, so the kept one is attached here.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }

        if (isFirstCreated) {

            // The list and the empty view both stay hidden while the spinner shows the first load.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            refreshLayout.setRefreshing(true);
            refreshLayout.setEnabled(true);
            loadRecipes();
        } else {
            // Pull-to-refresh stays enabled only when the kept adapter holds no items, which
            // allows another load attempt.
            if (!adapter.isEmpty()) {
                refreshLayout.setEnabled(false);
            }

            updateEmptyState();
        }
    }

    private void setupPlaceholder() {
    }

    @Override
    public void onItemClick(int pos) {
        // Reports the tapped position to the tracking helpers before opening the day.
        EventTracker.trackEvent(activity, "食谱入口页", "点击Day", ""+pos);
        StatsReporter.report(activity, "食谱入口页", "点击Day"+pos);
        DebugLogger.getInstance().log("食谱入口页-点击Day");

        ChallengeDay recipesDay = adapter.getDayItem(pos);
        // A position with no day item opens nothing.
        if (recipesDay != null) {
            Intent intent = new Intent(activity, RecipesDayActivity.class);
            // onActivityResult reads this same key back from the result Intent to know which cell
            // to refresh.
            intent.putExtra("extra_day_position", pos);
            intent.putExtra("extra_plan_id", recipesDay.getDay());
            intent.putExtra("extra_title", recipesDay.getTitle());
            // The meals are passed as a JSON string built by Gson.
            intent.putExtra("extra_meals", new Gson().toJson(recipesDay.getMeals()));


            // Request code 10010 is matched in onActivityResult.
            startActivityForResult(intent, 10010);

            // When openAnimIds is set, index 0 is the enter animation and index 1 is the exit
            // animation.
            if (RecipesLauncher.openAnimIds != null) {
                activity.overridePendingTransition(RecipesLauncher.openAnimIds[0], RecipesLauncher.openAnimIds[1]);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the day screen counts. A missing position extra defaults
        // to -1 and is ignored, while a position of 5 refreshes cell 5 alone.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (adapter != null) {
                    int position = data.getIntExtra("extra_day_position", -1);
                    if (position != -1) {
                        adapter.refreshItem(position);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShoppingListClick() {
        EventTracker.trackEvent(activity, "食谱入口页", "点击ShoppingList入口", "");
        StatsReporter.report(activity, "食谱入口页", "点击ShoppingList入口");
        DebugLogger.getInstance().log("食谱入口页-点击ShoppingList入口");

        Intent intent = new Intent(activity, RecipesWeeklyShoppingListActivity.class);
        // Started without a result, so returning from the shopping list doesn't refresh the grid.
        activity.startActivity(intent);
        if (RecipesLauncher.openAnimIds != null) {
            activity.overridePendingTransition(RecipesLauncher.openAnimIds[0], RecipesLauncher.openAnimIds[1]);
        }
    }

    private void loadRecipes() {
        // Reading the file runs on a new thread to keep it off the UI thread. The adapter and the
        // views are only touched inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<DayPlan> dayRecipes = loadDayRecipes();
                // Logs whether reading produced null.
                DebugLogger.getInstance().log("dayRecipes = null? "+(dayRecipes == null));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reapplies the locale from RecipesLauncher before the adapter binds its
                        // text.
                        LocaleUtils.setLocale(activity, RecipesLauncher.getLocale(activity));
                        adapter.setItems(dayRecipes);
                        // After a load, pull-to-refresh is disabled and the spinner is stopped.
                        refreshLayout.setEnabled(false);
                        refreshLayout.setRefreshing(false);
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    private void updateEmptyState() {
        // Afterwards exactly one of the list and the empty view is visible.
        if (adapter.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getScreenName() {
        return "食谱入口页";
    }

    /**
     * Parses file "r" through GsonUtils as a List<DayPlan>.
     */
    private List<DayPlan> loadDayRecipes() {
        return GsonUtils.readGsonFromFile(activity, "r", new TypeToken<List<DayPlan>>(){}.getType());
    }

    /**
     * Spaces the day cells of the grid, leaves the header untouched, and gives the outer columns
     * edge spacing on their outer side.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int topSpacing;
        private final int edgeSpacing;
        private final int innerSpacing;
        private final int middleSpacing;
        private final int bottomSpacing;

        public GridSpacingDecoration(int topSpacing,
                                     int edgeSpacing,
                                     int innerSpacing,
                                     int middleSpacing,
                                     int bottomSpacing) {
            this.topSpacing = topSpacing;
            this.edgeSpacing = edgeSpacing;
            this.innerSpacing = innerSpacing;
            this.middleSpacing = middleSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int pos = parent.getChildLayoutPosition(view);
            // position 0 is the header
            if (pos == 0) return;

            // Shifts positions past the header so the first day lands in column 0.
            final int adjustedPos = pos - 1;

            final GridLayoutManager glm = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = glm.getSpanCount();

            // Every day cell gets bottom spacing, and only the first row also gets top spacing to
            // separate it from the header.
            outRect.bottom = bottomSpacing;

            if (adjustedPos < spanCount) {
                outRect.top = topSpacing;
            }

            // With three spans, position 1 becomes column 0 with edge left and inner right.
            // Position 2 is column 1 with middle spacing on both sides, and position 3 is column 2
            // with inner left and edge right. Position 4 starts the next row at column 0.
            int column = adjustedPos % spanCount; // item column

            if (column == 0) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing;
            } else if (column == spanCount - 1) {
                outRect.left = innerSpacing;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = middleSpacing;
                outRect.right = middleSpacing;
            }
        }
    }
}
