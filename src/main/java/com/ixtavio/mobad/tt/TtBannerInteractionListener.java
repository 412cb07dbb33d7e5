/*
 * Receives render, show and click events for one loaded banner and forwards them to that load's
 * TtBannerAd, tagged with the load's request id. The render result completes the load: a failure
 * fails the token and reports the render code, and a success marks the token done, reports the
 * ad's price, then swaps in the ad and attaches its view.
 */
package com.ixtavio.mobad.tt;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixtavio.cmn.an.log.Logger;

class TtBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TtBannerLoadListener loadListener;
    final TTNativeExpressAd ad;

    public TtBannerInteractionListener(TtBannerLoadListener loadListener, TTNativeExpressAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }


    @Override
    public void onAdClicked(View view, int type) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onAdClicked");
        TtBannerAd.reportClick(loadListener.bannerAd,type, loadListener.requestId);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onAdShow");
        TtBannerAd.reportExposure(loadListener.bannerAd, loadListener.requestId);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onRenderFail");
        loadListener.loadToken.fail();
        // Elapsed time counts from the AdSlot request, so it covers both loading and rendering.
        TtBannerAd.getReporter(loadListener.bannerAd).onLoadFail(TtBannerAd.getPosId(loadListener.bannerAd), loadListener.requestId, code, SystemClock.elapsedRealtime() - loadListener.startTime);
        TtBannerAd.reportRenderFailure(loadListener.bannerAd, code, msg);
    }

    @Override
    public void onRenderSuccess(View bannerView, float width, float height) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onRenderSuccess");
        loadListener.loadToken.success();
        TtBannerAd.getReporter(loadListener.bannerAd).onLoadSuccess(TtBannerAd.getPosId(loadListener.bannerAd), loadListener.requestId, SystemClock.elapsedRealtime() - loadListener.startTime, TtBidding.getEcpm(ad));
        // Replacing first destroys the earlier ad; the view is then sized from the requested dp
        // width and height, not the rendered width and height passed in.
        TtBannerAd.replaceAdStatic(loadListener.bannerAd, ad);
        TtBannerAd.addBannerView(loadListener.bannerAd, bannerView, loadListener.width, loadListener.height);
    }
}
