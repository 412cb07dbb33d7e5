/*
 * Holds one drama as Gson reads it from JSON, with several fields accepting alternate key names so
 * that differently shaped payloads fill the same object. The empty constructor lets Gson build
 * instances with the field initializers applied. The other constructor sets only partner, id,
 * text, cover and episode fields, and leaves the rest at their defaults.
 */
package com.calvoto.skits.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Drama implements Serializable {

    /**
     * Any nonzero partnerId counts as a partner; 0, which is also what an absent key leaves, means
     * none.
     */
    public boolean isPartner() {
        return partnerId != 0;
    }

    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "score")
    public String score;
    @SerializedName(value = "limitPercent")
    public int limitPercent;
    @SerializedName(value = "extAdvPoints")
    public int[] extAdvPoints;
    @SerializedName(value = "productType")
    public int productType;
    @SerializedName(value = "nextDramaSeriesId")
    public int nextDramaSeriesId;


    /**
     * Gson fills this from name, or from title when that key is used instead; if both appear, the
     * last one read wins.
     */
    @SerializedName(alternate = "title", value = "name")
    public String title;

    @SerializedName(alternate = "desc", value = "description")
    public String desc;

    @SerializedName(alternate = "class", value = "type")
    public String type;

    @SerializedName(alternate = "coverImage", value = "cover")
    public String cover;

    /**
     * Takes historyRecordNum, current or index into one field, whichever key the payload uses.
     */
    @SerializedName(alternate = {"current", "index"}, value = "historyRecordNum")
    public int index;

    @SerializedName(alternate = "total", value = "allNum")
    public int total;

    @SerializedName(alternate = "status", value = "updateStatus")
    public int status;


    /**
     * Stays 1 unless the JSON carries lockType, because Gson only overwrites fields whose keys are
     * present.
     */
    @SerializedName("lockType")
    public int lockType = 1;


    /**
     * 是否点赞
     */
    @SerializedName("liked")
    public boolean liked = false;

    /**
     * 合作方
     */
    @SerializedName(value = "partnerId")
    public int partnerId;
    /**
     * 合作方名称
     */
    @SerializedName(value = "partnerName")
    public String partnerName;

    @SerializedName(value = "collectNum")
    public int collectNum;

    @SerializedName(value = "vipInfoList")
    public List<PayPackage> vipInfoList;

    public Drama() {
    }


    public Drama(
            int partnerId,
            int id,
            String title,
            String desc,
            String type,
            String cover,
            int index,
            int total,
            int status) {

        this.partnerId = partnerId;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.type = type;
        this.cover = cover;
        this.index = index;
        this.total = total;
        this.status = status;


    }

}
