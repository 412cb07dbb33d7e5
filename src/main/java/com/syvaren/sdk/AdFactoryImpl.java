/*
 * Connects each AdFactory load method to a loader of the matching ad type. Every call builds a new
 * loader from the given JSON and listener and starts it right away, so no state is shared between
 * requests. Bidding information goes through requestBidding rather than load.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFactoryImpl extends AdFactory {
	public AdFactoryImpl() {
	}

	@Override
	public void loadBannerAd(JSONObject json, OnLoadListener<BannerAd> listener) {
		new BannerAdLoader(json, listener).load();
	}

	@Override
	public void loadInterstitialAd(JSONObject json, OnLoadListener<InterstitialAd> listener) {
		new InterstitialAdLoader(json, listener).load();
	}

	@Override
	public void loadNativeAds(JSONObject json, OnLoadListener<List<NativeAd>> listener) {
		new NativeAdFactoryHolder(json, listener).load();
	}

	@Override
	public void loadSplashAd(JSONObject json, OnLoadListener<SplashAd> listener) {
		// A splash request with no positive timeout gets MAX_REQ_TIMEOUT written into the caller's
		// own JSON object before the loader reads it.
		int reqTimeout = json.optInt("reqTimeout", 0);
		if (reqTimeout <= 0) {
			try {
				json.put("reqTimeout", MAX_REQ_TIMEOUT);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		new SplashAdLoader(json, listener).load();
	}

	@Override
	public void loadRewardAd(JSONObject json, OnLoadListener<RewardAd> listener) {
		new RewardAdLoader(json, listener).load();
	}

	@Override
	public void loadBiddingInfo(JSONObject json, OnBiddingInfoCallback listener) {
		new BiddingLoader(json, listener).requestBidding();
	}

}
