/*
 * Loads a batch of Baidu feed ads from a JSON config and reports the result once to a load
 * listener. startLoad reads appId, posId, downloadPolicy and basePrice, creates the native manager
 * on first use, maps the download policy and starts the request. handleEvent takes SDK callback
 * names: onNativeLoad wraps each response and keeps only those with a non-empty main image, while
 * onNativeFail and onNoAd pass the code and message on. The listener is cleared after every
 * report, so one load reports at most once.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BaiduNativeLoader extends AdLoader {
    /**
     * Set to null after the first success or failure report, which silences any later callbacks
     * for the same load.
     */
    public OnLoadListener<List<NativeAd>> listener;
    /**
     * Holds the application context when one was given, else null, so the loader keeps no Activity
     * alive.
     */
    public Context context;
    public final JSONObject config;

    /**
     * Created on the first startLoad and reused, so appId, posId and bid floor from that first
     * call stay in effect for later loads.
     */
    public BaiduNativeManager nativeManager;

    public BaiduNativeLoader(Context ctx, JSONObject config, OnLoadListener<List<NativeAd>> listener) {
        if (ctx != null) {
            this.context = ctx.getApplicationContext();
        }
        this.config = config;
        this.listener = listener;
    }

    public void startLoad() {
        try {

            String appId = config.optString("appId");
            String posId = config.optString("posId");
            int policy = config.optInt("downloadPolicy");

            int basePrice = config.optInt("basePrice", 0);

            if (nativeManager == null) {
                nativeManager = new BaiduNativeManager(context, posId);
                nativeManager.setAppSid(appId);

                // The floor is set only for a positive price; a missing key defaults to 0 and sets
                // no floor.
                if (basePrice > 0) {
                    nativeManager.setBidFloor(basePrice);
                }
            }
            //将 downloadPolicy 映射为百度的下载确认框策略
            int mapPolicy = 2;
            // Mapping: downloadPolicy 2 gives 3, 0 or a missing key gives 2, and any other value
            // such as 1 or 5 gives 1.
            if (policy == 2) {
                mapPolicy = 3;
            } else if (policy != 0) {
                mapPolicy = 1;
            }

            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(mapPolicy)
                    .build();
            AdLog.debug("BQT", "N -> " + "start-load");
            nativeManager.loadFeedAd(requestParameters, AdListenerFactone.create(this));
        } catch (Throwable e) {
            // Any throwable during setup, such as a null config, is reported as error 1005, and
            // the listener is dropped.
            notifyLoadFailed(listener, new AdError2(1005, e));
            listener = null;
        }
    }

    @Override
    public void handleEvent(String methodName, Object... args) {
        AdLog.debug("BQT", "N -> " + methodName + ": " + Arrays.toString(args));
        switch (methodName) {
            case "onNativeLoad": {
                handleNativeLoad(args);
            }
            break;
            case "onNativeFail":
            case "onNoAd": {
                if (listener != null) {
                    // Code 0 and an empty message are sent when the arguments are missing or the
                    // first one is not an Integer.
                    int code = 0;
                    String message = "";
                    try {
                        code = (Integer) args[0];
                        message = args[1] + "";
                    } catch (Throwable ignored) {
                    }
                    listener.onLoadFailed(code, message);
                    listener = null;
                }
            }
            break;
            default:
                break;
        }
    }

    private void handleNativeLoad(Object[] args) {
        try {
            // A first argument of the wrong type throws here and is reported as error 1005 by the
            // catch below.
            List<NativeResponse> raw = (List<NativeResponse>) args[0];
            List<NativeAd> wraps = new ArrayList<>();
            // A null or empty response list still counts as a load and reaches onLoaded as an
            // empty list, not as a failure.
            if (raw != null && raw.size() > 0) {
                for (int i = 0; i < raw.size(); i++) {
                    //包装原生广告
                    NativeAdWrapper adWrapper = new NativeAdWrapper(raw.get(i), config);
                    //有效的图片链接视为有效的广告
                    if (!TextUtils.isEmpty(adWrapper.getMainImage())) {
                        wraps.add(adWrapper);
                    } else {
                        AdLog.debug("BQT", "N -> onNativeLoad: MainImage is empty");
                    }
                }
            }

            // 完成加载
            if (listener != null) {
                listener.onLoaded(wraps);
                listener = null;
            }
        } catch (Throwable e) {
            notifyLoadFailed(listener, new AdError2(1005, e));
            listener = null;
        }
    }
}
