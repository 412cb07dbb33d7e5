/*
 * Receives the SDK's result for one interstitial load and carries the owner, request id and start
 * time, so reports measure time from the request. A non-null ad is reported as loaded with its
 * price and stored on the owner with the download bar enabled, and TtTaskRunner then runs a
 * TtInterstitialCacheTask for it. A null ad or an error reports a load failure and shows an error.
 */
package com.ixtavio.mobad.tt;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixtavio.cmn.an.log.Logger;

/*package*/ class TtInterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {

    /*package*/ final String requestId;
    /*package*/ final long startTime;
    /*package*/ final TtInterstitialAd owner;

    public TtInterstitialLoadListener(TtInterstitialAd ad, String reqId, long startTime) {
        this.owner = ad;
        this.requestId = reqId;
        this.startTime = startTime;
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.debug(TtInterstitialAd.getTag(), "TTInterstitialAd onError msg=" + message);
        TtInterstitialAd.getReporter(owner).onLoadFail(TtInterstitialAd.getPosId(owner), requestId, errorCode, SystemClock.elapsedRealtime() - startTime);
        // The reporter gets the raw code, while the listener gets the mapped one.
        TtInterstitialAd.reportError(owner, TtErrorCodes.toErrorCode(errorCode), "tt error:" + message);
    }

    /**
     * Both caching callbacks only log; success is signalled at load, before the video is cached.
     */
    @Override
    public void onFullScreenVideoCached() {
        Logger.debug(TtInterstitialAd.getTag(), "TTInterstitialAd onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        Logger.debug(TtInterstitialAd.getTag(), "TTInterstitialAd onFullScreenVideoAdLoad");
        if (ad == null) {
            TtInterstitialAd.getReporter(owner).onLoadFail(TtInterstitialAd.getPosId(owner), requestId, -20000, SystemClock.elapsedRealtime() - startTime);
            TtInterstitialAd.reportLoadError(owner, -1, "tt error with null response");
        } else {
            TtInterstitialAd.getReporter(owner).onLoadSuccess(TtInterstitialAd.getPosId(owner), requestId, SystemClock.elapsedRealtime() - startTime, TtBidding.getEcpm(ad));
            TtInterstitialAd.setInterstitialAd(owner, ad);
            TtInterstitialAd.getInterstitialAd(owner).setShowDownLoadBar(true);
            TtTaskRunner.run(new TtInterstitialCacheTask(this, ad));
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Logger.debug(TtInterstitialAd.getTag(), "TTInterstitialAd onFullScreenVideoCached");
    }
}
