/*
 * Shows a week's shopping list as ingredient groups, each row holding one checkable line per
 * ingredient that the current diet does not hide. Each checkbox state is saved in prefs under a
 * key built from the week, group and ingredient, and restored on bind. onDataChanged drops or
 * restores the meat group by diet. This adapter is also the click listener for each line: it
 * toggles the box, saves it and reports the click.
 */
package com.zj.lib.recipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.lib.recipes.R;
import com.zj.lib.recipes.adapter.holder.DescriptionHolder;
import com.zj.lib.recipes.data.plan.shopping.Description;
import com.zj.lib.recipes.data.plan.shopping.Ingredient;
import com.zj.lib.recipes.data.plan.shopping.IngredientGroup;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.utils.DebugLogger;
import com.zj.lib.recipes.utils.EventTracker;
import com.zj.lib.recipes.utils.StatsReporter;

import java.util.List;

/**
 * Recipe:
 * recipes_shopping_list_item 每一个category的食材
 */

public class ShoppingListAdapter extends BaseDayAdapter<IngredientGroup, DescriptionHolder> implements View.OnClickListener {

    /**
     * The group is cached on first lookup and kept even after it is removed from items, so it can
     * be put back when the diet switches away from vegetarian.
     */
    private IngredientGroup meatCategory;

    private String weekKey;

    /**
     * This constructor leaves weekKey null, so buildKey yields keys starting with "null_".
     */
    protected ShoppingListAdapter(Context context, LinearLayout adView) {
        super(context, adView);
    }

    public ShoppingListAdapter(Context context, LinearLayout adView, String weekKey) {
        this(context, adView);
        this.weekKey = weekKey;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new DescriptionHolder(view);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.recipes_shopping_list_item;
    }

