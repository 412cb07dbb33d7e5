/*
 * Wraps a platform RewardAd so the SDK can add its own bookkeeping. It registers itself as the
 * inner ad's status listener, records the exposure time, and lets BaseAd intercept or record each
 * status before forwarding it to downstreamListener. Bidding results are reported through BaseAd
 * before being passed to the inner ad. A CLOSED status destroys the wrapper.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.Map;

public class WrappedRewardAd extends BaseAd implements RewardAd, OnStatusChangedListener {
    public RewardAd wrappedAd;
    public OnStatusChangedListener downstreamListener;

    public WrappedRewardAd(@NonNull AdInfo info, RewardAd wrappedAd) {
        super(info, 2);
        this.wrappedAd = wrappedAd;
        if (null != wrappedAd) {
            this.wrappedAd.setOnStatusChangedListener(this);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        super.reportBiddingResult(params, true);
        if (null != wrappedAd) {
            wrappedAd.biddingFailed(params);
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        super.reportBiddingResult(params, false);
        if (null != wrappedAd) {
            wrappedAd.biddingSuccess(params);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != wrappedAd) {
            wrappedAd.destroy();
            wrappedAd = null;
        }
        // ↓↓↓ 释放持有的资源 ↓↓↓
        downstreamListener = null;
    }

    @Override
    public void notifyStatus(Status status) {
        super.notifyStatus(status);
        // 分发事件到下游
        if (null != downstreamListener) {
            downstreamListener.onStatusChanged(status);
        }
        // Destroy runs only after the downstream listener has seen CLOSED, since destroy clears
        // that listener.
        if (status == Status.CLOSED) {
            this.destroy();
        }
    }

    @Override
    public int getECPM() {
        int ecpm = null == wrappedAd ? 0 : wrappedAd.getECPM();
        // A non-positive inner price, including a missing inner ad, falls back to the AdInfo
        // default, and the discount part is then truncated and subtracted. For example, a default
        // of 100 at rate 0.25 gives 100 - 25 = 75.
        if (null != adInfo && ecpm <= 0) {
            ecpm = adInfo.getDefaultEcpm();
        }
        return ecpm - (int) (ecpm * getDiscountRate());
    }

    @Override
    public void onStatusChanged(Status status) {
        // The exposure time is recorded before interception, so it is set even when the status is
        // swallowed.
        if (status == Status.EXPOSED) {
            setExposeTime(AdClock.now());
        }
        // 不逐条分发若已处理
        if (interceptStatus(status)) {
            return;
        }
        notifyStatus(status);
    }

    @Override
    public void setECPM(int ecpm) {
        if (null != wrappedAd) {
            wrappedAd.setECPM(ecpm);
        }
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (null == listener) {
            return;
        }
        if (null != wrappedAd) {
            wrappedAd.setOnDownloadConfirmListener(listener);
        } else {
            // 调用空实现，保证最少回调一次
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(final OnStatusChangedListener listener) {
        this.downstreamListener = listener;
    }

    @Override
    public boolean show() {
        if (null != wrappedAd && wrappedAd.show()) {
            onShown();
            return true;
        }
        // A missing inner ad or a failed show is reported as an ERROR status with code 1004, which
        // also passes through interception.
        onStatusChanged(Status.ERROR.apply(1004, ""));
        return false;
    }
}
