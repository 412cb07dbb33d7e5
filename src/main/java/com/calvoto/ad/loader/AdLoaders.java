/*
 * Builds and starts SDK ad requests for one AD, and feeds lists of ADs into AdDispatcher runs.
 * createLoaderBuilder turns an AD into a PijAdLoader.Builder with timeout, count, bidding and
 * base-price options. For SDK-business ads it initialises the platform's adapter class by
 * reflection and swaps in that class's AdFactory; for all other ads it sets an API ad type and
 * ApiAdFactory. The load and request methods run that builder for one ad format each. AdLoadTask
 * passes a list to AdDispatcher through an AbstractAdLoader whose handleNoCache falls back to a
 * direct request for the same format.
 */
package com.calvoto.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.loader.AbstractAdLoader;
import ad.loader.AdLoadListener;

import com.calvoto.ad.ADCode;
import com.calvoto.ad.bean.AD;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.api.ApiAdFactory;
import com.syvaren.sdk.client.PijAdLoader;

import java.lang.reflect.Method;
import java.util.List;

public class AdLoaders {

    /**
     * The load methods delegate to the matching request method and are what AdLoadTask calls from
     * handleNoCache.
     */
    public static void loadNative(Activity activity, AD ad, OnLoadListener<NativeAd> listener) {
        requestNative(activity, ad, listener);
    }

    public static void loadSplash(Activity activity, AD ad, OnLoadListener<SplashAd> listener) {
        requestSplash(activity, ad, listener);
    }

    public static void loadReward(Activity activity, AD ad, OnLoadListener<RewardAd> listener) {
        requestReward(activity, ad, listener);
    }

    public static void loadInterstitial(Activity activity, AD ad, OnLoadListener<InterstitialAd> listener) {
        requestInterstitial(activity, ad, listener);
    }

    public static AdLoadTask createTask(Activity activity) {
        return new AdLoadTask(activity);
    }

