/*
 * Handles a dislike choice on a banner. When an option is selected and the banner is not
 * destroyed, it reports a close for the load's request, releases the views and held ad, and
 * notifies close. Showing or cancelling the dialog only logs or does nothing.
 */
package com.ixtavio.mobad.tt;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.ixtavio.cmn.an.log.Logger;

class TtBannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final TtBannerLoadListener loadListener;

    public TtBannerDislikeListener(TtBannerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onSelected(int index, String message, boolean isSelectedTips) {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onSelected");
        // state 5 means the ad has been destroyed
        if (loadListener.bannerAd.getState() != 5) {
            TtBannerAd.getReporter(loadListener.bannerAd).onClose(TtBannerAd.getPosId(loadListener.bannerAd), loadListener.requestId);
            TtBannerAd.releaseResources(loadListener.bannerAd);
            TtBannerAd.closeBanner(loadListener.bannerAd);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
        Logger.debug(TtBannerAd.getTag(), "TTBannerAd onCancel");
    }

}
