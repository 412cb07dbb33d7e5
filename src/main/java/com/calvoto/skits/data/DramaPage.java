/*
 * Maps one page of a paged drama list: records holds the dramas on this page, while current, size,
 * pages and total place the page within the whole result.
 */
package com.calvoto.skits.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DramaPage implements Serializable {

    @SerializedName("current")
    public int current;

    @SerializedName("size")
    public int size;

    @SerializedName("maxLimit")
    public int maxLimit;

    @SerializedName("pages")
    public int pages;

    @SerializedName("total")
    public int total;

    @SerializedName("searchCount")
    public boolean searchCount;

    @SerializedName("countId")
    public String countId;

    @SerializedName("records")
    public List<Drama> records;

}
