/*
 * Backs a view pager with one page per weekly shopping list. addFragment appends a fragment built
 * from the list and uses the list's week as the tab title. getItem, getCount and getPageTitle then
 * read those two parallel lists by the same index.
 */
package com.zj.lib.recipes.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.lib.recipes.fragment.RecipesWeeklyShoppingListFragment;
import com.zj.lib.recipes.data.plan.shopping.ShoppingList;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 购物列表适配器
 */

public class RecipesPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept in step with titles: both are appended together in addFragment and emptied together in
     * clear, so index i names page i in both lists.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public RecipesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(ShoppingList list, boolean selected) {
        if(list != null) {
            fragments.add(RecipesWeeklyShoppingListFragment.newInstance(list));
            titles.add(list.getWeek());
        }
    }

    public void clear() {
        fragments.clear();
        titles.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
