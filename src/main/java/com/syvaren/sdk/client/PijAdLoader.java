package com.syvaren.sdk.client;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's entry for one slot: collects the options and hands the load to the slot's network.
 */
public class PijAdLoader {

    public static class Builder {
        private final JSONObject options = new JSONObject();
        private Activity activity;
        private AdFactory factory;

        public Builder(String slotCode) {
            put("slotCode", slotCode);
        }

        public Builder attachContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addOption(String key, String value) {
            return put(key, value);
        }

        public Builder addOption(String key, int value) {
            return put(key, value);
        }

        public Builder addOption(String key, boolean value) {
            return put(key, value);
        }

        public Builder replaceAdFactory(AdFactory factory) {
            this.factory = factory;
            return this;
        }

        private Builder put(String key, Object value) {
            try {
                options.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        /** False, after failing the listener, when no network serves the slot. */
        private boolean ready(OnLoadListener<?> listener) {
            if (factory == null || activity == null) {
                listener.onLoadFailed(1, "无可用广告平台");
                return false;
            }
            return true;
        }

        public void loadInterstitialAd(OnLoadListener<InterstitialAd> listener) {
            if (ready(listener)) factory.loadInterstitialAd(activity, options, listener);
        }

        public void loadRewardAd(OnLoadListener<RewardAd> listener) {
            if (ready(listener)) factory.loadRewardAd(activity, options, listener);
        }

        public void loadSplashAd(OnLoadListener<SplashAd> listener) {
            if (ready(listener)) factory.loadSplashAd(activity, options, listener);
        }

        /** Loads the slot's native ads and hands on the first. */
        public void loadNativeAd(final OnLoadListener<NativeAd> listener) {
            if (!ready(listener)) return;
            factory.loadNativeAds(activity, options, new OnLoadListener<List<NativeAd>>() {
                @Override
                public void onLoaded(@NonNull List<NativeAd> ads) {
                    if (ads.isEmpty()) listener.onLoadFailed(1001, "无广告返回");
                    else listener.onLoaded(ads.get(0));
                }

                @Override
                public void onLoadFailed(int code, String msg) {
                    listener.onLoadFailed(code, msg);
                }
            });
        }
    }
}
