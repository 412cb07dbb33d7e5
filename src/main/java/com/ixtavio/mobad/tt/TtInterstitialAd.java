/*
 * Loads a full-screen video ad through the openadsdk SDK and shows it as an interstitial.
 * requestAd waits for SDK init, then loadAdInternal requests an ad matching the activity's
 * orientation. TtInterstitialLoadListener stores the loaded ad and, through
 * TtInterstitialCacheTask, passes a TtInterstitialShowTask to notifyLoadSuccess. Calling that task
 * binds the listener that reports show, click and close, and doShow then presents the stored ad.
 * Bid results and price go through TtBidding on the held ad.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.report.AdEventReporter;
import com.ixtavio.mobad.base.InterstitialAdBase;
import com.ixtavio.mobad.util.poll.ConditionWaiter;

import java.util.concurrent.Callable;

/**
 * @Desc 穿山甲插屏
 **/

public class TtInterstitialAd extends InterstitialAdBase {
    private static final String TAG = "h";
    private AdEventReporter mAdReporter;
    /**
     * Whether a click has been reported for the current ad; bindShowListener clears it, so only
     * the first bar click is flagged as new.
     */
    private volatile boolean mAdClicked = false;
    private TTAdNative mTTAdNative;
    private Activity mActivity;
    private String mPosId;
    private String mCodeId;
    private TTFullScreenVideoAd mInteractionAd;
    /**
     * Bid floor from setBidFloor; requestAd resets it to 0, and it is sent with each show report.
     */
    private int mEcpm;

    public TtInterstitialAd(Activity activity, String posId, String codeId, int eCpmPrice, TTAdNative ad, InterstitialAdListener listener, AdEventReporter reporter) {
        super(eCpmPrice, listener);
        mActivity = activity;
        mAdReporter = reporter;
        mPosId = posId;
        mCodeId = codeId;
        mTTAdNative = ad;
    }

    private void loadAdInternal(final String requestId) {
        // With no activity the load stops without any report or error.
        if (mActivity == null) {
            Logger.debug(TAG, "activity is null");
            return;
        }
        // If the SDK still is not initialized, the failure is reported with zero elapsed time and
        // an error is shown.
        if (!TTAdSdk.isInitSuccess()) {
            mAdReporter.onLoadFail(mPosId, requestId, -20001, 0L);
            showError(-1, "tt error not init");
            return;
        }
        int orientation = mActivity.getRequestedOrientation();
        // Only an explicit portrait request maps to 1; landscape, unspecified and every other
        // value map to 2.
        int direction = (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ? 1 : 2;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mCodeId).setSupportDeepLink(true).setOrientation(direction).build();
        final long startTime = SystemClock.elapsedRealtime();
        // The listener keeps the request id and start time, so its reports match this request.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TtInterstitialLoadListener(this, requestId, startTime));
    }

