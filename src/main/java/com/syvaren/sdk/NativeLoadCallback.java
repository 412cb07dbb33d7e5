/*
 * Checks native ad results before passing them on. An empty list fails with 10011, and a list that
 * NativeAdFactoryHolder.filter empties against the request fails with 10012. Otherwise the
 * filtered list goes to the parent ResultListener.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 回调适配器
 */
public class NativeLoadCallback extends AbstractAdLoader.ResultListener<List<NativeAd>> {
    public final NativeAdCacheLoader loader;

    public NativeLoadCallback(NativeAdCacheLoader loader, AdInfo info, LoadCallback<AdInfo, List<NativeAd>> callback) {
        super(info, callback);
        this.loader = loader;
    }

    @Override
    public void onLoaded(@NonNull List<NativeAd> nativeAds) {
        if (nativeAds.isEmpty()) {
            onLoadFailed(10011, "无广告返回，请稍后再试！");
            return;
        }
        List<NativeAd> filteredAds = NativeAdFactoryHolder.filter(request, nativeAds);
        if (filteredAds.isEmpty()) {
            onLoadFailed(10012, "无广告返回，请稍后再试！");
        } else {
            super.onLoaded(filteredAds);
        }
    }
}
