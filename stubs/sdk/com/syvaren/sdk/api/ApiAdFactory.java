/*
 * Stand-in for the SDK's own API ad network (and, through g.o.a, for a platform network): every
 * load is filled with plain ads (PlainAds) on the main thread. A bidding slot bids its base price.
 */
package com.syvaren.sdk.api;

import android.app.Activity;

import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ApiAdFactory extends AdFactory {
    private final int advertiserType;

    public ApiAdFactory() {
        this(0);
    }

    public ApiAdFactory(int advertiserType) {
        this.advertiserType = advertiserType;
    }

    private static int bid(JSONObject options) {
        return options.optBoolean("bidding") ? options.optInt("basePrice") : 0;
    }

    @Override
    public void loadInterstitialAd(Activity activity, JSONObject options, OnLoadListener<InterstitialAd> listener) {
        InterstitialAd ad = new PlainAds.Interstitial(activity, advertiserType, bid(options));
        PlainAds.post(() -> listener.onLoaded(ad));
    }

    @Override
    public void loadRewardAd(Activity activity, JSONObject options, OnLoadListener<RewardAd> listener) {
        RewardAd ad = new PlainAds.Reward(activity, advertiserType, bid(options));
        PlainAds.post(() -> listener.onLoaded(ad));
    }

    @Override
    public void loadSplashAd(Activity activity, JSONObject options, OnLoadListener<SplashAd> listener) {
        SplashAd ad = new PlainAds.Splash(advertiserType, bid(options));
        PlainAds.post(() -> listener.onLoaded(ad));
    }

    @Override
    public void loadNativeAds(Activity activity, JSONObject options, OnLoadListener<List<NativeAd>> listener) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, options.optInt("adNum", 1)); i++) {
            ads.add(new PlainAds.Native(advertiserType, bid(options)));
        }
        PlainAds.post(() -> listener.onLoaded(ads));
    }
}
