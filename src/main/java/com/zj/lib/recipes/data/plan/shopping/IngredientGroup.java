/*
 * Gson-mapped category of a shopping list, with a key, a category name and its ingredients,
 * nesting ShoppingList, IngredientGroup, Ingredient, Description.
 */
package com.zj.lib.recipes.data.plan.shopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IngredientGroup {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("ingredients")
    @Expose
    private List<Ingredient> ingredients = null;

    public String getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

}