    /**
     * Runs when the show task from notifyLoadSuccess is called; it does nothing for a null ad or a
     * destroyed interstitial, and otherwise clears the click flag before binding.
     */
    private void bindShowListener(final TTFullScreenVideoAd ad, final String requestId) {
        if (ad == null) {
            Logger.info(TAG, "TTInterstitialAd is null");
            return;
        }
        // state 5 means the ad has been destroyed
        if (getState() == 5) {
            Logger.info(TAG, "TTInterstitialAd destroy");
            return;
        }
        mAdClicked = false;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            // Each callback checks the state, so nothing is reported after destroy.
            public void onAdClose() {
                if (getState() != 5) {
                    Logger.debug(getTag(), "TTInterstitialAd onAdClose");
                    getReporter(TtInterstitialAd.this).onClose(getPosId(TtInterstitialAd.this), requestId);
                    reportClose(TtInterstitialAd.this);
                }
            }

            public void onAdShow() {
                if (getState() != 5) {
                    Logger.debug(getTag(), "TTInterstitialAd onAdShow");
                    // The new-exposure flag is always true here, and the bid floor is sent, not
                    // the ad's price.
                    getReporter(TtInterstitialAd.this).onShow(getPosId(TtInterstitialAd.this), requestId, true, getBidFloor(TtInterstitialAd.this));
                    reportShowFinished(TtInterstitialAd.this);
                }
            }

            public void onAdVideoBarClick() {
                Logger.debug(getTag(), "TTInterstitialAd onAdVideoBarClick");
                if (getState() != 5 && ad != null) {
                    // Click type comes from the ad's interaction type; the new-click flag is true
                    // only until the first click sets mAdClicked.
                    getReporter(TtInterstitialAd.this).onClick(getPosId(TtInterstitialAd.this), requestId, TtInteractionTypes.toClickType(ad.getInteractionType()), !isClicked(TtInterstitialAd.this));
                    setClicked(TtInterstitialAd.this, true);
                    reportVideoBarClick(TtInterstitialAd.this);
                }
            }

            // Completion and skip are only logged.
            public void onVideoComplete() {
                Logger.debug(getTag(), "TTInterstitialAd onVideoComplete");
            }

            public void onSkippedVideo() {
                Logger.debug(getTag(), "TTInterstitialAd onSkippedVideo");
            }
        });
    }

    @Override
    public void sendBidLoss(int ecpm, String code, int fail) {
        TtBidding.sendLoss(mInteractionAd, ecpm);
    }

    @Override
    public void destroyAd() {
        // From here on doShow returns false, because the stored ad is gone.
        super.destroyAd();
        this.mActivity = null;
        mInteractionAd = null;
    }

    @Override
    public void sendBidWin(int ecpm) {
        TtBidding.sendWin((TTClientBidding) mInteractionAd);
    }

    @Override
    public boolean doShow(Activity activity) {
        Logger.info(TAG, "doShow");
        // Shows on the activity passed in, not the one used for loading; returns false with no
        // activity or no loaded ad.
        if (activity == null) {
            Logger.debug(TAG, "doShow but null activity");
            return false;
        }
        if (mInteractionAd != null) {
            mInteractionAd.showFullScreenVideoAd(activity);
        } else {
            Logger.info(TAG, "mTTInteractionAd is null");
            return false;
        }
        return true;
    }

    @Override
    public boolean requestAd(final String requestId) {
        mAdReporter.onRequest();
        mEcpm = 0;
        // Waits through ConditionWaiter for SDK init, with isCancelled true once destroyed, then
        // loads with the caller's request id.
        ConditionWaiter.waitFor(600, 10, new ConditionWaiter.Condition() {
            @Override
            public boolean isReady() {
                return TTAdSdk.isInitSuccess();
            }

            @Override
            public boolean isCancelled() {
                return getState() == 5;
            }
        }, new Runnable() {
            @Override
            public void run() {
                loadAd(TtInterstitialAd.this, requestId);
            }
        }, true);
        // Always true; outcomes come through the load listener.
        return true;
    }

    @Override
    public void setBidFloor(int floor) {
        mEcpm = floor;
    }

    @Override
    public int getEcpm() {
        // The price comes from the loaded ad rather than from the floor in mEcpm.
        return TtBidding.getEcpm(mInteractionAd);
    }

    /**
     * These helpers give the package's listener and task classes access to private state.
     */
    public static String getTag() {
        return TAG;
    }

    public static TTFullScreenVideoAd setInterstitialAd(TtInterstitialAd ad, TTFullScreenVideoAd interactionAd) {
        ad.mInteractionAd = interactionAd;
        return ad.mInteractionAd;
    }

    public static String getPosId(TtInterstitialAd ad) {
        return ad.mPosId;
    }

    public static AdEventReporter getReporter(TtInterstitialAd ad) {
        return ad.mAdReporter;
    }

    public static boolean setClicked(TtInterstitialAd ad, boolean isClicked) {
        ad.mAdClicked = isClicked;
        return ad.mAdClicked;
    }

    public static TTFullScreenVideoAd getInterstitialAd(TtInterstitialAd ad) {
        return ad.mInteractionAd;
    }

    /**
     * reportError and reportLoadError both forward to showError unchanged.
     */
    public static void reportError(TtInterstitialAd ad, int errorCode, String errorMsg) {
        ad.showError(errorCode, errorMsg);
    }

    public static void reportLoadError(TtInterstitialAd ad, int code, String msg) {
        ad.showError(code, msg);
    }

    public static int getBidFloor(TtInterstitialAd ad) {
        return ad.mEcpm;
    }

    public static boolean isClicked(TtInterstitialAd ad) {
        return ad.mAdClicked;
    }

    public static void reportVideoBarClick(TtInterstitialAd ad) {
        ad.notifyAdClick();
    }

    public static void reportShowFinished(TtInterstitialAd ad) {
        ad.notifyAdShow();
    }

    public static void reportClose(TtInterstitialAd ad) {
        ad.notifyClose();
    }

    public static void loadAd(TtInterstitialAd ad, String requestId) {
        ad.loadAdInternal(requestId);
    }

    /**
     * Passes the show task to notifyLoadSuccess in the base class; the listener is bound only when
     * that Callable is called.
     */
    public static void runTask(TtInterstitialAd ad, Callable task) {
        ad.notifyLoadSuccess(task);
    }

    public static void bindShowListenerStatic(TtInterstitialAd ad, TTFullScreenVideoAd videoAd, String id) {
        ad.bindShowListener(videoAd, id);
    }

}
