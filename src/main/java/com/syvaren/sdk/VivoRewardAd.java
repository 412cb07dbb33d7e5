/*
 * Adapts a Vivo unified reward video ad to the SDK's RewardAd contract. load() creates or reuses
 * the Vivo ad, attaches listeners built by VivoListenerFactory and starts loading, and the Vivo
 * callbacks reach onEvent as named events. The first ready or failed event goes to the one-shot
 * load listener. Later ad and video events become Status values for statusListener. Bidding calls
 * and setECPM do nothing, and getECPM always returns 0.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class VivoRewardAd extends AdLoader implements RewardAd {
    public final JSONObject params;
    public Activity activity;
    public UnifiedVivoRewardVideoAd videoAd;
    public OnLoadListener<RewardAd> loadListener;
    public OnStatusChangedListener statusListener;

    public VivoRewardAd(Activity activity, JSONObject params, OnLoadListener<RewardAd> loadListener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = loadListener;
        if (loadListener instanceof OnStatusChangedListener) {
            this.setOnStatusChangedListener((OnStatusChangedListener) loadListener);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        // Empty implementation
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        // Empty implementation
    }

    /**
     * Only drops the references held here; no call is made on the Vivo ad itself.
     */
    @Override
    public void destroy() {
        // 释放持有的资源
        videoAd = null;
        activity = null;
        statusListener = null;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {
        // Empty implementation
    }

    @Override
    public void setOnDownloadConfirmListener(final Download.OnDownloadConfirmListener listener) {
        if (null == listener) {
            return;
        }
        listener.onDownloadConfirm(null, null, null);
    }

    @Override
    public void setOnStatusChangedListener(final OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show() {
        if (null == activity) {
            SdkLog.d("", "R -> show: Please use Activity call to load");
            return false;
        }
        // Readiness is not checked here: once an activity and the Vivo ad exist, the show is
        // started and true is returned.
        if (null == videoAd) {
            SdkLog.d("", "R -> show: Please call after load");
            return false;
        }
        videoAd.showAd(activity);
        return true;
    }

    public void load() {
        try {
            String posId = params.optString("posId");
            AdParams adParams = new AdParams.Builder(posId).build();
            // The Vivo ad is created once, so the AdParams built above apply only to the first
            // load.
            if (null == videoAd) {
                videoAd = new UnifiedVivoRewardVideoAd(activity, adParams, VivoListenerFactory.create(this));
            }
            // A media listener, built from this object like the ad listener, is attached again on
            // every load.
            videoAd.setMediaListener(VivoListenerFactory.create(this));
            SdkLog.d("", "R -> start-load");
            videoAd.loadAd();
        } catch (Throwable t) {
            // A failure here is reported as error 1005, and the listener and activity are dropped,
            // so show() then returns false.
            AdLoader.notifyFailed(loadListener, new AdError2(1005, t));
            // 释放持有的资源
            loadListener = null;
            activity = null;
        }
    }

    @Override
    public void onEvent(String type, Object... arguments) {
        SdkLog.d("", type + ": " + Arrays.toString(arguments));
        switch (type) {
            case "onAdReady":
                if (null != loadListener) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdFailed":
                if (null != loadListener) {
                    int errorCode = 0;
                    String errorMsg = "";
                    // A missing or non-VivoAdError argument leaves the code at 0, and the failure
                    // is still reported.
                    try {
                        errorCode = ((VivoAdError) arguments[0]).getCode();
                        errorMsg = ((VivoAdError) arguments[0]).getMsg();
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(errorCode, errorMsg);
                    loadListener = null;
                    activity = null;
                }
                break;
            case "onAdClick":
                AdLoader.dispatchStatus(statusListener, Status.CLICKED);
                break;
            case "onAdClose":
                AdLoader.dispatchStatus(statusListener, Status.CLOSED);
                // 释放持有的资源
                activity = null;
                break;
            case "onAdShow":
                // One show event produces PRESENTED then EXPOSED.
                AdLoader.dispatchStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onRewardVerify":
                AdLoader.dispatchStatus(statusListener, Status.REWARDS);
                break;
            case "onVideoStart":
                AdLoader.dispatchStatus(statusListener, Status.VIDEO_START);
                break;
            case "onVideoPause":
                AdLoader.dispatchStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            // A video error carries Vivo's code and message into a VIDEO_ERROR status. It also
            // drops the activity, so show() on this object returns false afterwards.
            case "onVideoError": {
                int errorCode = 0;
                String errorMsg = "";
                try {
                    errorCode = ((VivoAdError) arguments[0]).getCode();
                    errorMsg = ((VivoAdError) arguments[0]).getMsg();
                } catch (Throwable ignore) {
                }
                AdLoader.dispatchStatus(statusListener, Status.VIDEO_ERROR.apply(errorCode, errorMsg));
                // 释放持有的资源
                activity = null;
                break;
            }
            case "onVideoPlay":
                // onVideoPlay is reported as VIDEO_RESUME, the counterpart of the VIDEO_PAUSE
                // status above.
                AdLoader.dispatchStatus(statusListener, Status.VIDEO_RESUME);
                break;
            case "onVideoCompletion":
                AdLoader.dispatchStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onVideoCached":
                AdLoader.dispatchStatus(statusListener, Status.VIDEO_CACHED);
                break;
        }
    }
}
