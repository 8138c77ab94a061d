/*
 * Gson-mapped day of a meal plan: the JSON "day" string and its "meals" list, with getters only.
 */
package com.zj.lib.recipes.data.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayPlan {

    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("meals")
    @Expose
    private List<Meal> meals = null;

    public String getDay() {
        return day;
    }

    public List<Meal> getMeals() {
        return meals;
    }

}
