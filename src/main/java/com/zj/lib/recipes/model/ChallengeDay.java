package com.zj.lib.recipes.model;

import android.content.Context;

import com.zj.lib.recipes.data.RecipesPrefs;
import com.zj.lib.recipes.data.plan.Meal;

import java.util.List;

/**
 * A day of the challenge plan. Its done flag is stored in preferences, not in this object.
 */
public class ChallengeDay {

    private final String day;
    private final List<Meal> meals;

    private final String title;

    public ChallengeDay(String day, String title, List<Meal> meals) {
        this.day = day;
        this.title = title;
        this.meals = meals;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads false for a day that was never marked.
     */
    public boolean isDone(Context context) {
        return RecipesPrefs.getBoolean(context, prefKey(), false);
    }

    public void setDone(Context context, boolean isDone) {
        RecipesPrefs.putBoolean(context, prefKey(), isDone);
    }

    /**
     * 切换标完成状态
     *
     * @return 切换之后的完成状态
     */
    public boolean toggleDone(Context context) {
        boolean done = !isDone(context);
        setDone(context, done);
        return done;
    }

    /**
     * The key uses the day only, e.g. day "5" gives "recipes_30days_day_5". Title is not part of it,
     * so days with equal day strings share one flag.
     */
    private String prefKey() {
        return "recipes_30days_day_" + getDay();
    }

    public String getDay() {
        return day;
    }

    public List<Meal> getMeals() {
        return meals;
    }
}
