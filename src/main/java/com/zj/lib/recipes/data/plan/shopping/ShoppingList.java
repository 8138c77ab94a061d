/*
 * Root Gson model of a shopping list: its key, week string and the ingredient groups stored under
 * the snake_case key.
 */
package com.zj.lib.recipes.data.plan.shopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingList {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("week")
    @Expose
    private String week;

    /**
     * SerializedName maps JSON "shopping_list" to this camelCase field; without it Gson would look
     * for "shoppingList".
     */
    @SerializedName("shopping_list")
    @Expose
    private List<IngredientGroup> shoppingList = null;

    public String getKey() {
        return key;
    }

    public String getWeek() {
        return week;
    }

    public List<IngredientGroup> getShoppingList() {
        return shoppingList;
    }
}