    /**
     * The returned builder has not started yet; callers add format-specific options and call its
     * load method.
     */
    public static PijAdLoader.Builder createLoaderBuilder(Activity activity, AD ad) {
        // 广告请求超时时长
        int reqTimeout = (int) ad.timeout;
        // A non-positive ad timeout falls back by priority: above 3 waits 3000 ms, otherwise 5000
        // ms. For example, timeout 0 with priority 5 gives 3000. The cast to int truncates a long
        // timeout.
        if (reqTimeout <= 0) {
            reqTimeout = (ad.priority > 3) ? 3000 : 5000;
        }

        // An adNum of 0 is sent as 1. Bidding is requested when the ad has a positive minimum
        // price or delivery type 5. basePrice comes from StrategyConfig.getBasePrice, which is 30
        // until remote data arrives.
        PijAdLoader.Builder builder = new PijAdLoader.Builder(ad.slotCode)
                .attachContext(activity)
                .addOption("appId", ad.getAppId())
                .addOption("posId", ad.slotCode)
                .addOption("adNum", ad.adNum == 0 ? 1 : ad.adNum)
                .addOption("bidding", ad.minPrice > 0 || ad.deliveryType == 5)
                .addOption("reqTimeout", reqTimeout)
                .addOption("basePrice", StrategyConfig.getInstance().getBasePrice());

        // Each platform branch first calls the static init method of its adapter class, then asks
        // that class for its factory. If either reflective step fails, or the result is not an
        // AdFactory, the builder keeps its default factory. Platform types without a case get no
        // replacement.
        if (ad.adBusiness == AD.BUSINESS_SDK) {
            // 通过反射初始化对应平台并替换广告工厂
            switch (ad.platformType) {
                case AD.PLATFORM_GDT:
                    // 广点通
                    invokeInit("com.syvaren.sdk.g.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = getFactoryInstance("com.syvaren.sdk.g.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_KS:
                    // 快手
                    invokeInit("com.syvaren.sdk.k.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    factory = getFactoryInstance("com.syvaren.sdk.k.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_BD:
                    // 百度
                    invokeInit("com.syvaren.sdk.bq.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    factory = getFactoryInstance("com.syvaren.sdk.bq.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_TT:
                    // 穿山甲
                    invokeInit("com.syvaren.sdk.t.o.a", new Class[]{Context.class, String.class, int.class}, activity, ad.getAppId(), 1);
                    factory = getFactoryInstance("com.syvaren.sdk.t.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_HW:
                    // 鲸鸿动能
                    invokeInit("com.syvaren.sdk.h.o.a", new Class[]{Context.class}, activity);
                    factory = getFactoryInstance("com.syvaren.sdk.h.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_VV:
                    // Vivo
                    invokeInit("com.syvaren.sdk.v.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    factory = getFactoryInstance("com.syvaren.sdk.v.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_OP:
                    // OPPO
                    invokeInit("com.syvaren.sdk.o.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    factory = getFactoryInstance("com.syvaren.sdk.o.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                case AD.PLATFORM_XM:
                    // 小米
                    invokeInit("com.syvaren.sdk.m.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    factory = getFactoryInstance("com.syvaren.sdk.m.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
            }
        } else {
            // 纯API广告
            String adType = "";
            // An unknown ad code, or a type outside the five mapped here, leaves adType empty, but
            // the API factory is installed regardless.
            ADCode code = ADCode.getCode(ad.adCode);

            if (code != null) {
                switch (code.type) {
                    case AD.SPLASH:
                        adType = "9";
                        break;
                    case AD.NATIVE:
                        adType = "10";
                        break;
                    case AD.REWARD:
                        adType = "11";
                        break;
                    case AD.INSERT:
                        adType = "14";
                        break;
                    case AD.BANNER:
                        adType = "13";
                        break;
                }
            }

            builder.addOption("adType", adType).replaceAdFactory(new ApiAdFactory());
        }
        return builder;
    }

    /**
     * Calls the class's static no-argument method f and returns its result. Any failure, such as a
     * missing class or method, yields null.
     */
    public static Object getFactoryInstance(String className) {
        try {
            Class<?> clz = Class.forName(className);
            Method factoryMethod = clz.getDeclaredMethod("f");
            factoryMethod.setAccessible(true);
            return factoryMethod.invoke(null);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Calls the class's static method i with exactly the given parameter types. Any exception is
     * caught and ignored, so callers cannot tell whether init ran.
     */
    public static void invokeInit(String className, Class<?>[] args, Object... params) {
        try {
            Class<?> clz = Class.forName(className);
            Method initMethod = clz.getDeclaredMethod("i", args);
            initMethod.setAccessible(true);
            initMethod.invoke(null, params);
        } catch (Exception e) {

        }
    }

    public static void requestInterstitial(Activity activity, AD ad, OnLoadListener<InterstitialAd> listener) {
        // Interstitial requests add interType 1 on top of the common options.
        createLoaderBuilder(activity, ad)
                .addOption("interType", 1)
                .loadInterstitialAd(listener);
    }

    public static void requestNative(Activity activity, AD ad, OnLoadListener<NativeAd> listener) {
        createLoaderBuilder(activity, ad).loadNativeAd(listener);
    }

    public static void requestReward(Activity activity, AD ad, OnLoadListener<RewardAd> listener) {
        createLoaderBuilder(activity, ad).loadRewardAd(listener);
    }

    public static void requestSplash(Activity activity, AD ad, OnLoadListener<SplashAd> listener) {
        createLoaderBuilder(activity, ad)
                .loadSplashAd(listener);
    }

    /**
     * Holds the Activity used for fallback requests and the timeout handed to each AdDispatcher.
     * timeout stays 0 unless it is set before a load call.
     */
    public static class AdLoadTask {

        public Activity activity;
        public long timeout;

        public AdLoadTask(Activity activity) {
            this.activity = activity;
        }

        public void loadInterstitials(List<AD> ads, AdLoadListener<InterstitialAd> listener) {
            // With no listener there is nobody to report to, so the call does nothing.
            if (listener == null) {
                return;
            }

            // A null list fails at once with code 1001, while an empty list is still passed on to
            // dispatch.
            if (ads == null) {
                listener.onLoadFailed(1001, "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de\uff01");
                return;
            }

            // When no cached ad exists for an entry, handleNoCache runs the base handling and then
            // starts a fresh interstitial request on the task's activity with the same listener.
            AbstractAdLoader<InterstitialAd> adLoader = new AbstractAdLoader<InterstitialAd>() {
                @Override
                public void handleNoCache(@NonNull AD ad, OnLoadListener<InterstitialAd> listener) {
                    super.handleNoCache(ad, listener);
                    AdLoaders.loadInterstitial(activity, ad, listener);
                }
            };
            adLoader.setCallback(listener);

            // Each call creates its own dispatcher, so separate loads do not share listener state.
            AdDispatcher<InterstitialAd> dispatcher = new AdDispatcher<>(timeout);
            dispatcher.dispatch(ads, adLoader);
        }

        /**
         * Follows the same flow as loadInterstitials, with native requests as the fallback.
         */
        public void loadNatives(List<AD> ads, AdLoadListener<NativeAd> listener) {
            if (listener == null) {
                return;
            }

            if (ads == null) {
                listener.onLoadFailed(1001, "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de\uff01");
                return;
            }

            AbstractAdLoader<NativeAd> adLoader = new AbstractAdLoader<NativeAd>() {
                @Override
                public void handleNoCache(@NonNull AD ad, OnLoadListener<NativeAd> listener) {
                    super.handleNoCache(ad, listener);
                    AdLoaders.loadNative(activity, ad, listener);
                }
            };
            adLoader.setCallback(listener);

            AdDispatcher<NativeAd> dispatcher = new AdDispatcher<>(timeout);
            dispatcher.dispatch(ads, adLoader);
        }

        /**
         * Follows the same flow as loadInterstitials, with reward requests as the fallback.
         */
        public void loadRewards(List<AD> ads, AdLoadListener<RewardAd> listener) {
            if (listener == null) {
                return;
            }

            if (ads == null) {
                listener.onLoadFailed(1001, "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de\uff01");
                return;
            }

            AbstractAdLoader<RewardAd> adLoader = new AbstractAdLoader<RewardAd>() {
                @Override
                public void handleNoCache(@NonNull AD ad, OnLoadListener<RewardAd> listener) {
                    super.handleNoCache(ad, listener);
                    AdLoaders.loadReward(activity, ad, listener);
                }
            };
            adLoader.setCallback(listener);

            AdDispatcher<RewardAd> dispatcher = new AdDispatcher<>(timeout);
            dispatcher.dispatch(ads, adLoader);
        }

        /**
         * Follows the same flow as loadInterstitials, with splash requests as the fallback.
         */
        public void loadSplashes(List<AD> ads, AdLoadListener<SplashAd> listener) {
            if (listener == null) {
                return;
            }

            if (ads == null) {
                listener.onLoadFailed(1001, "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de\uff01");
                return;
            }

            AbstractAdLoader<SplashAd> adLoader = new AbstractAdLoader<SplashAd>() {
                @Override
                public void handleNoCache(@NonNull AD ad, OnLoadListener<SplashAd> listener) {
                    super.handleNoCache(ad, listener);
                    AdLoaders.loadSplash(activity, ad, listener);
                }
            };
            adLoader.setCallback(listener);

            AdDispatcher<SplashAd> dispatcher = new AdDispatcher<>(timeout);
            dispatcher.dispatch(ads, adLoader);
        }
    }
}
