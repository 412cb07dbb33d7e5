/*
 * Fetches the ad strategy for an ad code and turns it into a list of AD entries for a
 * LoadCallback. StrategyRequest.load first serves a cached strategy from ObjectCache if it holds a
 * code-200 ad list, and then posts the HTTP request in every case. The response refreshes the
 * cache. If the callback was not already served, the response calls onStrategy and then onAds or
 * onFail. Each AD handed out is stamped with the request id, ad code, ad name and strategy id.
 */
package com.calvoto.ad.loader;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.calvoto.ad.bean.AdStrategy;
import com.calvoto.wheel.utils.LogUtils;
import com.syvaren.sdk.client.ConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.loader.AdLoadListener;
import app.manager.AppManager;
import app.cache.ObjectCache;
import http.HttpClient;
import http.ResponseCallback;
import okhttp3.Call;
import app.reporting.ChannelConfig;

/**
 * 3.根据特定的广告填充的优先级策略，请求广告填充
 */
public class StrategyLoader {

    public static StrategyRequest newRequest(String adCode, String requestId) {
        return new StrategyRequest(adCode, requestId);
    }

    /**
     * Subclasses supply onAds and onStrategy; the default onFail reports to the listener once,
     * then drops it.
     */
    public abstract static class LoadCallback<T> {
        public Activity activity;
        public AdLoadListener<T> listener;

        public LoadCallback(Activity activity, AdLoadListener<T> listener) {
            this.activity = activity;
            this.listener = listener;
        }

        abstract public void onAds(@NonNull List<AD> adList);

        abstract public void onStrategy(AdStrategy strategy);

        public void onFail(int code, String errorMsg) {
            if (listener != null) {
                listener.onLoadFailed(code, errorMsg);
                listener = null;
            }
        }
    }

    public static class StrategyRequest implements ResponseCallback<AdStrategy> {
        public final String adCode;
        public final String requestId;
        /**
         * Cleared after the first delivery, so a cached result and the later network response
         * never both reach it.
         */
        public LoadCallback<?> callback;

        public StrategyRequest(String adCode, String requestId) {
            this.adCode = adCode;
            this.requestId = requestId;
        }

        public <T> void load(LoadCallback<T> callback) {
            this.callback = callback;
            final AdStrategy adStrategy = ObjectCache.getInstance().
                    getSerializable(AdStrategy.TAG + adCode);
            if (null != adStrategy && adStrategy.code == 200 && null != adStrategy.data &&
                    null != adStrategy.data.adList) {
                // The copied list holds the same AD objects as the cached strategy, so the fields
                // set below are written on those objects.
                List<AD> ads = new ArrayList<>(adStrategy.data.adList);
                for (AD ad : ads) {
                    ad.requestId = requestId;
                    ad.adCode = adCode;
                    ad.adName = adStrategy.data.adName;
                    ad.strategyId = adStrategy.data.strategyId;
                }
                // Serving the cache does not return; the request below still runs, and since
                // callback is now null its response only refreshes the cache. A first call waits
                // for the network; after a valid response, the next call for the same code is
                // answered from the cache.
                if (this.callback != null) {
                    this.callback.onStrategy(adStrategy);
                    this.callback.onAds(ads);
                    this.callback = null;
                }
            }

            Map<String, String> params = new HashMap<>();
            params.put("appNo", "62");
            params.put("adCode", adCode);
            // "1" when StrategyConfig reports a first install before the end of the day, otherwise
            // "2".
            params.put("freshUser", StrategyConfig.getInstance().isFirstInstallBeforeDayEnd() ? "1" : "2");
            params.put("sdkVersion", ConfigHelper.V_CODE + "");
            params.put("platform", "1");
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            PackageInfo packageInfo = AppManager.getInstance().getPackageInfo();
            if (packageInfo != null) {
                params.put("appVersion", packageInfo.versionCode + "");
            }
            // Channel fields are sent only when non-empty.
            if (!TextUtils.isEmpty(ChannelConfig.channelName)) {
                params.put("channelName", ChannelConfig.channelName);
            }
            if (!TextUtils.isEmpty(ChannelConfig.putChannel)) {
                params.put("putChannel", ChannelConfig.putChannel);
            }
            if (!TextUtils.isEmpty(ChannelConfig.thirdPartyId)) {
                params.put("thirdPartyId", ChannelConfig.thirdPartyId);
            }

            if (!TextUtils.isEmpty(ChannelConfig.dramaId)) {
                params.put("dramaId", ChannelConfig.dramaId);
            }

            // enqueue(this) routes the response to onSuccess or onError.
            HttpClient.create("https://api.example/get/ads/request").params(params).enqueue(this);
        }

        @Override
        public void onError(@NonNull Call call, @NonNull Throwable error) {
            LogUtils.error(error, "StrategyLoader -> load");
            if (null != callback) {
                // Errors reach the listener as code -1. The callback field is not cleared here,
                // but onFail drops the listener, so it hears this once.
                callback.onFail(-1, error.getMessage());
            }
        }

        @Override
        public void onSuccess(@NonNull AdStrategy adStrategy) {
            onStrategyLoaded(adStrategy);
        }

        public void onStrategyLoaded(@NonNull AdStrategy adStrategy) {
            if (null != callback) {
                // onStrategy runs before the code check, so the loader also sees strategies with a
                // non-200 code or no ads.
                callback.onStrategy(adStrategy);
            }
            List<AD> ads = new ArrayList<>();
            if (adStrategy.code == 200 && null != adStrategy.data && null != adStrategy.data.adList) {
                ads.addAll(adStrategy.data.adList);
                // Only a code-200 strategy with an ad list is cached, so a failed response leaves
                // the earlier cached strategy in place.
                ObjectCache.getInstance().put(AdStrategy.TAG + adCode, adStrategy);
            }

            if (null != callback) {
                if (ads.isEmpty()) {
                    // A code-200 strategy with an empty list also fails here, with the server's
                    // code and message.
                    callback.onFail(adStrategy.code, adStrategy.msg);
                } else {
                    for (AD ad : ads) {
                        ad.requestId = requestId;
                        ad.adCode = adCode;
                        ad.adName = adStrategy.data.adName;
                        ad.strategyId = adStrategy.data.strategyId;
                    }
                    callback.onAds(ads);
                }
            }
            this.callback = null;
        }
    }
}
