/*
 * Loads native ads for an AdInfo by serving a non-empty cached list when one exists, and otherwise
 * asks the factory to load from the ad SDK.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import org.json.JSONObject;

public class NativeAdCacheLoader extends AbstractAdLoader<List<NativeAd>> {

    public final NativeAdFactoryHolder loader;

    public NativeAdCacheLoader(NativeAdFactoryHolder loader) {
        this.loader = loader;
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject config, @NonNull AdInfo info, LoadCallback<AdInfo, List<NativeAd>> callback) {
        List<NativeAd> cached = null;
        try {
            // A cache miss, an empty list, a cast error or a null callback all fall through to a
            // fresh load, so a null callback never gets cached ads.
            cached = (List<NativeAd>) CacheHelper.getInstance().opt(info.getCacheKey());
            if (cached != null && !cached.isEmpty() && callback != null) {
                callback.onLoaded(info, cached);
                return;
            }
        } catch (Throwable ignored) {
        }

        beforeLoad(factory.getActivity(), info);

        // 唤起广告源SDK，加载广告
        factory.loadNativeAds(config, new NativeLoadCallback(this, info, callback));
    }
}
