/*
 * Shows one weekly shopping list as a plain vertical list with pull-to-refresh turned off. The
 * ShoppingList travels as a Gson JSON string in the fragment arguments, is parsed back in
 * onCreate, and is handed to a ShoppingListAdapter in onCreateView. refreshData lets the host ask
 * the adapter to update once the view exists.
 */
package com.zj.lib.recipes.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zj.lib.recipes.R;
import com.zj.lib.recipes.adapter.ShoppingListAdapter;
import com.zj.lib.recipes.data.plan.shopping.ShoppingList;

public class RecipesWeeklyShoppingListFragment extends BaseLogFragment {

    private Activity activity;

    private ShoppingList weeklyData; // this fragment cant handle null weeklyData

    RecyclerView recyclerView;
    private ShoppingListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // onAttach(Activity) stores the host, and onCreateView sets it again from getActivity()
        // before any view setup uses it.
        activity = context;
    }

    /**
     * Serializes the list to JSON under ARG_RECIPES_WEEKLY_DATA so it is kept with the fragment's
     * arguments; onCreate reads the same key back with Gson.
     */
    public static Fragment newInstance(ShoppingList weeklyData) {
        String json = new Gson().toJson(weeklyData);
        Bundle args = new Bundle();
        args.putString("ARG_RECIPES_WEEKLY_DATA", json);
        RecipesWeeklyShoppingListFragment fragment = new RecipesWeeklyShoppingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, weeklyData stays null.
        if (getArguments() != null) {
            String json = getArguments().getString("ARG_RECIPES_WEEKLY_DATA");
            weeklyData = new Gson().fromJson(json, ShoppingList.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(R.layout.fragment_recipes_video_list, null);
        bindViews(root);
        setupPlaceholder();
        setupRecyclerView();
        return root;
    }

    private void bindViews(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
    }

    private void setupRecyclerView() {
        // The list has no reload action, so the swipe gesture is disabled.
        refreshLayout.setEnabled(false);

        this.layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new WeeklyItemDecoration(
                activity.getResources().getDimensionPixelSize(R.dimen.recipes_day_item_left_spacing),
                activity.getResources().getDimensionPixelSize(R.dimen.recipes_day_item_right_spacing),
                activity.getResources().getDimensionPixelSize(R.dimen.recipes_day_item_vertical_spacing)));
        // Relies on weeklyData parsed in onCreate, which runs before onCreateView.
        adapter = new ShoppingListAdapter(activity, null, weeklyData.getKey());

        recyclerView.setAdapter(adapter);

        // Fills the adapter with the weekly items after it is attached, so the list draws them on
        // its next layout.
        adapter.setItems(weeklyData.getShoppingList());
    }

    private void setupPlaceholder() {
    }

    /**
     * Does nothing unless isAdded() holds, an activity is attached and onCreateView has already created
     * the adapter.
     */
    public void refreshData() {
        if (isAdded() && activity != null) {
            if (adapter != null) {
                adapter.onSelected();
            }
        }
    }

    @Override
    protected String getScreenName() {
        return "RecipesWeeklyShoppingListFragment";
    }

    /**
     * Pads shopping rows on the left, right and bottom and leaves rows of view type 3 flush. The
     * view type comes from the adapter for each child's layout position.
     */
    private static class WeeklyItemDecoration extends RecyclerView.ItemDecoration {

        private final int leftSpacing;
        private final int rightSpacing;
        private final int bottomSpacing;

        WeeklyItemDecoration(int leftSpacing, int rightSpacing, int bottomSpacing) {
            this.leftSpacing = leftSpacing;
            this.rightSpacing = rightSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int position = parent.getChildLayoutPosition(view);
            final RecyclerView.Adapter adapter = parent.getAdapter();
            final int viewType = adapter.getItemViewType(position);

            // items of view type 3 get no offsets
            if (viewType == 3) {
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // No top offset is set, so rows are separated only by the bottom spacing.
                outRect.left = leftSpacing;
                outRect.right = rightSpacing;
                outRect.bottom = bottomSpacing;
            }
        }
    }
}
