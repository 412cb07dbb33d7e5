package com.calvoto.ad.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.calvoto.ad.bean.AdStrategy;
import com.calvoto.ad.callback.ADEventCallback;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import app.manager.AppManager;
import ad.loader.AdLoadListener;
import ad.loader.AdStatReporter;

import java.util.List;

/**
 * Loader for {@code RewardAd}: serves cached ads first, loads new ones otherwise and preloads into the cache.
 */
public class RewardAdLoader implements AdLoader {

    /** Maximum cached ads per slot before preloading stops. */
    public static int cacheLimit = 1;

    /** Prevent repeated preload for same slot. */
    private String pendingAdCode = "";

    /** Fallback RewardAd with a low eCPM, used when the slot has no cached ads. */
    private CacheAd<RewardAd> cachedAd = null;

    /** Time of the last show or close. */
    public static long lastShowTime = 0;

    public static RewardAdLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final RewardAdLoader INSTANCE = new RewardAdLoader();

        public static RewardAdLoader getInstance() {
            return INSTANCE;
        }
    }

    private RewardAdLoader() {

    }

    public void cacheAd(AD ad, RewardAd rewardAd, long cacheTimeout) {
        if (ad == null || rewardAd == null) return;
        CacheAd cacheAd = new CacheAd(ad.slotCode, ad.price, ad.priority, rewardAd);
        cacheAd.setTag(ad);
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
        AdRequestHelper.loadReward(this, activity, adCode, listener);
    }

    /**
     * Callback for reward ads.
     * <p>
     * Records the show time, marks the reward when it is reached and destroys the ad when it is closed.
     * </p>
     */
    public static abstract class RewardADEventCallback extends ADEventCallback<RewardAd> {
        /**
         * Kept so the ad can be destroyed on CLOSED; stays null when the load fails.
         */
        public RewardAd ad;
        public boolean rewarded = false;
        public final String message;

        public RewardADEventCallback(String message) {
            super(true);
            this.message = message;
        }

        @Override
        public void onLoaded(@NonNull RewardAd rewardAd) {
            super.onLoaded(rewardAd);
            this.ad = rewardAd;
        }

        @Override
        public void onLoadFailed(int code, String msg) {
            super.onLoadFailed(code, msg);
            try {
                // The toast shows only when a non-empty message was supplied; a failure to show it
                // is swallowed.
                if (!TextUtils.isEmpty(message))
                    Toast.makeText(AppManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Throwable ignored) {

            }
        }

        @Override
        public void onStatusChanged(Status status) {
            super.onStatusChanged(status);
            switch (status) {
                case PRESENTED:
                case EXPOSED:
                    lastShowTime = System.currentTimeMillis();
                    break;
                case REWARDS:
                    // Reward condition reached.
                    rewarded = true;
                    onRewarded();
                    break;
                case CLOSED:
                    // The ad is destroyed before onClosed runs, so subclasses must not use it
                    // there.
                    lastShowTime = System.currentTimeMillis();
                    if (ad != null) {
                        ad.destroy();
                    }
                    onClosed(rewarded);
                    break;
            }
        }

        public void onRewarded() {

        }

        /**
         * Called when the ad is closed.
         * <p>
         * {@code rewarded=true} means the reward status was reported before closing.
         * </p>
         */
        public void onClosed(boolean rewarded) {

        }
    }

    /**
     * Fetch RV with cache-first strategy.
     * <p>
     * Delivers a cached ad if one exists, otherwise loads a new one.
     * </p>
     */
    public void fetchAd(Activity activity, String adCode, RewardADEventCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            List<Object> ads = CacheHelper.getInstance()
                    .get(adCode);
            // As in the interstitial loader, the fallback is consulted only when the slot has no
            // cached list at all.
            if (ads != null) {
                CacheAd cacheAd = CacheAd.pickBest(ads);
                if (cacheAd != null) {
                    AD ad = (AD) cacheAd.getTag();
                    RewardAd rewardAd = (RewardAd) cacheAd.getAd();
                    if (ad != null && rewardAd != null) {
                        callback.onLoadStart(ad);
                        callback.onLoaded(rewardAd);
                        return;
                    }
                }
            } else if (cachedAd != null) {
                AD ad = (AD) cachedAd.getTag();
                RewardAd rewardAd = cachedAd.getAd();
                if (ad != null && rewardAd != null) {
                    callback.onLoadStart(ad);
                    callback.onLoaded(rewardAd);
                    cachedAd = null;
                    return;
                }
            }
        } catch (Throwable ignored) {

        }
        loadInternal(activity, adCode, callback);
    }

    /**
     * Preload Reward ad into the cache.
     * <p>
     * Only one preload task is allowed for the same slot at a time.
     * </p>
     */
    public void preload(Activity activity, String adCode) {
        if (pendingAdCode.equals(adCode)) return;
        List<Object> ads = CacheHelper.getInstance().get(adCode);
        // With cacheLimit 1, one cached ad for the slot stops preloading.
        if (ads != null && ads.size() >= cacheLimit) return;
        loadInternal(activity, adCode, new AdLoadListener<RewardAd>() {
            public AD ad;

            @Override
            public void onLoadStart(AD ad) {
                this.ad = ad;
            }

            @Override
            public void onLoaded(@NonNull RewardAd rewardAd) {
                if (ad != null) {
                    try {
                        // 第一个广告不能过高
                        if (cachedAd == null && rewardAd.getECPM() < 30) {
                            cachedAd = new CacheAd(ad.slotCode, ad.price, ad.priority, rewardAd);
                            cachedAd.setTag(ad);
                            // The slot is freed first, so this call loads another ad for the cache.
                            pendingAdCode = "";
                            preload(activity, adCode);
                            return;
                        }
                    } catch (Throwable ignored) {

                    }
                    cacheAd(ad, rewardAd, StrategyConfig.getInstance().getCacheTimeout());
                }
                pendingAdCode = "";
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                AdStatReporter.report(this, code, msg);
                pendingAdCode = "";
            }
        });
        // Marked only after loadInternal; a synchronous completion would clear it first and then
        // be overwritten.
        pendingAdCode = adCode;
    }

    public void load(Activity activity, String adCode, RewardADEventCallback callback) {
        fetchAd(activity, adCode, callback);
    }
}
