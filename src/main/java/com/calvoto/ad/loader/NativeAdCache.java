/*
 * Keeps native ads in CacheHelper under their ad code and hands them out, loading fresh ones when
 * the cache has none. getCachedOrLoad and preload first ask TouchStrategy whether to load at all.
 * preload then tops the cache up to cacheLimit entries. takeCached and getCachedOrLoad pick the
 * best cached entry. loadNative goes through AdRequestHelper.loadNative, which calls back into
 * load and so into requestAds. Each cached entry carries its AD as tag, so event callbacks can
 * later be started with it.
 */
package com.calvoto.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.calvoto.ad.bean.AdStrategy;
import com.calvoto.ad.callback.ADEventCallback;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import ad.loader.AdLoadListener;
import strategy.TouchStrategy;

/**
 * 原生广告缓存
 */
public class NativeAdCache implements AdLoader {
    /**
     * A preload stops once the code has this many cached entries; with 1, a single entry is
     * enough.
     */
    public static int cacheLimit = 1;
    /**
     * Code of the preload in flight, or empty. Only the latest preload is tracked, so a preload of
     * another code replaces it.
     */
    public String curLoadAdCode = "";

    public NativeAdCache() {
    }

    public static NativeAdCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * 是否有：未过期的缓存
     */
    public boolean hasCache(String adCode) {
        return CacheHelper.getInstance().has(adCode);
    }

    /**
     * 缓存数据
     */
    public void cacheAd(AD adContent, NativeAd ad, long cacheTime) {
        if (adContent == null || ad == null) {
            return;
        }
        // Slot code, price and priority go into the entry so CacheAd.pickBest can rank entries
        // stored under the same ad code.
        CacheAd<NativeAd> cacheAd = new CacheAd<>(adContent.slotCode, adContent.price, adContent.priority, ad);
        cacheAd.setTag(adContent);
        CacheHelper.getInstance().add(adContent.adCode, cacheAd, cacheTime);
    }

    public void getCachedOrLoad(Activity activity, String adCode,
                                ADEventCallback<NativeAd> callback) {
        // The value from getArpuDropRate is passed to TouchStrategy.shouldLoad; when that returns
        // false the caller gets code 1003 and nothing is loaded.
        if(!TouchStrategy.shouldLoad(StrategyConfig.getInstance().getArpuDropRate())){
            //走体验优化逻辑
            callback.onLoadFailed(1003, "体验优化");
            return;
        }
        try {
            List<Object> cacheAdList = CacheHelper.getInstance().get(adCode);
            if (null != cacheAdList) {
                CacheAd<NativeAd> cacheAd = CacheAd.pickBest(cacheAdList);
                if (null != cacheAd) {

                    AD adContent = (AD) cacheAd.getTag();
                    NativeAd ad = cacheAd.getAd();
                    if(null != adContent && null != ad) {
                        // A cache hit replays the start and loaded events in the order a fresh
                        // load gives them.
                        callback.onLoadStart(adContent);
                        callback.onLoaded(ad);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Reached on a cache miss, on an entry lacking its ad or tag, or on any exception while
        // reading the cache.
        loadNative(activity, adCode, callback);
    }

    /**
     *  预加载
     */
    public void preload(Activity activity, String adCode) {
        if (curLoadAdCode.equals(adCode)) {
            return;
        }
        if(!TouchStrategy.shouldLoad(StrategyConfig.getInstance().getArpuDropRate())){
            //走体验优化逻辑
            return;
        }
        List<Object> cacheAdList = CacheHelper.getInstance().get(adCode);
        if (null != cacheAdList && cacheAdList.size() >= cacheLimit) {
            return;
        }

        loadNative(activity, adCode,new AdLoadListener<NativeAd> () {
            // onLoadStart supplies the AD before onLoaded supplies the ad, so the pair can be
            // cached together; an ad without an earlier start is not cached.
            public AD pendingAd;
            @Override
            public void onLoadStart(AD adContent) {
                pendingAd = adContent;
            }

            @Override
            public void onLoaded(@NonNull NativeAd ad) {
                if (pendingAd != null) {
                    cacheAd(pendingAd,ad, StrategyConfig.getInstance().
                            getCacheTimeout());
                }
                curLoadAdCode = "";
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                AdLoadListener.super.onLoadFailed(code, msg);
                curLoadAdCode = "";
            }
        });
        // Set after the load is started and cleared on either outcome, so repeat preloads of the
        // same code are ignored meanwhile.
        curLoadAdCode = adCode;
    }

    public NativeAd takeCached(String adCode) {
        try {
            List<Object> cacheAdList = CacheHelper.getInstance().get(adCode);
            if (null != cacheAdList) {
                CacheAd<NativeAd> cacheAd = CacheAd.pickBest(cacheAdList);
                if (null != cacheAd) {
                    NativeAd ad = cacheAd.getAd();
                    if (ad != null) {
                        // A fresh ADEventCallback, started with the entry's AD, becomes the ad's
                        // status listener so events on the taken ad are reported against it.
                        ADEventCallback<NativeAd> callback = new ADEventCallback<>();
                        callback.onLoadStart( (AD) cacheAd.getTag());
                        ad.setOnStatusChangedListener(callback);
                        return ad;
                    }

                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public void handleStrategy(AdStrategy strategy) {
        AdRequestHelper.handleStrategy(this,strategy);
    }

    @Override
    public <T> void load(String adCode,StrategyLoader.LoadCallback<T> callback) {
        AdRequestHelper.requestAds(this,adCode,callback);
    }

    public void loadNative(Activity activity, String adCode, AdLoadListener<NativeAd> listener) {
        AdRequestHelper.loadNative(this, activity, adCode, listener);
    }

    public static class Holder {
        public final static NativeAdCache INSTANCE = new NativeAdCache();

        public static NativeAdCache getInstance() {
            return INSTANCE;
        }
    }

}
