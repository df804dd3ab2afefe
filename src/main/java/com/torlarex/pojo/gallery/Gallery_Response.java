/*
 * Gson maps a gallery response with a String offset and a list of Gallery_RecordsItem records from
 * the "offset" and "records" keys. The getters and setters simply store and return these two
 * fields.
 */
package com.torlarex.pojo.gallery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gallery_Response {

    @SerializedName("offset")
    private String offset;

    /**
     * Stays null if the JSON has no "records" key.
     */
    @SerializedName("records")
    private List<Gallery_RecordsItem> records;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getOffset() {
        return offset;
    }

    public void setRecords(List<Gallery_RecordsItem> records) {
        this.records = records;
    }

    public List<Gallery_RecordsItem> getRecords() {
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
