/*
 * Holds one drama as Gson reads it from JSON. Each field's SerializedName gives its key and any
 * alternate keys, so objects that name things differently, such as name or title and allNum or
 * total, fill the same field. It also offers a partner check and a toString listing every field.
 */
package com.common.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Drama implements Serializable {
    @SerializedName(value = "partnerId")
    public int partnerId;
    @SerializedName(value = "partnerName")
    public String partnerName;
    @SerializedName(value = "id")
    public int id;
    /**
     * Gson accepts either key; if a JSON object carries both, the one read last wins.
     */
    @SerializedName(value = "name", alternate = {"title"})
    public String title;
    @SerializedName(value = "description", alternate = {"desc"})
    public String desc;// 简介
    @SerializedName(value = "type", alternate = {"class"})
    public String type;// 类型
    @SerializedName(value = "cover", alternate = {"coverImage"})
    public String cover;
    /**
     * Three alternates map to this field, so historyRecordNum, current and index all set the same
     * value.
     */
    @SerializedName(value = "historyRecordNum", alternate = {"current", "index"})
    public int index;// 集数
    @SerializedName(value = "allNum", alternate = {"total"})
    public int total;// 总集数
    @SerializedName(value = "updateStatus", alternate = {"status"})
    public int status;// 状态
    @SerializedName(value = "collectNum")
    public int collectNum;// 收藏人数
    @SerializedName(value = "nextDramaSeriesId")
    public int nextDramaSeriesId;// 下一部的id
    @SerializedName(value = "limitPercent")
    public int limitPercent;// 剧集的免费范围
    @SerializedName(value = "productType")
    public int productType;
    /**
     * These initializers hold when the key is absent, because Gson builds Drama through its no-arg
     * constructor, which keeps field defaults.
     */
    @SerializedName(value = "liked")
    public boolean liked = false;
    @SerializedName(value = "lockType")
    public int lockType = 1;// 是否上锁
    @SerializedName(value = "score")
    public String score;// 评分
    @SerializedName(value = "vipInfoList")
    public List<PayPackage> vipInfoList;
    // 广告集数
    @SerializedName(value = "extAdvPoints")
    public int[] extAdvPoints;

    /**
     * A partnerId of 0, which an unset int field also holds, means no partner. Any other value,
     * such as 12, returns true.
     */
    public boolean isPartner() {
        return partnerId != 0;
    }

    @Override
    public String toString() {
        // extAdvPoints goes through Arrays.toString so its numbers are listed rather than the
        // array's identity; a null array prints as null.
        return "Drama{" +
                "id=" + id +
                ", partnerId=" + partnerId +
                ", partnerName='" + partnerName + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", type='" + type + '\'' +
                ", cover='" + cover + '\'' +
                ", index=" + index +
                ", total=" + total+
                ", status=" + status +
                ", collectNum=" + collectNum +
                ", nextDramaSeriesId=" + nextDramaSeriesId +
                ", limitPercent=" + limitPercent +
                ", productType=" + productType +
                ", liked=" + liked +
                ", lockType=" + lockType +
                ", score='" + score + '\'' +
                ", vipInfoList=" + vipInfoList +
                ", extAdvPoints=" + Arrays.toString(extAdvPoints) +
                '}';
    }

    /**
     * Leaves the fields it does not take, such as liked and lockType, at their declared defaults.
     */
    public Drama(int partnerId, int id, String title, String desc, String type, String cover, int index, int total, int status) {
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

    public Drama() {}
}
