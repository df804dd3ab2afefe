/*
 * Gson maps the "catid", "url" and "isfree" keys into this gallery record's fields.
 * DatabaseHandler stores only the first catid and rebuilds a one-element list when reading. It
 * keeps isfree as text, which updateGalleryLock sets to "0".
 */
package com.torlarex.pojo.gallery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gallery_Fields {

    /**
     * A list because a record can name several categories; an empty list makes addGallery fail and
     * return false.
     */
    @SerializedName("catid")
    private List<String> catid;

    @SerializedName("url")
    private String url;

    @SerializedName("isfree")
    private String isfree;

    public void setCatid(List<String> catid) {
        this.catid = catid;
    }

    public List<String> getCatid() {
        return catid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }


    @Override
    public String toString() {
        return
                "Fields{" +
                        "catid = '" + catid + '\'' +
                        ",url = '" + url + '\'' +
                        "}";
    }
}
