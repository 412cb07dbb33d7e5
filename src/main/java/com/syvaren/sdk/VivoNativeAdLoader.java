/*
 * Loads native ads from the Vivo SDK and wraps each NativeResponse in a VivoNativeAdItem. load()
 * builds the request and registers this object through VivoListenerFactory, and the Vivo callbacks
 * arrive in onEvent as named events. A successful load hands the item list to the one-shot
 * listener. Click and show events are later passed to every item in that list, together with the
 * response they concern. After the first load result, the listener and activity are dropped.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class VivoNativeAdLoader extends AdLoader {
    /**
     * Shared with the load listener: onLoaded receives this same list instance, which a later
     * onADLoaded clears and refills.
     */
    public final List<NativeAd> nativeAds = new ArrayList<>();
    public final JSONObject params;
    public Activity activity;
    public VivoNativeAd nativeAd;
    public OnLoadListener<List<NativeAd>> loadListener;

    public VivoNativeAdLoader(Activity activity, JSONObject params, OnLoadListener<List<NativeAd>> loadListener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = loadListener;
    }

    public void load() {
        try {
            String posId = params.optString("posId");
            // The ad count defaults to 1 when adNum is missing.
            int adNum = params.optInt("adNum", 1);
            NativeAdParams adParams = new NativeAdParams.Builder(posId).setAdCount(adNum)
                    .setUsePrivacyAndPermission(false)
                    .build();
            // The VivoNativeAd is created once, with its listener. Later loads reuse it, so the
            // parameters built above take effect only on the first call.
            if (nativeAd == null) {
                nativeAd = new VivoNativeAd(activity, adParams, VivoListenerFactory.create(this));
            }
            SdkLog.d("", "N -> start-load");
            nativeAd.loadAd();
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
            case "onClick":
                // Every VivoNativeAdItem in the list is given the clicked response along with
                // CLICKED; other NativeAd types are skipped.
                if (arguments[0] instanceof NativeResponse) {
                    for (NativeAd nativeAd : nativeAds) {
                        if (nativeAd instanceof VivoNativeAdItem) {
                            ((VivoNativeAdItem) nativeAd).onResponseStatus((NativeResponse) arguments[0], Status.CLICKED);
                        }
                    }
                }
                break;
            case "onAdShow":
                if (arguments[0] instanceof NativeResponse) {
                    for (NativeAd nativeAd : nativeAds) {
                        if (nativeAd instanceof VivoNativeAdItem) {
                            ((VivoNativeAdItem) nativeAd).onResponseStatus((NativeResponse) arguments[0], Status.PRESENTED, Status.EXPOSED);
                        }
                    }
                }
                break;
            case "onADLoaded":
                onAdsLoaded(arguments);
                break;
            case "onNoAD":
                if (loadListener != null) {
                    int errorCode = 0;
                    String errorMessage = "";
                    try {
                        // A missing or non-AdError argument leaves the code at 0, and the failure
                        // is still reported.
                        AdError error = ((AdError) arguments[0]);
                        errorCode = error.getErrorCode();
                        errorMessage = error.getErrorMsg();
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(errorCode, errorMessage);
                    loadListener = null;
                    activity = null;
                }
                break;
        }
    }

    private void onAdsLoaded(Object[] arguments) {
        try {
            List<NativeResponse> responses = ((List<NativeResponse>) arguments[0]);
            // A null response list leaves the previous items in place, and the listener still
            // receives the list as it stands.
            if (responses != null) {
                nativeAds.clear();
                for (NativeResponse response : responses) {
                    nativeAds.add(new VivoNativeAdItem(response));
                }
            }
            if (loadListener != null) {
                loadListener.onLoaded(nativeAds);
                loadListener = null;
                activity = null;
            }
        } catch (Throwable t) {
            AdLoader.notifyFailed(loadListener, new AdError2(1005, t));
            // 释放持有的资源
            loadListener = null;
            activity = null;
        }
    }
}