    @Override
    protected void bindItem(IngredientGroup item, DescriptionHolder holder) {
        // An unknown category key returns -1 and gets no icon.
        int icon = iconForCategory(item.getKey());
        if (icon != -1) {
            holder.iconImage.setImageResource(icon);
        } else {
            holder.iconImage.setImageDrawable(null);
        }
        // Group titles are upper-cased with the locale from the context configuration.
        holder.title.setText(toUpperCaseLocalized(item.getCategory()));

        holder.descriptions.removeAllViews();
        if (item.getIngredients() != null) {
            for (Ingredient ingredient : item.getIngredients()) {
                // An ingredient of a hidden type gets no line at all.
                if (isHiddenForDiet(ingredient.getType())) {
                    continue;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.recipes_shopping_list_description_item, null);
                // The checked state is stored in prefs per key, so the same ingredient is tracked
                // separately per week. For example, "a", "vegetables", "x" gives
                // "a_vegetables_x".
                String key = buildKey(weekKey, item.getKey(), ingredient.getKey());
                view.setTag(key);
                // onClick acts only when the clicked view has the id item_view.
                view.setOnClickListener(this);
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                // A key that was never saved reads as unchecked.
                checkBox.setChecked(RecipesPrefs.getBoolean(context, key, false));
                TextView title = view.findViewById(R.id.title);
                title.setText(splitTitle(ingredient.getName()));
                List<Description> descriptions = ingredient.getDescriptions();
                // With a null or empty list, the description view keeps its layout text. If every
                // description is hidden by diet, the text is set to an empty string.
                if (descriptions != null && descriptions.size() > 0) {
                    TextView description = view.findViewById(R.id.description);
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < descriptions.size(); j++) {
                        if (!isHiddenForDiet(descriptions.get(j).getType())) {
                            sb.append(descriptions.get(j).getName()).append("\r\n");
                        }
                    }
                    // Example: "a\r\nb\r\n" becomes "a\r\nb".
                    if(sb.lastIndexOf("\r\n") != -1) {
                        sb.delete(sb.lastIndexOf("\r\n"), sb.length());  // 去除最后一个\r\n
                    }
                    description.setText(sb.toString());
                }
                holder.descriptions.addView(view);
            }
        }
    }

    private String toUpperCaseLocalized(String str) {
        // With no context, the JVM default locale is used instead.
        if (context != null) {
            return str.toUpperCase(context.getResources().getConfiguration().locale);
        } else {
            return str.toUpperCase();
        }
    }

    /**
     * Puts parenthesised text on its own line. "Milk (2 cups)" becomes "Milk \r\n(2 cups)\r\n",
     * and cutting a CRLF at the very end leaves "Milk \r\n(2 cups)".
     */
    private String splitTitle(String title) {
        if (title.contains("(")) {  // 增加换行
            title = title.replaceAll("\\(", "\r\n\\(").replaceAll("\\)", "\\)\r\n");
            int index = title.lastIndexOf("\r\n");  // 最后有个换行
            // The trailing CRLF is cut only when it is the last two characters, that is, when the
            // title ends with ")". For example, "Eggs (6) large" keeps its inner breaks as "Eggs
            // \r\n(6)\r\n large".
            if (index == title.length() - 2) {
                title = title.substring(0, index);
            }
        }
        return title;
    }

    /**
     * Both hasFooterRow and hasAdRow are false, so only the diet row precedes the groups, with no ad
     * or footer row.
     */
    @Override
    protected boolean hasFooterRow() {
        return false;
    }

    @Override
    protected boolean hasAdRow() {
        return false;
    }

    @Override
    protected void onDataChanged() {
        // The vegetarian diet drops the meat group. Otherwise the group, if the list has one, is
        // reinserted before the last group if it is missing.
        if (RecipesPrefs.isVegetarianDiet(context)) {
            // If the list has no meat group, getMeatCategory returns null and removing null leaves
            // the list unchanged.
            items.remove(getMeatCategory());
        } else {
            getMeatCategory();
            if (meatCategory != null && !items.contains(meatCategory)) {
                // With five groups and no meat group, it goes in at index 4, just before the last
                // group. With an empty list, it goes in at index 0.
                items.add(Math.max(0, items.size() - 1), meatCategory);  // 不是最后一个位置
            }
        }
    }

    private int iconForCategory(String key) {
        int icon = -1;
        // Keys not listed here leave icon at -1.
        switch (key) {
            case "grains_cereal_rice":
                icon = R.drawable.recipes_ic_rice;
                break;
            case "meat_seafood":
                icon = R.drawable.recipes_ic_meat;
                break;
            case "vegetables":
                icon = R.drawable.recipes_ic_vegetables;
                break;
            case "fresh_fruits":
                icon = R.drawable.recipes_ic_fruits;
                break;
            case "baking_cookie":
                icon = R.drawable.recipes_ic_cookies;
                break;
            case "dairy_cheese_eggs":
                icon = R.drawable.recipes_ic_cheese_and_eggs;
                break;
        }
        return icon;
    }

    private IngredientGroup getMeatCategory() {
        // The search runs only while nothing is cached. If no group matches, the next call
        // searches again, and if several match, the last one wins.
        if (meatCategory == null) {
            for (IngredientGroup group : items) {
                if (group.getKey().equals("meat_seafood")) {
                    meatCategory = group;
                }
            }
        }
        return meatCategory;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_view) {  // 点击整个Item
            CheckBox checkBox = v.findViewById(R.id.checkbox);
            // The tag is the prefs key set in bindItem, so toggling and saving under it keeps the
            // stored state in step with the box.
            if (checkBox != null && v.getTag() != null) {
                checkBox.toggle();
                RecipesPrefs.putBoolean(context, String.valueOf(v.getTag()), checkBox.isChecked());
                EventTracker.trackEvent(context, getPageName(), "点击食材选项", String.valueOf(v.getTag()));
                StatsReporter.report(context, getPageName(), "点击食材选项-" + v.getTag());
                DebugLogger.getInstance().log(getPageName() + "-点击食材选项" + v.getTag());

                // This second event records the new checked state for the ingredient key.
                EventTracker.trackEvent(context, "食谱食材点击统计", String.valueOf(v.getTag()), String.valueOf(checkBox.isChecked()));
                StatsReporter.report(context, "食谱食材点击统计", v.getTag() + "-" + checkBox.isChecked());
            }
        }
    }

    private String buildKey(String weekKey, String category, String ingredientKey) {
        return weekKey + "_" + category + "_" + ingredientKey;
    }

    @Override
    protected String getPageName() {
        return "食谱一周食材界面";
    }

}
