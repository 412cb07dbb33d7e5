/*
 * Describes a strategy response whose Data carries a strategy id, an ad code, an ad name and the
 * list of AD slots.
 */
package com.calvoto.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 广告投放策略
 */
public class AdStrategy implements Serializable {
    public static final String TAG = "AdStrategy_";

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("strategyId")
        public String strategyId;//策略id
        /**
         * The alternate names let Gson read either key spelling into the same field, so both
         * payload shapes fill adCode, adName and adList.
         */
        @SerializedName(value = "adCode", alternate = {"advertisingId"})
        public String adCode;//广告id
        @SerializedName(value = "adName", alternate = {"advertisingName"})
        public String adName;//广告名称
        @SerializedName(value = "slotMappings", alternate = {"adBizAdvertisingReqs"})
        public List<AD> adList;//广告
    }
}
