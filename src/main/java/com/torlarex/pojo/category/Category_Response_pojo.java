/*
 * Gson maps the JSON keys "offset" and "records" into this category response: offset stays a
 * String and records becomes a list of Category_Records_pojo. The setters and getters simply store
 * and return these two fields, and toString prints both.
 */
package com.torlarex.pojo.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category_Response_pojo {

    @SerializedName("offset")
    private String offset;

    /**
     * Gson leaves this null when the JSON has no "records" key, so callers should check before
     * iterating.
     */
    @SerializedName("records")
    private List<Category_Records_pojo> records;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getOffset() {
        return offset;
    }

    public void setRecords(List<Category_Records_pojo> records) {
        this.records = records;
    }

    public List<Category_Records_pojo> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return
                "Response{" +
                        "offset = '" + offset + '\'' +
                        ",records = '" + records + '\'' +
                        "}";
    }

}
