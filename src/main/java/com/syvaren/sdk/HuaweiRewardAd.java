/*
 * Adapts a Huawei HMS reward ad to the SDK's RewardAd contract. load() creates or reuses the HMS
 * ad and starts a load whose callback, a HuaweiRewardLoadCallback wrapped by HuaweiListenerProxy,
 * reports into onEvent as named events. show() passes a status callback wrapped the same way. The
 * one-shot load listener is cleared after the first result, and later events go to statusListener
 * as Status values. Bidding calls and setECPM do nothing, and getECPM always returns 0.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiRewardAd extends AdLoader implements RewardAd {
    public final JSONObject params;
    public Activity activity;
    public com.huawei.hms.ads.reward.RewardAd rewardAd;
    public OnLoadListener<RewardAd> loadListener;

    public OnStatusChangedListener statusListener;

    public HuaweiRewardAd(Activity activity, JSONObject params, OnLoadListener<RewardAd> loadListener) {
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

    @Override
    public void destroy() {
        if (null != rewardAd) {
            rewardAd.destroy();
            rewardAd = null;
        }
        // ↓↓↓释放持有的资源↓↓↓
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
        // The download confirmation is answered immediately with null arguments.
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
        // The ad must both exist and report itself loaded. The show is then started with a fresh
        // status callback, and true is returned without waiting for the outcome.
        if (null != rewardAd && rewardAd.isLoaded()) {
            rewardAd.show(activity, HuaweiListenerProxy.wrap(this, new HuaweiRewardStatusCallback(this)));
            return true;
        }
        SdkLog.d("", "R -> show: Please call after load");
        return false;
    }

    public void load() {
        try {
            String posId = params.optString("posId");
            // A second load reuses the existing HMS ad object.
            if (null == rewardAd) {
                rewardAd = new com.huawei.hms.ads.reward.RewardAd(activity, posId);
            }
            SdkLog.d("", "R -> start-load");
            // The request is built with no AdParam options set.
            rewardAd.loadAd(new AdParam.Builder().build(), HuaweiListenerProxy.wrap(this, new HuaweiRewardLoadCallback(this)));
        } catch (Throwable t) {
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
            case "onRewardedLoaded":
                if (null != loadListener) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onRewardAdFailedToLoad":
                if (null != loadListener) {
                    int errorCode = 0;
                    // Only an error code is taken from the event, and no message text is passed
                    // on. A missing or non-Integer argument leaves the code at 0.
                    try {
                        errorCode = (Integer) arguments[0];
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(errorCode, "");
                    loadListener = null;
                    activity = null;
                }
                break;
            // A failed show becomes an ERROR status carrying the HMS code, or 0 when none can be
            // read; the load listener is not involved.
            case "onRewardAdFailedToShow":{
                int errorCode = 0;
                try {
                    errorCode = (int) arguments[0];
                } catch (Throwable ignore) {
                }
                AdLoader.dispatchStatus(statusListener, Status.ERROR.apply(errorCode,""));
                break;}
            case "onRewardAdOpened":
                // An opened ad counts as both PRESENTED and EXPOSED, in that order.
                AdLoader.dispatchStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onRewardAdClosed":
                AdLoader.dispatchStatus(statusListener, Status.CLOSED);
                // ↓↓↓ 释放持有的资源 ↓↓↓
                activity = null;
                break;
            case "onRewarded":
                AdLoader.dispatchStatus(statusListener, Status.REWARDS);
                break;
        }
    }
}
