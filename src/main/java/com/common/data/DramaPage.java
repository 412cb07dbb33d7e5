/*
 * A page of drama records plus the paging counts, read by Gson from the keys named in each
 * annotation. None of the counts are checked against each other or against the size of records.
 */
package com.common.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DramaPage implements Serializable {
    @SerializedName("records")
    public List<Drama> records;
    @SerializedName("total")
    public int total;
    @SerializedName("size")
    public int size;
    @SerializedName("current")
    public int current;
    @SerializedName("maxLimit")
    public int maxLimit;
    @SerializedName("searchCount")
    public boolean searchCount;
    @SerializedName("pages")
    public int pages;
    @SerializedName("countId")
    public String countId;
}
