/*
 * Handles the SDK's answer to one banner load request. It carries the banner, its load token,
 * request id, start time and requested dp size into every later callback. A usable first ad gets
 * interaction and dislike listeners and is rendered, and TtBannerInteractionListener completes the
 * token once rendering ends. Every other path fails the token and reports a load failure with the
 * elapsed time.
 */
package com.ixtavio.mobad.tt;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.task.LoadTask;

import java.util.List;

class TtBannerLoadListener implements TTAdNative.NativeExpressAdListener {

    /*package*/ final TtBannerAd bannerAd;
    /*package*/ final LoadTask.Token loadToken;
    /*package*/ final String requestId;
    /*package*/ final long startTime;
    /*package*/ final int width;
    /*package*/ final int height;

    public TtBannerLoadListener(TtBannerAd bannerAd, LoadTask.Token token, String reqId, long startTime, int width, int height) {
        this.bannerAd = bannerAd;
        this.loadToken = token;
        this.requestId = reqId;
        this.startTime = startTime;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onError msg=" + message);
        loadToken.fail();
        long consume = SystemClock.elapsedRealtime() - startTime;
        TtBannerAd.getReporter(bannerAd).onLoadFail(TtBannerAd.getPosId(bannerAd), requestId, errorCode, consume);
        TtBannerAd.reportError(bannerAd, TtErrorCodes.toErrorCode(errorCode), "tt, error:" + errorCode + ",msg:" + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onNativeExpressAdLoad");
        // state 5 means the ad has been destroyed
        if (bannerAd.getState() == 5) {
            TtBannerAd.getReporter(bannerAd).onLoadFail(TtBannerAd.getPosId(bannerAd), requestId, -20000, SystemClock.elapsedRealtime() - startTime);
            loadToken.fail();
            return;
        }
        // Only the first item is used, since the slot asks for one ad; an empty or null list and a
        // null first item both end as failures with error -1.
        if (ads != null && ads.size() > 0) {
            final TTNativeExpressAd ad = ads.get(0);
            if (ad == null) {
                loadToken.fail();
                TtBannerAd.getReporter(bannerAd).onLoadFail(TtBannerAd.getPosId(bannerAd), requestId, -20000, SystemClock.elapsedRealtime() - startTime);
                TtBannerAd.reportLoadFailure(bannerAd, -1, "tt banner load null");
            } else {
                if (TtBannerAd.isSlideEnabled(bannerAd)) {
                    ad.setSlideIntervalTime(30 * 1000);
                }
                ad.setExpressInteractionListener(new TtBannerInteractionListener(this, ad));
                // The dislike dialog is bound to the banner's activity, which is null once
                // destroyAd has run.
                ad.setDislikeCallback(TtBannerAd.getActivity(bannerAd), new TtBannerDislikeListener(this));
                // Nothing is reported here; load success is recorded only when rendering succeeds.
                ad.render();
            }
        } else {
            loadToken.fail();
            TtBannerAd.getReporter(bannerAd).onLoadFail(TtBannerAd.getPosId(bannerAd), requestId, -20000, SystemClock.elapsedRealtime() - startTime);
            TtBannerAd.reportLoadError(bannerAd, -1, "tt banner load null");
        }
    }

}
