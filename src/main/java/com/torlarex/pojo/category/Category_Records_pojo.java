package com.torlarex.pojo.category;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped category record. The record's createdTime is not mapped, and fields stays null when
 * the key is missing from the JSON.
 */
public class Category_Records_pojo {

    @SerializedName("id")
    private String id;

    @SerializedName("fields")
    private Category_Fields_pojo fields;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFields(Category_Fields_pojo fields) {
        this.fields = fields;
    }

    public Category_Fields_pojo getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return
                "Records{" +
                        "id = '" + id + '\'' +
                        ",fields = '" + fields + '\'' +
                        "}";
    }
}
