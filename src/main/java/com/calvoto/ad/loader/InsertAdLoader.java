/*
 * Serves interstitial ads cache-first and preloads them into CacheHelper under their ad code.
 * fetchAd first checks TouchStrategy and requires 10 seconds since the last show. It then tries
 * the best cached entry, then the single low-eCPM fallback in cachedAd, then a live load through
 * AdRequestHelper. preload puts the first cheap ad it gets into cachedAd and loads again for the
 * cache. The static lastShowTime, written by InsertADEventCallback, is shared by every fetch.
 */
package com.calvoto.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.calvoto.ad.bean.AdStrategy;
import com.calvoto.ad.callback.ADEventCallback;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import ad.loader.AdLoadListener;
import ad.loader.AdStatReporter;
import strategy.TouchStrategy;

import java.util.List;

public class InsertAdLoader implements AdLoader {

    /**
     * Preload is skipped once the cache list for an ad code holds at least this many entries; with
     * 1, any cached entry stops it.
     */
    public static int cacheLimit = 1;

    /** 正在预加载的广告位，防止同一广告位重复预加载 */
    private String pendingAdCode = "";

    /** 低 eCPM 的备用广告，缓存中没有该广告位时使用 */
    private CacheAd<InterstitialAd> cachedAd = null;

    public static InsertAdLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, which the JVM does
     * once, on the first getInstance call or direct INSTANCE access.
     */
    public static class InstanceHolder {
        public static final InsertAdLoader INSTANCE = new InsertAdLoader();

        public static InsertAdLoader getInstance() {
            return INSTANCE;
        }
    }

    private InsertAdLoader() {

    }

    /**
     * 缓存插屏广告
     */
    public void cacheAd(AD ad, InterstitialAd interstitialAd, long cacheTimeout) {
        if (ad == null || interstitialAd == null) return;
        // The AD is kept as the tag so fetchAd can cast it back and pass it to onLoadStart before
        // the ad itself.
        CacheAd cacheAd = new CacheAd(ad.slotCode, ad.price, ad.priority, interstitialAd);
        cacheAd.setTag(ad);
        // Stored under ad.adCode, the same key that fetchAd and preload look up, not under
        // slotCode.
        CacheHelper.getInstance().add(ad.adCode, cacheAd, cacheTimeout);
    }

    @Override
    public void load(String adCode, StrategyLoader.LoadCallback loadCallback) {
        AdRequestHelper.requestAds(this, adCode, loadCallback);
    }

    @Override
    public void handleStrategy(AdStrategy adStrategy) {
        AdRequestHelper.handleStrategy(this, adStrategy);
    }

    public void loadInternal(Activity activity, String adCode, AdLoadListener listener) {
        AdRequestHelper.loadInterstitial(this, activity, adCode, listener);
    }

    /**
     * Written on PRESENTED, EXPOSED and CLOSED by any InsertADEventCallback; fetchAd rejects
     * requests made within 10000 ms of it.
     */
    public static long lastShowTime = 0;

    public static class InsertADEventCallback extends ADEventCallback<InterstitialAd> {

        public InsertADEventCallback(boolean showImmediately) {
            super(showImmediately);
        }

        @Override
        public void onStatusChanged(Status status) {
            super.onStatusChanged(status);
            switch (status) {
                case PRESENTED:
                case EXPOSED:
                case CLOSED:
                    lastShowTime = System.currentTimeMillis();
                    break;
            }
        }
    }

    public void fetchAd(Activity activity, String adCode, InsertADEventCallback callback) {
        if (callback == null) {
            return;
        }
        if (!TouchStrategy.isAllowed(StrategyConfig.getInstance().getArpuDropRate())) {
            callback.onLoadFailed(1003, "体验优化");
            return;
        }
        // Example: with an ad closed at t=50000, a request at t=58000 fails with 1003, since 8000
        // < 10000, while one at t=60000 proceeds.
        if (System.currentTimeMillis() - lastShowTime < 10000) {
            callback.onLoadFailed(1003, "请求频繁");
            return;
        }
        try {
            List<Object> ads = CacheHelper.getInstance()
                    .get(adCode);
            // The fallback in cachedAd is tried only when the cache has no list for this code; an
            // existing list with no usable best entry goes straight to the live load.
            if (ads != null) {
                CacheAd cacheAd = CacheAd.pickBest(ads);
                if (cacheAd != null) {
                    AD ad = (AD) cacheAd.getTag();
                    InterstitialAd interstitialAd = (InterstitialAd) cacheAd.getAd();
                    if (ad != null && interstitialAd != null) {
                        callback.onLoadStart(ad);
                        callback.onLoaded(interstitialAd);
                        return;
                    }
                }
            } else if (cachedAd != null) {
                AD ad = (AD) cachedAd.getTag();
                InterstitialAd interstitialAd = cachedAd.getAd();
                if (ad != null && interstitialAd != null) {
                    callback.onLoadStart(ad);
                    callback.onLoaded(interstitialAd);
                    cachedAd = null;
                    return;
                }
            }
        } catch (Throwable ignored) {

        }
        // Reached when no cached ad is usable, or after any Throwable from the lookup, the casts
        // or the callback's own methods, all of which are swallowed.
        loadInternal(activity, adCode, callback);
    }

    /**
     * 预加载
     */
    public void preload(Activity activity, String adCode) {
        // Only one pending code is tracked, so preloading another code replaces the mark for the
        // first.
        if (pendingAdCode.equals(adCode)) return;
        if (!TouchStrategy.isAllowed(StrategyConfig.getInstance().getArpuDropRate())) return;
        List<Object> ads = CacheHelper.getInstance().get(adCode);
        if (ads != null && ads.size() >= cacheLimit) return;
        loadInternal(activity, adCode, new AdLoadListener<InterstitialAd>() {
            public AD ad;

            @Override
            public void onLoadStart(AD ad) {
                this.ad = ad;
            }

            @Override
            public void onLoaded(@NonNull InterstitialAd interstitialAd) {
                if (ad != null) {
                    try {
                        // Example: with no fallback stored, a first ad at eCPM 15 becomes the
                        // fallback and another preload starts; a second ad at 35, or any ad once a
                        // fallback exists, goes into the cache. If getECPM throws, the ad is
                        // cached normally.
                        if (cachedAd == null && interstitialAd.getECPM() < 20) {
                            cachedAd = new CacheAd(ad.slotCode, ad.price, ad.priority, interstitialAd);
                            cachedAd.setTag(ad);
                            // The slot is freed first, so the recursive call starts the second
                            // load.
                            pendingAdCode = "";
                            preload(activity, adCode);
                            return;
                        }
                    } catch (Throwable ignored) {

                    }
                    cacheAd(ad, interstitialAd, StrategyConfig.getInstance().getCacheTimeout());
                }
                pendingAdCode = "";
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                AdStatReporter.report(this, code, msg);
                pendingAdCode = "";
            }
        });
        // Marks the code as pending so repeat calls for it return at the first check while the
        // mark holds.
        pendingAdCode = adCode;
    }

    public void load(Activity activity, String adCode) {
        fetchAd(activity, adCode, new InsertADEventCallback(true));
    }
}
