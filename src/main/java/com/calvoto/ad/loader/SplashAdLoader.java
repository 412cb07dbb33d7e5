/*
 * Loads splash ads cache-first and, through SplashADEventCallback, shows one in a container under
 * a timeout. The callback's constructor starts the timer and can fetch the default splash code in
 * parallel as a backup. A failed or timed-out main load falls back to that backup, and release
 * ends the flow. Ads that load after the flow has ended, or cannot be shown, go back into
 * CacheHelper with half the configured cache timeout.
 */
package com.calvoto.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calvoto.ad.ADCode;
import com.calvoto.ad.bean.AD;
import com.calvoto.ad.bean.AdStrategy;
import com.calvoto.ad.callback.ADEventCallback;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import ad.loader.AdLoadListener;
import timer.TimeoutTimer;

import java.util.List;

public class SplashAdLoader implements AdLoader {
    public static SplashAdLoader getInstance() {
        return InstanceHolder.getInstance();

    }

    public static class InstanceHolder {
        public static final SplashAdLoader INSTANCE = new SplashAdLoader();

        public static SplashAdLoader getInstance() {
            return INSTANCE;
        }
    }

    private SplashAdLoader() {

    }

    public boolean hasCache(String adCode) {
        return CacheHelper.getInstance().has(adCode);
    }

    public void cacheAd(AD ad, SplashAd splashAd, long cacheTimeout) {
        if (ad == null || splashAd == null) return;
        CacheAd cacheAd = new CacheAd(ad.slotCode, ad.price, ad.priority, splashAd);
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
        AdRequestHelper.loadSplash(this, activity, adCode, listener);
    }

    public static abstract class SplashADEventCallback extends ADEventCallback<SplashAd> implements TimeoutTimer.TimeoutListener {
        public SplashAd splashAd;
        /**
         * Backup ad from the default code that loaded before the flow ended; it is shown through
         * onTimeout or destroyed by release.
         */
        private SplashAd cachedSplashAd;
        private AD cachedAd;
        /**
         * Set only by release; once true, any ad that loads is cached instead of shown.
         */
        private boolean finished = false;
        public ViewGroup container;
        public final int timeoutMs;
        public TimeoutTimer timer;
        /**
         * While non-null, a main-load failure waits for the timer instead of releasing, since a
         * backup may still arrive.
         */
        public ADEventCallback<SplashAd> defaultCallback;
        public AD currentAd;

