/*
 * Gson-mapped shopping-list ingredient with a numeric type, a key, a display name and the
 * Description entries from its JSON "descriptions" array.
 */
package com.zj.lib.recipes.data.plan.shopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ingredient {
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("descriptions")
    @Expose
    private List<Description> descriptions = null;

    public Integer getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<Description> getDescriptions() {
        return descriptions;
    }
}
