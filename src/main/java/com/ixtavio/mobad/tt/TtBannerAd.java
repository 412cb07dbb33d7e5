/*
 * Loads an express banner through the openadsdk SDK and hosts it in one RelativeLayout, which
 * getAdView returns. requestAd waits for the SDK to finish initializing, then starts a LoadTask
 * that builds an AdSlot and hands a TtBannerLoadListener to the SDK. That listener, and the
 * interaction and dislike listeners it creates, call back into this class through the package
 * static helpers. A rendered ad replaces the previous one, which is destroyed, and its view
 * replaces the layout's children. Click and exposure reports carry a first-time flag that resets
 * each time a new ad is set.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.task.LoadTask;
import com.ixtavio.cmn.an.util.display.DisplayUtils;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.ad.report.AdEventReporter;
import com.ixtavio.mobad.base.BannerAdBase;
import com.ixtavio.mobad.util.poll.ConditionWaiter;

/**
 * @Desc 穿山甲 banner
 **/

public class TtBannerAd extends BannerAdBase {
    private static final String TAG = "g";
    private Activity mActivity;
    private Context mContext;
    private BannerAdListener mBannerAdListener;
    private boolean mExposured = false;
    /**
     * The constructor overwrites 360 with the screen width in dp, setScale can override it again,
     * and each load reads it once.
     */
    private int mExpressWidth = 360;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTExpressAd;
    private String mCodeId;
    private String mParentTag = "mob_tt_rootview_tag";
    private boolean mSlideEnable;
    private RelativeLayout mRoot;
    private String mPosId;
    private Handler mHandler;
    private AdEventReporter mAdReporter;
    private String mRequestId;
    private final BannerAdSize mSize;
    private LoadTask mLoadTask;
    private boolean mClickReported = false;
    /**
     * Holds the bid floor from setBidFloor, not the loaded ad's price; requestAd resets it to 0
     * and reportShow sends it with each exposure.
     */
    private int mEcpm;

    public TtBannerAd(final Activity activity, String posId, String codeId, TTAdNative ad, boolean isSlide, BannerAdSize size, BannerAdListener listener, AdEventReporter reporter) {
        super(listener);
        mAdReporter = reporter;
        mPosId = posId;
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mCodeId = codeId;
        mSlideEnable = isSlide;
        mTTAdNative = ad;
        mBannerAdListener = listener;
        mSize = size;
        // Kept in dp because addViewToRoot turns the same number back into pixels with dpToPx.
        mExpressWidth = DisplayUtils.pxToDp(mContext, DisplayUtils.getScreenWidth(mContext));
        mHandler = new Handler(mContext.getMainLooper());
        mRoot = new RelativeLayout(mContext);
        mRoot.setTag(mParentTag);
        // Each run of this task calls loadBannerAd with a token, which the load and render
        // listeners later mark success or fail.
        mLoadTask = new LoadTask(new LoadTask.Callback() {

            @Override
            public void onRun(LoadTask.Token token) {
                loadBannerAd(token);
            }
        });
    }

    private void addViewToRoot(View view, int width, int height) {
        // state 5 means the ad has been destroyed
        if(getState() != 5) {
            // These are the dp sizes chosen in loadBannerAd, not the size the SDK rendered.
            int adWidth = DisplayUtils.dpToPx(mContext, width);
            int adHeight = DisplayUtils.dpToPx(mContext, height);
            notifyRenderSuccess();
            // Clearing first keeps at most one banner view in the root when a newer ad renders.
            mRoot.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
            mRoot.addView(view, params);
        }
    }

    /**
     * Destroys the previous ad before storing the new one, and clears the click and exposure flags
     * so the new ad's first click and show count as first.
     */
    private void replaceExpressAd(TTNativeExpressAd ad) {
        TTNativeExpressAd old = mTTExpressAd;
        if(old != null) {
            old.destroy();
        }
        mClickReported = false;
        mExposured = false;
        mTTExpressAd = ad;
    }

