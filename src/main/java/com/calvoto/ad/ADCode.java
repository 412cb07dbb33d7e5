package com.calvoto.ad;

import com.calvoto.ad.bean.AD;

/**
 * The app's ad places: code is the adCode the strategy server knows the place by, type the AD
 * type it loads, pageName and space name the page and the slot in the tracked events.
 */
public enum ADCode {
    /**
     * Changing these strings changes what the tracked events report for the place.
     */
    SPLASH_COLD("101", AD.SPLASH, "开屏页", "冷启开屏"),
    SPLASH_HOT("102", AD.SPLASH, "开屏页", "热启开屏"),
    SPLASH_DEFAULT("103", AD.SPLASH, "开屏页", "默认开屏"),
    INSERT_COLD("104", AD.INSERT, "首页", "冷启插屏"),
    INSERT_HOT("105", AD.INSERT, "首页", "热启插屏"),
    NATIVE_HOME("106", AD.NATIVE, "首页", "信息流"),
    NATIVE_THEATER("107", AD.NATIVE, "剧场", "信息流"),
    NATIVE_MINE("108", AD.NATIVE, "我的", "信息流"),
    NATIVE_DRAMA("109", AD.NATIVE, "播放页", "信息流"),
    NATIVE_UNLOCK_CARD("110", AD.NATIVE, "播放页", "解锁卡片"),
    NATIVE_UNLOCK_BANNER("111", AD.NATIVE, "播放页", "解锁横幅"),
    INSERT_VALUE("112", AD.INSERT, "播放页", "剧集插屏"),
    INSERT_UNLOCK("113", AD.INSERT, "播放页", "解锁插屏"),
    INSERT_DRAMA_PAUSE("114", AD.INSERT, "播放页", "暂停插屏"),
    INSERT_DRAMA_ENTER("115", AD.INSERT, "播放页", "进入插屏"),
    INSERT_DRAMA_EXIT("116", AD.INSERT, "播放页", "退出插屏"),
    REWARD_UNLOCK("117", AD.REWARD, "播放页", "激励解锁");

    /**
     * Must be unique, because getCode returns the first match.
     */
    public final String code;
    /**
     * One of AD's type constants.
     */
    public final int type;
    public final String pageName;
    public final String space;

    ADCode(String code, int type, String pageName, String space) {
        this.code = code;
        this.type = type;
        this.pageName = pageName;
        this.space = space;
    }

    /** The place with this adCode, or null when the code is none of the app's. */
    public static ADCode getCode(String code) {
        // A null or unknown code matches nothing and gives null.
        for (ADCode c : values()) {
            if (c.code.equals(code)) return c;
        }
        return null;
    }
}
