/*
 * Models the config response envelope of code, msg and a Data payload, with Gson mapping each
 * field from its quoted JSON key. Data holds banner and insert intervals, keywords, a strategyExt
 * string and a minimum CPM. StrategyExt and ECPMInterval are separate key/value and price/time
 * shapes, and nothing here links them to Data.
 */
package com.calvoto.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ADConfig implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {

        /**
         * Kept as a String, unlike insertInterval, which is an int read from the plaque key.
         */
        @SerializedName("banner")
        private String bannerInterval;
        @SerializedName("plaque")
        private int insertInterval;
        @SerializedName("keywords")
        private String[] keywords;
        @SerializedName("strategyExt")
        private String strategyExt;
        /**
         * Data keeps the implicit no-arg constructor, so Gson leaves 0.9 in place when minCpm is
         * absent from the JSON.
         */
        @SerializedName("minCpm")
        private double minCpm = 0.9;

        public String getBannerInterval() {
            return bannerInterval;
        }

        public int getInsertInterval() {
            return insertInterval;
        }

        public String[] getKeywords() {
            return keywords;
        }

        public double getMinCpm() {
            return minCpm;
        }

        public String getStrategyExt() {
            return strategyExt;
        }

        public void setBannerInterval(String bannerInterval) {
            this.bannerInterval = bannerInterval;
        }

        public void setInsertInterval(int insertInterval) {
            this.insertInterval = insertInterval;
        }

        public void setKeywords(String[] keywords) {
            this.keywords = keywords;
        }

        public void setMinCpm(double minCpm) {
            this.minCpm = minCpm;
        }

        public void setStrategyExt(String strategyExt) {
            this.strategyExt = strategyExt;
        }
    }

    /**
     * Maps the short keys clcs, clz and clmc onto key, value and name.
     */
    public static class StrategyExt implements Serializable {

        @SerializedName("clcs")
        public String key;
        @SerializedName("clz")
        public String value;
        @SerializedName("clmc")
        public String name;
    }

    public static class ECPMInterval implements Serializable {

        @SerializedName("ecpm")
        public double price;
        @SerializedName("time")
        public long time;
    }
}
