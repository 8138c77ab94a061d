/*
 * Gson-mapped meal inside a day plan: a name plus the recipes under JSON "recipes", filled by Gson
 * and only read afterwards.
 */
package com.zj.lib.recipes.data.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Meal {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("recipes")
    @Expose
    private List<Recipe> recipes = null;

    public String getName() {
        return name;
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }

}
