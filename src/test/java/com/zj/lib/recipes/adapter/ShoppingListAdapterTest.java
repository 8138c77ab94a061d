/*
 * Checks ShoppingListAdapter's diet filtering on a small hand-written week of ingredient groups.
 * The JSON uses single quotes, which Gson's lenient string parsing accepts. Each ingredient's and
 * description's type decides which diet shows it. Rows are read by binding each group position
 * into a fresh holder. Each group title is then joined with the title and description of every
 * child view in its descriptions container. One adapter instance is switched between diets, which
 * shows that filtering is reversible and keeps the group order.
 */
package com.zj.lib.recipes.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.lib.recipes.R;
import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.data.plan.shopping.IngredientGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListAdapterTest {

    /**
     * Type 0 items show in both diets, type 1 only in the standard diet, and type 2 only in the
     * vegetarian one, as the asserts below show. Descriptions follow the same rule.
     */
    private static final String WEEK = "[{'key':'vegetables','category':'Vegetables','ingredients':["
            + "{'type':0,'key':'spinach','name':'Spinach','descriptions':[{'type':0,'name':'Day 1'},{'type':2,'name':'Day 2 tofu bowl'}]},"
            + "{'type':2,'key':'tofu','name':'Tofu'}]},"
            + "{'key':'meat_seafood','category':'Meat','ingredients':[{'type':1,'key':'chicken','name':'Chicken'}]},"
            + "{'key':'dairy_cheese_eggs','category':'Dairy','ingredients':["
            + "{'type':0,'key':'eggs','name':'Eggs'},{'type':1,'key':'parmesan','name':'Parmesan'}]}]";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each group row as "CATEGORY: ingredient [descriptions], ...", the way the list binds it. */
    private static List<String> rows(ShoppingListAdapter adapter, Context context) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 because position 0 is not a group row. An empty list still counts that one
        // item.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            // A throwaway FrameLayout is enough as the parent for inflating each holder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Category titles come out upper-cased, for example Vegetables becomes VEGETABLES.
            StringBuilder row = new StringBuilder(((TextView) holder.itemView.findViewById(R.id.title)).getText() + ":");
            android.view.ViewGroup items = holder.itemView.findViewById(R.id.descriptions);
            for (int j = 0; j < items.getChildCount(); j++) {
                row.append(' ').append(((TextView) items.getChildAt(j).findViewById(R.id.title)).getText())
                        .append(" [").append(((TextView) items.getChildAt(j).findViewById(R.id.description)).getText()).append(']');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void dietHidesMeatForVegetariansAndSubstitutesOtherwise() {
        List<IngredientGroup> groups = new Gson().fromJson(WEEK, new TypeToken<List<IngredientGroup>>() {}.getType());
        ShoppingListAdapter adapter = new ShoppingListAdapter(context, null, "week1");
        adapter.setItems(groups);
        List<String> standard = rows(adapter, context);
        // In the standard diet, tofu and the type-2 note are hidden, while chicken and parmesan
        // are shown.
        assertEquals("[VEGETABLES: Spinach [Day 1], MEAT: Chicken [], DAIRY: Eggs [] Parmesan []]", standard.toString());

        adapter.onDietSelected(RecipesPrefs.DIET_VEGETARIAN);
        // In the vegetarian diet, the meat group is dropped whole and parmesan goes. Tofu and the
        // second spinach note appear, with notes joined by CRLF.
        assertEquals("[VEGETABLES: Spinach [Day 1\r\nDay 2 tofu bowl] Tofu [], DAIRY: Eggs []]",
                rows(adapter, context).toString());

        // back to standard: the meat group returns to its place, before the last group
        adapter.onDietSelected(RecipesPrefs.DIET_STANDARD);
        assertEquals(standard, rows(adapter, context));
    }

    @Test
    public void standardDietWithoutAMeatGroupShowsJustTheGroups() {
        ShoppingListAdapter adapter = new ShoppingListAdapter(context, null, "week1");
        adapter.setItems(new Gson().<List<IngredientGroup>>fromJson("[{'key':'vegetables','category':'Vegetables','ingredients':"
                + "[{'type':0,'key':'spinach','name':'Spinach'}]},{'key':'fresh_fruits','category':'Fruits'}]",
                new TypeToken<List<IngredientGroup>>() {}.getType()));
        // A group without an ingredients array still gets a row, with nothing after its colon.
        assertEquals("[VEGETABLES: Spinach [], FRUITS:]", rows(adapter, context).toString());

        adapter.setItems(new ArrayList<IngredientGroup>());
        // With no groups, only the leading item is left.
        assertEquals(1, adapter.getItemCount());
    }
}
