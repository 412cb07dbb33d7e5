/*
 * Holds app-wide configuration that Gson reads from snake_case JSON keys into four nested
 * sections: a VIP prompt, bottom-tab selection, unlock counts and a delivery target. Each section
 * is a static Serializable class whose toString the outer toString joins into one line. Unlock and
 * Delivery use field initializers, so a key missing from the payload keeps its starting value when
 * Gson builds the object through the implicit no-argument constructor. A whole section missing
 * from the JSON stays null.
 */
package com.calvoto.skits.data;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalConfig implements Serializable {
    /**
     * vip提醒
     */
    @SerializedName("vip_pop")
    public VipPop vipPop;
    /**
     * 底tab设置
     */
    @SerializedName("tab_select")
    public TabSelect tabSelect;
    /**
     * 解锁设置
     */
    @SerializedName("unlock")
    public Unlock unlock;
    /**
     * 投放设置
     */
    @SerializedName("delivery")
    public Delivery delivery;

    @Override
    public String toString() {
        // A section absent from the payload prints as null here, since its field was never
        // assigned.
        return "GlobalConfig{" +
                "vipPop=" + vipPop +
                ", tabSelect=" + tabSelect +
                ", unlock=" + unlock +
                ", delivery=" + delivery +
                '}';
    }

    public static class VipPop implements Serializable {
        /**
         * 时间节点
         */
        @SerializedName("pop_time_nodes")
        public String popTimeNodes;
        /**
         * 支付标签
         */
        @SerializedName("pop_pay_way")
        public String popPayWay;

        /**
         * 标题
         */
        @SerializedName("pop_title")
        public String popTitle;

        @Override
        @NonNull
        public String toString() {
            // Each string is wrapped in single quotes, so a null field prints as 'null'.
            return "VipPop{" +
                    "popTimeNodes='" + popTimeNodes + '\'' +
                    ", popPayWay='" + popPayWay + '\'' +
                    ", popTitle='" + popTitle + '\'' +
                    '}';
        }
    }

    /**
     * selectIndex has no initializer, so a missing select_index leaves it at 0.
     */
    public static class TabSelect implements Serializable {
        /**
         * 默认选中
         */
        @SerializedName("select_index")
        public int selectIndex;

        /**
         * 首页tab
         */
        @SerializedName("home_tab")
        public String homeTab;

        @Override
        @NonNull
        public String toString() {
            return "TabSelect{" +
                    "selectIndex=" + selectIndex +
                    ", homeTab='" + homeTab + '\'' +
                    '}';
        }
    }

    /**
     * With no keys present, this reads as 1 free unlock, 3 repeats and 2 failures.
     */
    public static class Unlock implements Serializable {
        /**
         * 免费解锁次数
         */
        @SerializedName("free_count")
        public int freeCount = 1;
        /**
         * 最大重复次数
         */
        @SerializedName("repeat_count")
        public int repeatCount = 3;
        /**
         * 失败次数
         */
        @SerializedName("failed_count")
        public int failedCount = 2;

        @Override
        public String toString() {
            return "Unlock{" +
                    "freeCount=" + freeCount +
                    ", maxFailedCount=" + repeatCount +
                    ", failedCount=" + failedCount +
                    '}';
        }
    }

    /**
     * Without drama_id and index in the payload, dramaId stays -1 and index stays 1.
     */
    public static class Delivery implements Serializable {
        /**
         * 剧集id
         */
        @SerializedName("drama_id")
        public int dramaId = -1;
        /**
         * 第几集
         */
        @SerializedName("index")
        public int index = 1;

        @Override
        public String toString() {
            return "Delivery{" +
                    "dramaId=" + dramaId +
                    ", index=" + index +
                    '}';
        }
    }
}
