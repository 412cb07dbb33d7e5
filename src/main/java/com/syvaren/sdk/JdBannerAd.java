/*
 * A banner ad backed by JADBanner. load reads the position id and size from params, builds a slot
 * and starts the load. SDK events come in through onEvent. onRenderSuccess stores the rendered
 * view and reports the ad as loaded, after which show attaches that view to a container.
 * loadListener is cleared after its first result (a thrown error, a load failure or a render
 * success), so it is called at most once. statusListener receives exposure, click, close and
 * render-error statuses until destroy is called.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.banner.JADBanner;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class JdBannerAd extends AdLoader implements BannerAd {

    public final JSONObject params;
    public JADBanner bannerView;
    public Context context;
    public OnLoadListener<BannerAd> loadListener;
    public OnStatusChangedListener statusListener;
    public ViewGroup container;
    public View adView;

    public JdBannerAd(Context context, JSONObject params, OnLoadListener<BannerAd> listener) {
        // Keeps the application context rather than the one passed in, and a null context stays
        // null.
        this.context = (context == null) ? null : context.getApplicationContext();
        this.params = params;
        this.loadListener = listener;
        // A load listener that is also a status listener receives the status events as well.
        if (listener instanceof OnStatusChangedListener) {
            setOnStatusChangedListener((OnStatusChangedListener) listener);
        }
    }

    public void load() {
        try {
            String posId = params.optString("posId");
            // Sizes default to 450 by 240 when params lacks them.
            int viewWidth = params.optInt("viewWidth", 450);
            int viewHeight = params.optInt("viewHeight", 240);
            int width, height;
            // With a positive height, both sides go through dpToPx. If the width is not positive,
            // it becomes height × 4.48. For example, at density 2 a height of 240 gives 120, and a
            // width of 0 then gives (int) 537.6 = 537.
            if (viewHeight > 0) {
                height = dpToPx(viewHeight);
                if (viewWidth > 0) {
                    width = dpToPx(viewWidth);
                } else {
                    width = (int) (height * 4.48f);
                }
            } else {
                // For a height of 0 or less, the screen width is converted and the height is set
                // to a 4.48:1 ratio. At density 3, 1080 → 360, so the height is (int) 80.36 = 80
                // and the width is (int) 358.4 = 358.
                final int defWidth = PackageInfoHelper.getScreenWidth();
                height = (int) (dpToPx(defWidth) / 4.48f);
                width = (int) (height * 4.48f);
            }
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(posId)
                    .setSize(width, height)
                    .setCloseButtonHidden(true)
                    .build();
            // The banner is created only once. Later calls to load reuse it, so a new slot size is
            // not applied to it.
            if (bannerView == null) {
                bannerView = new JADBanner(this.context, slot);
            }
            AdLog.debug("JD", "B -> start-load: " + viewWidth + "-" + viewHeight);
            bannerView.loadAd(JdBannerListenerFactory.create(this));
        } catch (Throwable throwable) {
            // Clearing the listener keeps a later SDK event from reporting a second load result.
            AdLoader.notifyLoadFailed(loadListener, new AdError2(1005, throwable));
            loadListener = null;
        }
    }

    @Override
    public void setECPM(int ecpm) { }

    /**
     * No price is kept: setECPM does nothing, this always returns 0, and the bidding hooks are
     * empty.
     */
    @Override
    public int getECPM() { return 0; }

    @Override
    public void biddingSuccess(Map<Integer, Object> winnerInfo) { }

    @Override
    public void biddingFailed(Map<Integer, Object> winnerInfo) { }

    @Override
    public void destroy() {
        // The SDK banner is destroyed before the view is removed, and all references are then
        // dropped.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (container != null) {
            container.removeView(adView);
            container = null;
            adView = null;
        }
        context = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The download is confirmed immediately, with null arguments and no prompt to the user.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show(ViewGroup container) {
        if (container == null) {
            AdLog.debug("JD", "B -> show: container is null");
            return false;
        }
        // adView is set only by the onRenderSuccess event.
        if (adView == null) {
            AdLog.debug("JD", "B -> show: Please call after onAdRenderSuccess");
            return false;
        }
        // The container is kept so that onClose and destroy can remove the view.
        this.container = container;
        // Taken from the container it was shown in before, if any.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        return true;
    }

    @Override
    public void onEvent(String event, Object... objects) {
        AdLog.debug("JD", "B -> " + event + ": " + Arrays.toString(objects));
        // If the event arguments are missing or have the wrong types, code and message keep these
        // defaults.
        int code = 0;
        String message = "";
        switch (event) {
            case "onExposure":
                // A single exposure event passes both PRESENTED and EXPOSED.
                AdLoader.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onClick":
                AdLoader.notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onClose":
                // The view is removed, but container and adView stay set, so show can attach it
                // again.
                if (container != null && adView != null) {
                    container.removeView(adView);
                }
                AdLoader.notifyStatus(statusListener, Status.CLOSED);
                break;
            case "onLoadFailure":
                try {
                    // The cast needs an Integer. Any other type throws, the error is ignored, and
                    // code stays 0.
                    code = (int) objects[0];
                    message = objects[1] + "";
                } catch (Throwable ignore) { }
                if (loadListener != null) {
                    loadListener.onLoadFailed(code, message);
                    loadListener = null;
                }
                break;
            case "onRenderSuccess":
                try {
                    // If the first argument is not a View, the failure is reported as load error
                    // 1005 instead.
                    adView = (View) objects[0];
                    if (loadListener != null) {
                        loadListener.onLoaded(this);
                    }
                } catch (Throwable throwable) {
                    AdLoader.notifyLoadFailed(loadListener, new AdError2(1005, throwable));
                }
                // The listener is cleared on success and on failure alike.
                loadListener = null;
                break;
            case "onRenderFailure":
                try {
                    code = (int) objects[0];
                    message = objects[1] + "";
                } catch (Throwable ignore) { }
                // A render failure goes to the status listener, not to the load listener.
                AdLoader.notifyStatus(statusListener, Status.ERROR.apply(code, message));
                break;
        }
    }

    public static int dpToPx(int size) {
        // Divides by the display density and rounds half up. At density 3, 450 gives (int) (150 +
        // 0.5) = 150.
        return (int) ((size / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

}
