package com.torlarex.pojo.gallery;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped gallery record. createdTime is kept as the server's text and stored unchanged in
 * the gallerydate column; fields stays null when the key is missing from the JSON.
 */
public class Gallery_RecordsItem {

    @SerializedName("id")
    private String id;

    @SerializedName("fields")
    private Gallery_Fields fields;

    @SerializedName("createdTime")
    private String createdTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setFields(Gallery_Fields fields) {
        this.fields = fields;
    }

    public Gallery_Fields getFields() {
        return fields;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    @Override
    public String toString() {
        return
                "RecordsItem{" +
                        "id = '" + id + '\'' +
                        ",fields = '" + fields + '\'' +
                        ",createdTime = '" + createdTime + '\'' +
                        "}";
    }
}
