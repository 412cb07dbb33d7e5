/*
 * Groups app-wide settings that Gson reads from one JSON object into four nested sections, each
 * mapped from snake_case keys through SerializedName. Every nested class is itself Serializable,
 * which Java serialization of a GlobalConfig needs because its fields hold them. Each class has a
 * toString for printing its values.
 */
package com.common.data;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalConfig implements Serializable {
    @SerializedName("vip_pop")
    public VipPop vipPop;
    @SerializedName("tab_select")
    public TabSelect tabSelect;
    @SerializedName("unlock")
    public Unlock unlock;
    @SerializedName("delivery")
    public Delivery delivery;

    @NonNull
    @Override
    public String toString() {
        // Nested sections print through their own toString; a section missing from the JSON shows
        // as null.
        return "GlobalConfig{" +
                "vipPop=" + vipPop +
                ", tabSelect=" + tabSelect +
                ", unlock=" + unlock +
                ", delivery=" + delivery +
                '}';
    }

    /**
     * All three values are kept as raw strings, and nothing here parses them.
     */
    public static class VipPop implements Serializable {
        @SerializedName("pop_time_nodes")
        public String popTimeNodes;
        @SerializedName("pop_pay_way")
        public String popPayWay;
        @SerializedName("pop_title")
        public String popTitle;

        @NonNull
        @Override
        public String toString() {
            return "VipPop{" +
                    "popTimeNodes='" + popTimeNodes + '\'' +
                    ", popPayWay='" + popPayWay + '\'' +
                    ", popTitle='" + popTitle + '\'' +
                    '}';
        }
    }

    public static class TabSelect implements Serializable {
        @SerializedName("select_index")
        public int selectIndex;
        @SerializedName("home_tab")
        public String homeTab;
        @SerializedName("use_banner")
        public int useBanner;

        @NonNull
        @Override
        public String toString() {
            return "TabSelect{" +
                    "selectIndex=" + selectIndex +
                    ", homeTab='" + homeTab + '\'' +
                    ", useBanner=" + useBanner +
                    '}';
        }
    }

    /**
     * When a key is missing, Gson keeps these initial values because the implicit no-arg
     * constructor runs. For example, JSON without free_count leaves freeCount at 1.
     */
    public static class Unlock implements Serializable {
        @SerializedName("free_count")
        public int freeCount = 1;
        @SerializedName("repeat_count")
        public int repeatCount = 3;
        @SerializedName("failed_count")
        public int failedCount = 2;

        @NonNull
        @Override
        public String toString() {
            return "Unlock{" +
                    "freeCount=" + freeCount +
                    ", maxFailedCount=" + repeatCount +
                    ", failedCount=" + failedCount +
                    '}';
        }
    }

    public static class Delivery implements Serializable {
        /**
         * The same default rule applies here as in Unlock, so an absent drama_id stays -1 and an
         * absent index stays 1.
         */
        @SerializedName("drama_id")
        public int dramaId = -1;
        @SerializedName("index")
        public int index = 1;
        @SerializedName("drama_ids")
        public String dramaIds="";

        @NonNull
        @Override
        public String toString() {
            return "Delivery{" +
                "dramaId=" + dramaId +
                ", index=" + index +
                '}';
        }
    }
}
