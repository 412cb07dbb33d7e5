/*
 * Wraps a per-user ad policy response: code and msg plus a UserPolicy payload of layering, scene,
 * timing and interval settings that Gson reads from the named keys.
 */
package com.calvoto.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户广告策略
 */
public class UserStrategy implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public UserPolicy data;

    /**
     * Gson fills this through its implicit no-arg constructor, so the explicit zero defaults
     * remain when those keys are missing.
     */
    public static class UserPolicy {

        @SerializedName("doubleOpenScreenScale")
        public float doubleOpenScreenScale = 0;
        @SerializedName("userLayered")
        public int userLayered;
        @SerializedName("policyName")
        public String policyName;
        @SerializedName("insetPage")
        public int insetPage;
        @SerializedName("scenes")
        public int scenes;
        @SerializedName("tablePlaqueStatus")
        public int tablePlaqueStatus;
        /**
         * The start and end times stay as raw strings, and nothing here parses them.
         */
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        /**
         * Declared as List<Object>, so Gson fills it with its generic maps, lists, strings or
         * numbers rather than typed objects.
         */
        @SerializedName("strategyScenes")
        public List<Object> strategyScenes;
        // 广告延迟开启时间
        @SerializedName("delayMechanism")
        public long delayMechanism;
        @SerializedName("staysIntervalTime")
        public long staysIntervalTime;
        @SerializedName("plaqueIntervalTime")
        public long plaqueIntervalTime;
        @SerializedName("bannerIntervalTime")
        public long bannerIntervalTime;
        // 读完一章免广时间
        @SerializedName("readFreeAdTime")
        public int readFreeAdTime = 0;
        // 热启动广告展示率
        @SerializedName("hotScreenRate")
        public int hotScreenRate = 0;
    }
}
