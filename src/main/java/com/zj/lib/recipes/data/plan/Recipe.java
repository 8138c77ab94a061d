/*
 * Gson-mapped recipe entry holding a numeric "type" and a "name".
 */
package com.zj.lib.recipes.data.plan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recipe {

    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

}
