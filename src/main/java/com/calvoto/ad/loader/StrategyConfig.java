/*
 * Holds the app-wide ad strategy as one shared instance, starting from the field defaults.
 * fetchStrategy overwrites those defaults when the remote strategy call succeeds, storing the
 * response data and parsing its key/value extension list into the individual timing, ARPU, cache
 * and interval settings. Getters clamp bad values. getArpuDropRate, getIntervalForPrice and
 * getBasePrice combine these settings with the current revenue or a given price. Until a fetch
 * succeeds, data stays null and the getters work from the defaults.
 */
package com.calvoto.ad.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.ADConfig;
import com.calvoto.wheel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.manager.AppManager;
import app.reporting.ChannelConfig;
import app.session.PrefsKt;
import http.HttpClient;
import http.HttpRequestBuilder;
import http.ResponseCallback;
import monitor.RevenueMonitor;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class StrategyConfig {

    /**
     * Remote value in ms; getSplashTimeout raises anything below 5000, including this 0 default,
     * to 5000.
     */
    public int splashTimeout = 0;

    public long splashRequestTimeout = 3000;

    /**
     * Null until the first successful fetch; getKeywords, getBasePrice and getIntervalForPrice
     * depend on it.
     */
    public ADConfig.Data data;

    public List<ADConfig.StrategyExt> strategies;

    public long hotSplashTime = 0;

    public float arpuExpected = 0;

    // 最低丢弃比例(百分比)
    public int arpuNcRate  = 0;

    /**
     * Default of 20 minutes in ms, which getCacheTimeout restores after a non-positive value is
     * fetched.
     */
    public int cacheTimeout = 1000 * 60 * 20;

    /**
     * -1 means not yet read; isFirstInstallBeforeDayEnd fills it from the package manager once and
     * then reuses it.
     */
    public long firstInstallTime = -1;

    public boolean splashRecycle = false;

    public long preloadInterval = 10_000;

    public long reqIntervalMin = 10_000L;

    public long reqIntervalMax = 2 * 60 * 60 * 1000L;

    public boolean enabled = true;

    public StrategyConfig() {

    }

    /**
     * The shared instance is created when the holder class is first used, which happens through
     * getInstance.
     */
    public static class InstanceHolder {
        public static final StrategyConfig instance = new StrategyConfig();

        public static StrategyConfig getInstance() {
            return instance;
        }

    }

    public static StrategyConfig getInstance(){
        return InstanceHolder.getInstance();
    }

    public long getReqIntervalMin() {
        return reqIntervalMin;
    }

    public long getSplashRequestTimeout() {
        return splashRequestTimeout;
    }

    public long getSplashTimeout() {
        // The floor is written back into the field, so later reads also see at least 5000.
        if(splashTimeout < 5000){
            splashTimeout = 5000;
        }
        return splashTimeout;
    }

    /**
     * The cutoff is 23:59:59.999 of the install day itself, in the default time zone. The result
     * is true while now is before that cutoff, and false if the package lookup throws.
     */
    public boolean isFirstInstallBeforeDayEnd() {
        boolean ret = false;
        try{
            Calendar c = Calendar.getInstance();
            if(firstInstallTime < 0){
                Context context = AppManager.getInstance().getContext();
                PackageInfo packageInfo = context.getApplicationContext()
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                firstInstallTime = packageInfo.firstInstallTime;
            }
            c.setTimeInMillis(firstInstallTime);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            ret = System.currentTimeMillis() < c.getTimeInMillis();
        }catch (Exception e){
            ret = false;
        }
        return ret;
    }

    public void fetchStrategy() {
        HttpRequestBuilder requestBuilder = HttpClient.request("https://strategy-api.example/get/strategy")
                .param("appNo", "62")
                .param("brand", Build.BRAND)
                .param("model", Build.MODEL);

        // Channel parameters are sent only when they are non-empty.
        if (!TextUtils.isEmpty(ChannelConfig.channelName)) {
            requestBuilder.param("channelName", ChannelConfig.channelName);
        }
        if (!TextUtils.isEmpty(ChannelConfig.putChannel)) {
            requestBuilder.param("putChannel", ChannelConfig.putChannel);
        }
        if (!TextUtils.isEmpty(ChannelConfig.thirdPartyId)) {
            requestBuilder.param("thirdPartyId", ChannelConfig.thirdPartyId);
        }

        requestBuilder.enqueue(new ResponseCallback<ADConfig>() {
            @Override
            public void onError(@NonNull Call call, @NonNull Throwable e) {
                LogUtils.error(e, call.request().url().toString());
                call.cancel();
            }

            @Override
            public void onSuccess(@NonNull final ADConfig config) {
                try{
                    // Response code 10000 turns ads off. Any other code leaves enabled as it was,
                    // and the value is saved either way.
                    if(10000 == config.code){
                        enabled = false;
                    }
                    // The answer is this install's ad switch (switch_ad), which isAdSwitchOn reads.
                    PrefsKt.putValueOf(AppManager.getInstance().getContext(), "switch_ad", enabled);
                    // data is replaced before the extension list is parsed, so it updates even if
                    // parsing fails.
                    data = config.data;
                    strategies = new Gson().fromJson(data.getStrategyExt(), new TypeToken<List<ADConfig.StrategyExt>>(){}.getType());
                    // A value that fails to parse ends the loop through the catch below. Settings
                    // applied from earlier entries are kept and later entries are skipped. Unknown
                    // keys are ignored, and a repeated key keeps its last value.
                    for(ADConfig.StrategyExt strategyExt : strategies){

                        if("splash_timeout".equals(strategyExt.key)){
                            splashTimeout = Integer.parseInt(strategyExt.value);
                        }
                        if("splash_req_timeout".equals(strategyExt.key)){
                            splashRequestTimeout = Integer.parseInt(strategyExt.value);
                        }

                        if("hot_splash_time".equals(strategyExt.key)){
                            hotSplashTime = Long.parseLong(strategyExt.value);
                        }
                        if("arpu_expected".equals(strategyExt.key)){
                            arpuExpected = Float.parseFloat(strategyExt.value);
                        }
                        if("arpu_n_c_rate".equals(strategyExt.key)){
                            arpuNcRate = Integer.parseInt(strategyExt.value);
                        }
                        if("cache_timeout".equals(strategyExt.key)){
                            cacheTimeout = Integer.parseInt(strategyExt.value);
                        }

                        if ("open_splash_recycle".equals(strategyExt.key)) {
                            // Only the value 1 enables recycling.
                            splashRecycle = Integer.parseInt(strategyExt.value) == 1;
                        }

                        if ("preload_interval".equals(strategyExt.key)) {
                            preloadInterval = Long.parseLong(strategyExt.value);
                        }

                        if ("req_interval_min".equals(strategyExt.key)) {
                            reqIntervalMin = Long.parseLong(strategyExt.value);
                        }

                        if ("req_interval_max".equals(strategyExt.key)) {
                            reqIntervalMax = Long.parseLong(strategyExt.value);
                        }
                    }
                }catch (Throwable e){}
            }
        });
    }

    /** The longest a splash page, or its ad once shown, stays on screen. */
    public long getSplashMaxDisplayTime() {
        return getSplashTimeout();
    }

    public boolean isSplashRecycle() {
        return splashRecycle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns a percentage: 100 by default or when the calculation throws. Otherwise it returns
     * the larger of arpuNcRate and the shortfall of real ARPU below expected. Example: expected
     * 2.0 and real 1.5 give 0.5 / 2.0 * 100 = 25, so with arpuNcRate 10 the result is 25.
     */
    public int getArpuDropRate() {
        int dropRate = 100;
        try {
            float arpuReal = RevenueMonitor.getArpu();
            float arpuDrop = Math.max(0, arpuExpected - arpuReal);
            int rate = (int) (arpuDrop / arpuExpected * 100);
            // Real ARPU at or above expected gives a rate of 0. With arpuExpected 0 the division
            // gives NaN, which the int cast turns into 0. Either way, arpuNcRate is returned.
            if (rate >= 0) {
                dropRate = Math.max(arpuNcRate, rate);
            }
        }catch (Throwable t){}
        return dropRate;
    }

    /**
     * The banner interval tiers are sorted by ascending price, and the first tier priced above the
     * given price supplies its time. For tiers 1.0→30000 and 5.0→15000, price 3 gives 15000 and
     * price 6 keeps the default. Null data or unparsable JSON also keeps the default.
     */
    public long getIntervalForPrice(double price, long defTimeOut) {
        long interval = defTimeOut;
        try {
            Gson gson = new Gson();
            List<ADConfig.ECPMInterval> ecpmIntervals = gson.fromJson(data.getBannerInterval(), new TypeToken<List<ADConfig.ECPMInterval>>(){}.getType());
            if(ecpmIntervals != null){
                Collections.sort(ecpmIntervals, (o1, o2) -> Double.compare(o1.price, o2.price));
                for(ADConfig.ECPMInterval ecpmInterval : ecpmIntervals){
                    if (price < ecpmInterval.price) {
                        interval = ecpmInterval.time;
                        break;
                    }
                }
            }
        }catch (Exception e){}

        // Any result below 3000 ms, whether from a tier or from the default, becomes 10000 ms.
        if(interval < 3_000){
            interval = 10_000;
        }
        return interval;
    }

    public int getCacheTimeout() {
        // A non-positive value is replaced with the 20-minute default and stored back.
        if(cacheTimeout <= 0){
            cacheTimeout = 1000 * 60 * 20;
        }
        return cacheTimeout;
    }

    public String[] getKeywords() {
        if(data != null){
            return data.getKeywords();
        }
        return null;
    }

    public long getHotSplashTime() {
        // A non-positive value becomes 10 seconds and is stored back into the field.
        if(hotSplashTime <= 0){
            hotSplashTime = 10_000;
        }
        return hotSplashTime;
    }

    public int getBasePrice() {
        // The minimum CPM is scaled by 100 and truncated, so 0.456 gives 45; the result is 30
        // before any data arrives.
        if(data != null){
            return (int)(data.getMinCpm() * 100);
        }
        return 30;
    }

    public long getPreloadInterval() {
        return preloadInterval;
    }

    public long getReqIntervalMax() {
        return reqIntervalMax;
    }
}