        public SplashADEventCallback(ViewGroup container, int timeoutMs, boolean loadDefault) {
            this.container = container;
            this.timeoutMs = timeoutMs;
            timer = new TimeoutTimer();
            // The timer runs from construction, so the timeout covers the whole load, not just the
            // show.
            timer.start(timeoutMs, this);
            if (loadDefault) {
                try {
                    // 同时加载默认开屏广告作为备用
                    defaultCallback = new ADEventCallback<SplashAd>() {
                        @Override
                        public void onLoadStart(AD ad) {
                            super.onLoadStart(ad);
                            // Remembered so that a backup loading after the flow has ended can
                            // still be cached under its own AD.
                            cachedAd = ad;
                        }

                        @Override
                        public void onLoaded(@NonNull SplashAd splashAd) {
                            super.onLoaded(splashAd);
                            if (finished) {
                                int cacheTimeout = StrategyConfig.getInstance().getCacheTimeout();
                                // Example: a configured cache timeout of 600000 is passed as
                                // 300000; the integer halving turns 7 into 3.
                                SplashAdLoader.getInstance().cacheAd(cachedAd, splashAd, cacheTimeout / 2);
                            } else {
                                cachedSplashAd = splashAd;
                            }
                        }
                    };
                    // Goes through the same cache-first fetchAd, so a cached default can arrive
                    // synchronously, before the constructor returns; a context that is not an
                    // Activity throws here, and the exception is only printed.
                    SplashAdLoader.getInstance().fetchAd((Activity) container.getContext(), ADCode.SPLASH_DEFAULT.code, defaultCallback);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public void onLoadStart(AD ad) {
            super.onLoadStart(ad);
            // Becomes the tag when this ad is put back in the cache; onTimeout sets it to the
            // backup's AD before replaying the backup.
            this.currentAd = ad;
        }

        /**
         * Always true here; a subclass returning false sends every loaded ad to the cache branch
         * instead of the container.
         */
        public boolean shouldShow() {
            return true;
        }

        /**
         * A repeated call finds the fields already null and only sets finished again; container
         * and currentAd are left untouched.
         */
        public void release() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
            if (cachedSplashAd != null) {
                cachedSplashAd.destroy();
                cachedSplashAd = null;
            }
            defaultCallback = null;
            finished = true;
        }

        @Override
        public void onLoaded(@NonNull SplashAd splashAd) {
            super.onLoaded(splashAd);
            if (finished) {
                if (currentAd != null) {
                    int cacheTimeout = StrategyConfig.getInstance().getCacheTimeout();
                    SplashAdLoader.getInstance().cacheAd(currentAd, splashAd, cacheTimeout / 2);
                }
                return;
            } else if (shouldShow() && container != null) {
                this.splashAd = splashAd;
                this.splashAd.setOnStatusChangedListener(this);
                try {
                    // On a successful show, the timer is started again for timeoutMs and container
                    // is cleared, so any later load takes the caching branch at the end.
                    if (this.splashAd.show(container)) {
                        if (timer != null)
                            timer.start(timeoutMs, this);
                        container = null;
                        return;
                    } else {
                        if (currentAd != null) {
                            int cacheTimeout = StrategyConfig.getInstance().getCacheTimeout();
                            SplashAdLoader.getInstance().cacheAd(currentAd, splashAd, cacheTimeout / 2);
                            // Cached, so the release below must not destroy it.
                            this.splashAd = null;
                        }
                    }
                } catch (Throwable throwable) {
                    // A throw from setup or show destroys the ad rather than caching it, and the
                    // release below then ends the flow.
                    if (this.splashAd != null) {
                        this.splashAd.destroy();
                        this.splashAd = null;
                    }
                }
            } else {
                if (currentAd != null) {
                    int cacheTimeout = StrategyConfig.getInstance().getCacheTimeout();
                    SplashAdLoader.getInstance().cacheAd(currentAd, splashAd, cacheTimeout / 2);
                }
            }
            release();
        }

        @Override
        public void onLoadFailed(int code, String msg) {
            super.onLoadFailed(code, msg);
            if (finished) return;
            // The backup stands in: shown now if loaded, else by onTimeout once the timer is up.
            if (cachedSplashAd != null) {
                onTimeout();
                return;
            }
            if (defaultCallback != null) return;
            // No backup was requested, so the flow ends at once instead of waiting for the
            // timeout.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            release();
        }

        @Override
        public void onStatusChanged(Status status) {
            super.onStatusChanged(status);
            switch (status) {
                // Cancelling the timer on exposure or click keeps onTimeout from caching or
                // replacing an ad that is on screen.
                case EXPOSED:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    onExposed();
                    break;
                case CLICKED:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    onClick();
                    break;
                case CLOSED:
                case ERROR:
                case VIDEO_ERROR:
                    release();
                    break;
            }
        }

        public void onExposed() {

        }

        public void onClick() {

        }

        @Override
        public void onTimeout() {
            // A held splashAd is put back in the cache and dropped, so the release below does not
            // destroy it.
            if (splashAd != null) {
                if (currentAd != null) {
                    int cacheTimeout = StrategyConfig.getInstance().getCacheTimeout();
                    SplashAdLoader.getInstance().cacheAd(currentAd, splashAd, cacheTimeout / 2);
                }
                splashAd = null;
            }
            // Replays the backup as if it had just loaded, so it goes through the normal show path
            // under its own AD.
            if (cachedSplashAd != null) {
                onLoadStart(cachedAd);
                // Cleared first, so a release in onLoaded does not destroy a backup it cached.
                SplashAd backup = cachedSplashAd;
                cachedSplashAd = null;
                onLoaded(backup);
            } else {
                release();
            }
        }
    }

    /**
     * A cache hit is delivered synchronously through onLoadStart and then onLoaded. There is no
     * fallback field and no rate limit here. Any throw, including a wrong-type entry failing the
     * SplashAd cast or an exception from the callback, is swallowed and leads to a live load.
     */
    public void fetchAd(Activity activity, String adCode, ADEventCallback<SplashAd> adEventCallback) {
        if (adEventCallback == null) {
            return;
        }
        try {
            List<Object> ads = CacheHelper.getInstance()
                    .get(adCode);
            if (ads != null) {
                CacheAd cacheAd = CacheAd.pickBest(ads);
                if (cacheAd != null) {
                    AD ad = (AD) cacheAd.getTag();
                    SplashAd splashAd = (SplashAd) cacheAd.getAd();
                    if (ad != null && splashAd != null) {
                        adEventCallback.onLoadStart(ad);
                        adEventCallback.onLoaded(splashAd);
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        loadInternal(activity, adCode, adEventCallback);
    }

    public void loadAd(ViewGroup container, String adCode, SplashADEventCallback adEventCallback) {
        // A null container returns without release, so the timer that the callback's constructor
        // started keeps running.
        if (container == null) {
            return;
        }
        try {
            Activity activity = (Activity) container.getContext();
            fetchAd(activity, adCode, adEventCallback);
        } catch (Throwable ignored) {
            // A context that is not an Activity fails the cast, and release then ends the
            // callback.
            if (adEventCallback != null) {
                adEventCallback.release();
            }
        }
    }
}
