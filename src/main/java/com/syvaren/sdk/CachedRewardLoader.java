/*
 * Loads a reward ad. It first looks for an ad already cached under the ad's description and
 * returns it through the callback. If no cached ad is found, it calls beforeLoad and asks the
 * factory to load a new one.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import org.json.JSONObject;

public class CachedRewardLoader extends AbstractAdLoader<RewardAd> {

    public final LoaderConfig loaderConfig;

    public CachedRewardLoader(LoaderConfig loaderConfig) {
        this.loaderConfig = loaderConfig;
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory,
                                @NonNull JSONObject params,
                                @NonNull AdInfo adInfo,
                                LoadCallback<AdInfo, RewardAd> callback) {
        // Any failure here is swallowed, including a cached object that is not a RewardAd, and the
        // code falls through to a fresh load.
        try {
            RewardAd ad = (RewardAd) CacheHelper.getInstance().opt(adInfo.getAdDesc());
            // With a null callback a cached ad goes unused, and a fresh load still starts.
            if (ad != null && callback != null) {
                callback.onResult(adInfo, ad);
                return;
            }
        } catch (Throwable ignore) {
        }
        beforeLoad(factory.getActivity(), adInfo);
        factory.loadRewardAd(params,
                new AbstractAdLoader.ListenerAdapter<>(adInfo, callback));
    }
}
