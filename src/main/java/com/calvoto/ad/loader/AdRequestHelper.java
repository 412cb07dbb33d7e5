/*
 * Bridges an AdLoader to the strategy request and to the format-specific ad tasks. requestAds
 * gives each request a fresh id, reports it and starts a StrategyRequest. The four load methods
 * call loader.load with a LoadCallback. That callback passes the fetched strategy back to
 * loader.handleStrategy and hands the returned AD list to an AdLoaders task for splash, native,
 * interstitial or reward ads. Failures reach the listener through LoadCallback.onFail.
 */
package com.calvoto.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.calvoto.ad.bean.AdStrategy;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;

import java.util.List;
import java.util.UUID;

import ad.loader.AdLoadListener;
import app.reporting.AdEventReporter;

public final class AdRequestHelper {
    public static void requestAds(final AdLoader loader,String adCode,final StrategyLoader.LoadCallback callback){
        // A random UUID with its four dashes removed gives a 32-character hex id; it is reported
        // here and later stamped on every AD from this request.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        AdEventReporter.reportRequest(adCode, requestId);
        StrategyLoader.newRequest(adCode,requestId)
                .load(callback);
    }

    public static void handleStrategy(final AdLoader loader,AdStrategy strategy) {
    }

    public static void loadSplash(final AdLoader loader,final Activity activity, String adCode, final AdLoadListener<SplashAd> listener){
        // The callback keeps the listener, so a failed strategy fetch can reach it through onFail
        // before any task exists.
        loader.load(adCode, new StrategyLoader.LoadCallback<SplashAd>(activity,listener) {

            @Override
            public void onAds(@NonNull List<AD> adList) {
                AdLoaders.createTask(this.activity) .loadSplashes(adList, listener);
                // This assigns the inherited LoadCallback field, not the final parameter, so the
                // callback stops holding the Activity once the task has it.
                activity = null;
            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                // StrategyRequest calls onStrategy before onAds, so the loader sees the strategy
                // before the task starts.
                loader.handleStrategy(strategy);
            }
        });
    }

    public static void loadNative(final AdLoader loader,final Activity activity, String adCode, final AdLoadListener<NativeAd> listener){
        loader.load(adCode, new StrategyLoader.LoadCallback<NativeAd>(activity,listener) {

            @Override
            public void onAds(@NonNull List<AD> adList) {
                AdLoaders.createTask(this.activity) .loadNatives(adList, listener);
                activity = null;
            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }

    public static void loadInterstitial(final AdLoader loader,final Activity activity, String adCode, final AdLoadListener<InterstitialAd> listener){
        loader.load(adCode, new StrategyLoader.LoadCallback<InterstitialAd>(activity,listener) {

            @Override
            public void onAds(@NonNull List<AD> adList) {
                AdLoaders.createTask(this.activity)
                        .loadInterstitials(adList, listener);
                activity = null;
            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }

    public static void loadReward(final AdLoader loader,final Activity activity, String adCode, final AdLoadListener<RewardAd> listener){
        loader.load(adCode, new StrategyLoader.LoadCallback<RewardAd>(activity,listener) {

            @Override
            public void onAds(@NonNull List<AD> adList) {
                AdLoaders.createTask(this.activity) .loadRewards(adList, listener);
                activity = null;
            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }
}
