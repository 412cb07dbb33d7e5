/*
 * Loads a vivo splash ad, captures its view and lets the caller place it in its own container
 * later. startLoad builds params with posId, a 3000 ms fetch timeout and orientation 1, creates
 * the SDK ad once and starts loading. handleEvent keeps the view from onAdReady. On onAdShow,
 * while the load listener is still set, it finds the view in the activity's decor view if needed,
 * detaches it and reports success; show then adds that view to the given container. Skip, dismiss
 * and time-over events all become CLOSED.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class VivoSplashAd extends AdLoader implements SplashAd {
    /**
     * Cleared after the load result is reported, when loading throws, and on destroy.
     */
    public Activity activity;
    public OnLoadListener<SplashAd> loadListener;
    public final JSONObject config;
    public OnStatusChangedListener statusListener;

    public UnifiedVivoSplashAd vivoAd;
    // 广告内容视图实例
    public View adView;

    public VivoSplashAd(Activity activity, JSONObject config, OnLoadListener<SplashAd> listener) {
        this.activity = activity;
        this.config = config;
        this.loadListener = listener;

        // A load listener that also implements OnStatusChangedListener receives the status events
        // as well.
        if (listener instanceof OnStatusChangedListener) {
            setOnStatusChangedListener((OnStatusChangedListener) listener);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {

    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {

    }

    @Override
    public int getECPM() {
        // 未接入;
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {
        // 未接入;
    }

    public void startLoad() {
        try {
            String adId = config.optString("posId");
            // 设置参数
            AdParams adParams = new AdParams.Builder(adId)
                    .setFetchTimeout(3000)// 广告请求的超时时长(ms)
                    .setSplashOrientation(1)// 开屏广告方向
                    .build();

            // Created only once, with the activity and params of the first call.
            if (vivoAd == null) {
                vivoAd = new UnifiedVivoSplashAd(activity, VivoAdListener.create(this), adParams);
            }
            AdLog.debug("V", "S -> " + "start-load");
            vivoAd.loadAd();
        } catch (Throwable e) {
            // Setup errors are reported once as 1005, and the listener and activity are dropped.
            notifyLoadFailed(loadListener, new AdError2(1005, e));
            loadListener = null;
            activity = null;
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK ad and drops every reference, so a later show returns false.
        if (vivoAd != null) {
            vivoAd.destroy();
            vivoAd = null;
        }

        adView = null;
        activity = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener dialogListener) {
        if (dialogListener != null) {
            dialogListener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void handleEvent(String methodName, Object... args) {
        AdLog.debug("V", "S -> " + methodName + ": " + Arrays.toString(args));
        switch (methodName) {
            case "onAdReady": {
                //缓存广告返回的广告视图
                try {
                    // If the first argument is missing or not a View, adView keeps its old value,
                    // and onAdShow then searches the decor view.
                    adView = (View) args[0];
                } catch (Throwable ignored) {
                }
            }
            break;
            case "onAdFailed": {
                if (loadListener != null) {
                    // Code 0 and an empty message are used when the first argument is not a
                    // VivoAdError.
                    int code = 0;
                    String message = "";
                    try {
                        VivoAdError adError = (VivoAdError) args[0];
                        code = adError.getCode();
                        message = adError.getMsg();
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, message);
                    loadListener = null;
                    activity = null;
                }
            }
            break;
            case "onAdShow": {
                // Only the first onAdShow after loading gets past this check, because the listener
                // and activity are cleared at the end of this block.
                if (loadListener != null && activity != null) {
                    Window window = activity.getWindow();
                    ViewGroup rootView = (ViewGroup) window.getDecorView();

                    if (adView == null) {
                        // Later matches overwrite earlier ones, so the last decor child whose
                        // class name contains "com.vivo" is kept.
                        for (int i = 0; i < rootView.getChildCount(); i++) {
                            View view = rootView.getChildAt(i);
                            if (view != null && view.getClass().getName().contains("com.vivo")) {
                                adView = view;
                            }
                        }
                    }

                    if (adView != null) {
                        //展示之前, 应该将广告从父容器中移除, 并将广告容器存储起来, 在 #show 方法中进行展示操作
                        rootView.removeView(adView);
                    }
                    // Success is reported even when no view was found; show then returns false.
                    loadListener.onLoaded(this);
                    //完后回调后, 回调有效性处理
                    loadListener = null;
                    activity = null;
                }
            }
            break;
            case "onAdSkip":
            case "onADDismissed":
            case "onAdTimeOver":
                // Skip, dismiss and time-over all end the splash, so each one sends the same
                // CLOSED status.
                notifyStatus(statusListener, Status.CLOSED);
                break;
            case "onADClicked":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        //Vivo 的开屏广告可直接将视图添加到容器中
        if (container == null) {
            AdLog.debug("V", "S -> " + "show: container is null");
            return false;
        }

        if (vivoAd != null && adView != null) {
            try {
                // If addView throws, for example because the view still has a parent, the error is
                // swallowed and show returns false.
                container.addView(adView);
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                return true;
            } catch (Throwable ignored) {
            }
        } else {
            AdLog.debug("V", "S -> " + "show: Please call after load");
        }
        return false;
    }
}
