package com.torlarex.pojo.category;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped category fields. Only the name is read; it is what the category spinner shows.
 */
public class Category_Fields_pojo {

    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return
                "Fields{" +
                        "name = '" + name + '\'' +
                        "}";
    }
}
