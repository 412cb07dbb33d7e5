/*
 * Runs after a full-screen ad loads and gives the interstitial, via notifyLoadSuccess, a
 * TtInterstitialShowTask built from this load's ad and request id.
 */
package com.ixtavio.mobad.tt;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/*package*/ class TtInterstitialCacheTask implements Runnable {

    /*package*/ final TtInterstitialLoadListener loadListener;
    /*package*/ final TTFullScreenVideoAd ad;

    public TtInterstitialCacheTask(TtInterstitialLoadListener loadListener, TTFullScreenVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void run() {
        TtInterstitialAd.runTask(loadListener.owner, new TtInterstitialShowTask(this));
    }
}