    /**
     * Width and request id are read once here, so a later setScale or requestAd does not change
     * what this load's listeners report.
     */
    private void loadBannerAd(final LoadTask.Token token) {
        // Checked again even though requestAd waited for it; on failure the load is reported with
        // zero elapsed time and an error is shown.
        if(!TTAdSdk.isInitSuccess()) {
            mAdReporter.onLoadFail(mPosId, mRequestId, -20001, 0L);
            showError(-1, "tt error not init");
            return;
        }
        final int expressWidth = mExpressWidth;
        float aspectRatio = computeAspectRatio();
        // Example: 360 dp wide with a 320x50 size gives ratio 6.4 and height round(56.25) = 56;
        // with no usable size the ratio of 6 gives 60.
        int expressHeight = Math.round(expressWidth / aspectRatio);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mCodeId).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth, expressHeight).setAdCount(1).setImageAcceptedSize(600, 100).build();
        final long startTime = SystemClock.elapsedRealtime();
        final String requestId = mRequestId;
        mTTAdNative.loadBannerExpressAd(adSlot, new TtBannerLoadListener(this, token, requestId, startTime, expressWidth, expressHeight));
    }

    /**
     * Render codes use the same mapping as load errors, and the raw code stays in the message.
     */
    private void reportRenderError(int code, String msg) {
        String errorMsg = "tt, render error:" + code + ",msg:" + msg;
        showError(TtErrorCodes.toErrorCode(code), errorMsg);
    }

    /**
     * Only the first click since the ad was set is flagged as new. The listener callback is posted
     * only when a listener was given.
     */
    private void reportClick(int clickType, String requestId) {
        mAdReporter.onClick(mPosId, requestId, TtInteractionTypes.toClickType(clickType), !mClickReported);
        mClickReported = true;
        if(mBannerAdListener != null) {
            // Posted to the main-looper handler, so clickBanner runs on the main thread whatever
            // thread reported the click.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    clickBanner(TtBannerAd.this);
                }
            });
        }
    }


    /**
     * Only the first exposure since the ad was set is flagged as new, but notifyShow fires on
     * every exposure.
     */
    private void reportShow(String requestId) {
        mAdReporter.onShow(mPosId, requestId, !mExposured, mEcpm);
        mExposured = true;
        notifyShow();
    }

    /**
     * Width over height of the requested size; a null size or a side of zero or less falls back to
     * 6.
     */
    private float computeAspectRatio() {
        if(mSize != null && mSize.height > 0 && mSize.width > 0) {
            return (float) mSize.width / (float) mSize.height;
        } else {
            return 6.0f;
        }
    }

    private void destroyViews() {
        // The held ad is cleared only when this posted work runs, so mTTExpressAd stays set until
        // then.
        new Handler(Looper.getMainLooper()).post(new Runnable(){

            @Override
            public void run() {
                if (getRootLayout(TtBannerAd.this) != null) {
                    getRootLayout(TtBannerAd.this).removeAllViews();
                }
                if (getExpressAd(TtBannerAd.this) != null) {
                    getExpressAd(TtBannerAd.this).destroy();
                }
                TtBannerAd.setExpressAd(TtBannerAd.this,null);
            }
        });
    }

    @Override
    public void setScale(int width, int height) {
        if(width > 0) {
            mExpressWidth = width;
        }
        Logger.debug("", "setScale Params width :" + width + ", height:" + height);
    }

    @Override
    public void sendBidLoss(int ecpm, String code, int fail) {
        // Win and loss go to whichever ad is held, which is null until a render succeeds.
        TtBidding.sendLoss(mTTExpressAd, ecpm);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        //主动调用销毁
        destroyViews();
        mActivity = null;
    }

    @Override
    public void sendBidWin(int ecpm) {
        TtBidding.sendWin((TTClientBidding) mTTExpressAd);
    }

    @Override
    public boolean requestAd(final String reqId) {
        mRequestId = reqId;
        mAdReporter.onRequest();
        // This drops any floor set earlier, so setBidFloor must come after requestAd to reach the
        // show report.
        mEcpm = 0;
        // Waits through ConditionWaiter for SDK init, with isCancelled true once the ad is
        // destroyed, then starts the load task.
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
                getLoadTask(TtBannerAd.this).start();
            }
        }, true);
        // Always true; the load outcome arrives later through the listeners.
        return true;
    }

    @Override
    public void setBidFloor(int floor) {
        mEcpm = floor;
    }

    @Override
    public int getEcpm() {
        // Reads the price from the held ad, not from the floor in mEcpm.
        return TtBidding.getEcpm(mTTExpressAd);
    }

    @Override
    public View getAdView() {
        return mRoot;
    }

//-------------------------------------静态方法---------------------------------------------//
    public static String getTag() {
        return TAG;
    }

    public static RelativeLayout getRootLayout(TtBannerAd ad) {
        return ad.mRoot;
    }
    public static void addBannerView(TtBannerAd ad,View bannerView, int width, int height) {
        ad.addViewToRoot(bannerView,width,height);
    }

    public static TTNativeExpressAd getExpressAd(TtBannerAd ad) {
        return ad.mTTExpressAd;
    }


    public static String getPosId(TtBannerAd ad) {
        return ad.mPosId;
    }

    public static boolean isSlideEnabled(TtBannerAd ad) {
        return ad.mSlideEnable;
    }

    public static Activity getActivity(TtBannerAd ad) {
        return ad.mActivity;
    }

    public static LoadTask getLoadTask(TtBannerAd ad) {
        return ad.mLoadTask;
    }

    public static AdEventReporter getReporter(TtBannerAd ad) {
        return ad.mAdReporter;
    }

    public static void reportExposure(TtBannerAd ad,String requestId) {
        ad.reportShow(requestId);
    }

    /**
     * reportLoadError, reportError and reportLoadFailure all forward to showError unchanged.
     */
    public static void reportLoadError(TtBannerAd ad,int code,String msg) {
        ad.showError(code,msg);
    }

    public static void reportError(TtBannerAd ad,int code,String msg) {
        ad.showError(code,msg);
    }

    public static void reportLoadFailure(TtBannerAd ad,int code,String msg) {
        ad.showError(code,msg);
    }

    public static void closeBanner(TtBannerAd ad) {
        ad.notifyClose();
    }

    public static void releaseResources(TtBannerAd ad) {
        ad.destroyViews();
    }

    public static void reportRenderFailure(TtBannerAd ad, int code, String msg){
        ad.reportRenderError(code,msg);
    }

    /**
     * Sets the field directly and, unlike replaceAdStatic, does not destroy the previous ad.
     */
    public static TTNativeExpressAd setExpressAd(TtBannerAd ad,TTNativeExpressAd ttNativeExpressAd) {
        ad.mTTExpressAd = ttNativeExpressAd;
        return ad.mTTExpressAd;
    }

    public static void clickBanner(TtBannerAd ad) {
        ad.notifyClick();
    }

    public static void reportClick(TtBannerAd ad, int clickType, String requestId) {
        ad.reportClick(clickType,requestId);
    }

    public static void replaceAdStatic(TtBannerAd ad,TTNativeExpressAd item) {
        ad.replaceExpressAd(item);
    }

}
