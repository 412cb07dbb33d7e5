/*
 * Wraps a platform SplashAd so the rest of the SDK handles one splash type with shared reporting,
 * pricing and status handling. The constructor makes the wrapper the inner ad's status listener
 * and reports the ad info. Inner status events go through filterStatus, then dispatchStatus, which
 * runs the base class handling before the outside listener. Bidding, eCPM and download-confirm
 * calls are passed to the inner ad, and show uses the top activity's content view when no
 * container is given.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

public class WrappedSplashAd extends BaseAd implements SplashAd, OnStatusChangedListener {
    public SplashAd innerAd;
    public OnStatusChangedListener statusListener;

    public WrappedSplashAd(@NonNull AdInfo info, SplashAd rawAd) {
        super(info, 0);

        innerAd = rawAd;
        if (innerAd != null) {
            // Status events from the inner ad come back through onStatusChanged, where they are
            // filtered before being dispatched.
            innerAd.setOnStatusChangedListener(this);
        }

        // The ad info is reported every time a wrapper is constructed.
        AdReporter.getInstance().report(this.info.getReportInfo());
    }

    @Override
    public void dispatchStatus(Status status) {
        // The base class handles the status first, and the outside listener is told afterwards.
        super.dispatchStatus(status);
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
        // The flag is true for a lost bid and false in biddingSuccess; the inner ad then gets the
        // same map.
        super.applyBidding(map, true);
        if (innerAd != null) {
            innerAd.biddingFailed(map);
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
        super.applyBidding(map, false);
        if (innerAd != null) {
            innerAd.biddingSuccess(map);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (innerAd != null) {
            innerAd.destroy();
            innerAd = null;
        }
    }

    @Override
    public int getECPM() {
        int ecpm = 0;
        if (innerAd != null) {
            ecpm = innerAd.getECPM();
        }

        //无报价时使用配置价格
        if (info != null && ecpm <= 0) {
            // When info is null, a zero or negative price is left as it is.
            ecpm = info.getDefaultEcpm();
        }
        // The discount is taken off and truncated toward zero, e.g. ecpm = 1000 with a rate of 0.15
        // gives 1000 - 150 = 850.
        return ecpm - (int) (ecpm * discountRate());
    }

    @Override
    public void onStatusChanged(Status status) {
        // 过滤不需要分发的状态
        if (filterStatus(status)) {
            return;
        }
        dispatchStatus(status);
    }

    @Override
    public void setECPM(int ecpm) {
        if (innerAd != null) {
            innerAd.setECPM(ecpm);
        }
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener dialogListener) {
        if (dialogListener == null) {
            return;
        }

        if (innerAd != null) {
            innerAd.setOnDownloadConfirmListener(dialogListener);
        } else {
            // With no inner ad, the confirm callback runs at once with null arguments.
            dialogListener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean show(ViewGroup adContainer) {
        Activity host = null;
        if (adContainer == null) {
            // With no container given, the content view of the top activity is used instead.
            host = ActivityTracker.getInstance().getTopActivity();
            if (host == null) {
                Logger.print("S -> show: No active pages");
                onStatusChanged(Status.ERROR.apply(1004, "视图渲染错误: " + "No active pages"));
                return false;
            }
            adContainer = host.findViewById(android.R.id.content);
        }

        // The container is stored before the show attempt, so it stays set even when showing
        // fails.
        container = adContainer;
        if (innerAd != null && innerAd.show(adContainer)) {
            attachContainer(adContainer);
            return true;
        }

        // This error covers both a missing inner ad and an inner show that returned false.
        onStatusChanged(Status.ERROR.apply(1004, "视图渲染错误: " + ""));
        return false;
    }
}
