/*
 * Adapts a Baidu express interstitial ad to the SDK's InterstitialAd contract. load() creates or
 * reuses the Baidu ad and registers this object through AdListenerFactory. The Baidu callbacks
 * come back into onEvent as named events, and show() displays the ad once Baidu reports it ready.
 * The load listener is one-shot and is cleared after the first success or failure, while click,
 * close and exposure events go to statusListener. The bidding reports and getECPM act only when
 * the params hold bidding set to true.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaiduInterstitialAd extends AdLoader implements InterstitialAd {
    /**
     * Slot configuration; posId, downloadPolicy and bidding are read from it.
     */
    public final JSONObject params;
    public Activity activity;
    public ExpressInterstitialAd expressAd;
    public OnLoadListener<InterstitialAd> loadListener;
    public OnStatusChangedListener statusListener;

    public BaiduInterstitialAd(Activity activity, JSONObject params, OnLoadListener<InterstitialAd> loadListener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = loadListener;
        // A load listener that also implements OnStatusChangedListener receives status events too,
        // with no separate setOnStatusChangedListener call.
        if (loadListener instanceof OnStatusChangedListener) {
            this.setOnStatusChangedListener((OnStatusChangedListener) loadListener);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        // Any failure is swallowed, so a bad loss report never reaches the caller; for example, a
        // missing key makes the int unboxing throw, and a wrong value type makes the cast throw.
        try {
            if (this.params.optBoolean("bidding", false) && null != expressAd) {
                int reason = (int) params.get(3);
                int winPrice = (int) params.get(1);
                String winnerCode = (String) params.get(4);
                HashMap<String, Object> lossInfo = new HashMap<>();
                // The winner code is remapped before it is sent; for example, winner code 1
                // becomes 3 (see toBaiduCode).
                lossInfo.put("", toBaiduCode(winnerCode));
                lossInfo.put("", "" + winPrice);
                expressAd.biddingFail(toBaiduReason(reason), lossInfo);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        try {
            if (this.params.optBoolean("bidding", false) && null != expressAd) {
                if (null != params) {
                    int sdkId = (int) params.get(1);
                    int ecpm = (int) params.get(2);
                    // Key 2 carries the ecpm, which is sent to Baidu as a decimal string; for
                    // example, 150 is sent as "150".
                    expressAd.biddingSuccess("" + ecpm);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void destroy() {
        if (null != expressAd) {
            expressAd.destroy();
            expressAd = null;
        }
        // ↓↓↓ 释放持有的资源 ↓↓↓
        activity = null;
        statusListener = null;
    }

    @Override
    public int getECPM() {
        int ecpm = 0;
        try {
            if (this.params.optBoolean("bidding", false)) {
                if (null != expressAd) {
                    // Baidu gives the ECPM level as a string. A value that does not parse as an
                    // integer throws and leaves the result at 0, as does a missing ad or bidding
                    // being off.
                    ecpm = Integer.parseInt(expressAd.getECPMLevel());
                }
            }
        } catch (Throwable ignore) {
        }
        return ecpm;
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
        // The download confirmation is answered at once with null arguments, so callers never wait
        // on a confirmation step.
        listener.onDownloadConfirm(null, null, null);
    }

    @Override
    public void setOnStatusChangedListener(final OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show() {
        if (null == activity) {
            SdkLog.d("", "I -> show: Please use Activity call to load");
            return false;
        }
        if (null == expressAd) {
            SdkLog.d("", "I -> show: Please call after load");
            return false;
        }
        // Nothing is shown, and false is returned, until Baidu reports the ad ready.
        boolean shown = expressAd.isReady();
        if (shown) {
            if (null != activity) {
                expressAd.show(activity);
            } else {
                expressAd.show();
            }
        }
        SdkLog.d("", "I -> show: " + shown);
        return shown;
    }

    public void load() {
        try {
            if (null == activity) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            String posId = params.optString("posId");
            int downloadPolicy = params.optInt("downloadPolicy");
            // Maps the download policy to an ad type: 2 gives 3, 0 gives 2, and any other value
            // gives 1. A missing downloadPolicy reads as 0, so adType is 2 and the dialog frame
            // below is turned off.
            int adType = downloadPolicy == 2 ? 3 : (downloadPolicy == 0 ? 2 : 1);
            // Repeated load calls reuse the same Baidu ad and listener rather than creating new
            // ones.
            if (null == expressAd) {
                expressAd = new ExpressInterstitialAd(activity, posId);
                expressAd.setLoadListener(AdListenerFactory.create(this));
            }
            boolean dialogFrame = adType != 2;
            expressAd.setDialogFrame(dialogFrame);
            SdkLog.d("", "I -> start-load");
            expressAd.load();
        } catch (Throwable ne) {
            AdLoader.notifyFailed(loadListener, new AdError2(1005, ne));
            // 释放持有的资源
            loadListener = null;
        }
    }

    @Override
    public void onEvent(String type, Object... arguments) {
        SdkLog.d("", type + ": " + Arrays.toString(arguments));
        switch (type) {
            case "onAdLoaded":
                // The load is reported only when Baidu also says the ad is ready; otherwise the
                // listener stays set for a later callback.
                if (expressAd.isReady() && null != loadListener) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdFailed":
            case "onNoAd":
                if (null != loadListener) {
                    int errorCode = 0;
                    String errorMsg = "";
                    // The code and message are read from the first two arguments. A missing or
                    // wrongly typed argument leaves the code at 0, and the failure is still
                    // reported.
                    try {
                        errorCode = (Integer) arguments[0];
                        errorMsg = arguments[1] + "";
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(errorCode, errorMsg);
                    loadListener = null;
                }
                break;
            case "onAdClick":
                AdLoader.dispatchStatus(statusListener, Status.CLICKED);
                break;
            case "onAdClose":
                // After a close the activity is dropped, so a later show() on this object returns
                // false.
                AdLoader.dispatchStatus(statusListener, Status.CLOSED);
                // ↓↓↓ 释放持有的资源 ↓↓↓
                activity = null;
                break;
            case "onADExposed":
                // One exposure callback produces two statuses, PRESENTED then EXPOSED.
                AdLoader.dispatchStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onADExposureFailed":
                AdLoader.dispatchStatus(statusListener, Status.ERROR.apply(1004, ""));
                break;
        }
    }

    /**
     * Maps a winner code to the code sent to Baidu: 1 and 3 swap, 2 and 4 stay the same, and null
     * or any other value becomes 5.
     */
    private String toBaiduCode(String winnerCode) {
        if (null == winnerCode) {
            return "5";
        }
        switch (winnerCode) {
            case "1":
                return "3";
            case "4":
                return "4";
            case "3":
                return "1";
            case "2":
                return "2";
            default:
                return "5";
        }
    }

    private String toBaiduReason(int reason) {
        switch (reason) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
        }
        return "";
    }
}
