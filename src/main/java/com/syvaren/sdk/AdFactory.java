package com.syvaren.sdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.List;

/**
 * One ad network: loads each kind of ad for a slot. The options are PijAdLoader.Builder's (appId,
 * posId, adNum, bidding, reqTimeout, basePrice, ...).
 */
public abstract class AdFactory {

    public abstract void loadInterstitialAd(Activity activity, JSONObject options, OnLoadListener<InterstitialAd> listener);

    public abstract void loadNativeAds(Activity activity, JSONObject options, OnLoadListener<List<NativeAd>> listener);

    public abstract void loadSplashAd(Activity activity, JSONObject options, OnLoadListener<SplashAd> listener);

    public abstract void loadRewardAd(Activity activity, JSONObject options, OnLoadListener<RewardAd> listener);
}
