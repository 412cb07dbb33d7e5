/*
 * Holds one ad slot's configuration as Gson deserializes it from the server's JSON keys, plus
 * groups of int constants for its coded fields. The class keeps the implicit no-arg constructor,
 * so Gson leaves the field initializers in place when a key is absent: adNum stays 1 and
 * deliveryType stays RTB. getAppId resolves the app id for the slot's platform. toString gives the
 * short summary that ADEventCallback writes to its log.
 */
package com.calvoto.ad.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AD implements Serializable {
    /**
     * The constant groups reuse small numbers: PD, SPLASH, BUSINESS_API and PLATFORM_SDK are all
     * 1. A value only has meaning against the field it is compared with, such as PD and RTB for
     * deliveryType or SPLASH through WALL for adType.
     */
    public final static int PD = 1;//平台
    public final static int RTB = 2;//竞价
    public final static int SPLASH = 1;//开屏
    public final static int NATIVE = 2;//信息流
    public final static int NATIVE_TEMPLATE = 3;//信息流模板
    public final static int REWARD = 4;//激励
    public final static int BIDDING = 5;//竞价激励
    public final static int INSERT = 6;//插屏
    public final static int BANNER = 7;//banner
    public final static int WALL = 8;//积分墙

    public final static int BUSINESS_API = 1;//api接入
    public final static int BUSINESS_SDK = 2;//sdk接入
    public final static int BUSINESS_JS = 4;//js接入

    /**
     * Values for platformType, which is read from the channelCode key; getAppId switches on them.
     */
    public final static int PLATFORM_SDK = 1;
    public final static int PLATFORM_GDT = 2;
    public final static int PLATFORM_KS = 3;
    public final static int PLATFORM_BD = 4;
    public final static int PLATFORM_TT = 5;
    public final static int PLATFORM_HW = 6;
    public final static int PLATFORM_VV = 7;
    public final static int PLATFORM_OP = 8;
    public final static int PLATFORM_XM = 9;
    public final static int PLATFORM_PJ = 10;

    /**
     * Fallback app ids that getAppId returns when the slot carries no appId of its own.
     */
    public final static String APP_ID_GDT = "YOUR_GDT_APP_ID";
    public final static String APP_ID_BD = "YOUR_BD_APP_ID";
    public final static String APP_ID_TT = "YOUR_TT_APP_ID";
    public final static String APP_ID_HW = "YOUR_HW_APP_ID";
    public final static String APP_ID_KS = "YOUR_KS_APP_ID";
    public final static String APP_ID_OP = "YOUR_OP_APP_ID";
    public final static String APP_ID_XM = "YOUR_XM_APP_ID";
    public final static String APP_ID_VV = "YOUR_VV_APP_ID";
    public final static String APP_ID_PJ = "YOUR_PJ_APP_ID";

    @SerializedName("id")
    public int id;//广告id

    @SerializedName("channelCode")
    public int platformType = PLATFORM_SDK;//广告平台

    @SerializedName("adNum")
    public int adNum = 1;//请求广告数量

    /**
     * The default 0 matches none of the SPLASH to WALL constants, so an unset type can be told
     * apart from a real one.
     */
    @SerializedName("adType")
    public int adType = 0;//广告类型

    @SerializedName("adBusiness")
    public int adBusiness = BUSINESS_SDK;//广告业务类型

    @SerializedName("deliveryType")
    public int deliveryType = RTB;//投放类型 1直投 2竞投

    @SerializedName("appId")
    public String appId;

    @SerializedName("strategyId")
    public String strategyId;//所属策略id

    @SerializedName("requestId")
    public String requestId;//请求id

    @SerializedName("cacheTime")
    public long validity = 900;//有效时间

    @SerializedName("displayInterval")
    public long interval = 30;//展示间隔

    @SerializedName("timeOut")
    public long timeout = 0;//超时时间
    @SerializedName("ecpm")
    public double price;//出价
    @SerializedName("minEcpm")
    public double minPrice;//底价

    @SerializedName("priority")
    public int priority;//优先级

    @SerializedName("adName")
    public String adName;//广告名称

    @SerializedName("slotCode")
    public String slotCode;//广告位id

    @SerializedName("adCode")
    public String adCode;//广告id

    @SerializedName("ownId")
    public int ownId;//平台广告id

    @SerializedName("touchExtend")
    public int touchExtend = 0;//触屏扩大

    @SerializedName("clickTrigger")
    public int clickProbability = 0;//点击概率

    @SerializedName("slideClickTrigger")
    public int slideClickProbability = 0;//滑动后点击概率

    @SerializedName("strategyInterval")
    public long strategyInterval = 150;//同比例广告样式间隔时间

    /**
     * An appId from the JSON takes precedence. Only when it is null or empty does the platform
     * pick a constant; for example, appId null and platformType 5 returns APP_ID_TT.
     */
    public String getAppId() {
        if (!TextUtils.isEmpty(appId)) return appId;
        switch (platformType) {
            case PLATFORM_GDT:
                return APP_ID_GDT;
            case PLATFORM_KS:
                return APP_ID_KS;
            case PLATFORM_BD:
                return APP_ID_BD;
            case PLATFORM_TT:
                return APP_ID_TT;
            case PLATFORM_HW:
                return APP_ID_HW;
            case PLATFORM_VV:
                return APP_ID_VV;
            case PLATFORM_OP:
                return APP_ID_OP;
            case PLATFORM_XM:
                return APP_ID_XM;
        }
        // Reached for platform types without a case, such as PLATFORM_SDK and PLATFORM_PJ, and
        // returns the null or empty appId unchanged.
        return appId;
    }

    @NonNull
    @Override
    public String toString() {
        return "adCode: " + adCode + ", slotCode: " + slotCode + ", priority: " + priority + ", price: " + price + ", minPrice: " + minPrice + ", deliveryType: " + deliveryType;
    }
}
