/*
 * Wraps a Baidu rewarded video as a RewardAd. startLoad creates the SDK ad once with appId, posId
 * and an optional bid floor, then loads it. handleEvent turns SDK callback names into one load
 * result and a series of status events. Success is reported on onAdLoaded when the ad is ready or
 * on the first onVideoDownloadSuccess, and loaded stops a second report; failures use code 1005.
 * Bidding results and eCPM go to or come from the SDK only when the config's "bidding" flag is
 * true.
 */
package com.syvaren.sdk;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaiduRewardAd extends AdLoader implements RewardAd {

    /**
     * Cleared once a load result is reported, when loading throws, and when the ad closes.
     */
    public Context context;
    /**
     * Cleared after the first load report, so later download or failure callbacks report nothing
     * more.
     */
    public OnLoadListener<RewardAd> loadListener;
    public final JSONObject config;
    public OnStatusChangedListener statusListener;
    /**
     * Set when onLoaded is called, so onVideoDownloadSuccess does not report a second success.
     */
    public boolean loaded = false;
    /**
     * Set by playCompletion and onRewardVerify, so those two callbacks together send REWARDS only
     * once.
     */
    public boolean rewarded;
    public RewardVideoAd rewardVideoAd;

    public BaiduRewardAd(Context context, JSONObject jsonObject, OnLoadListener<RewardAd> adListener) {
        this.context = context;
        this.config = jsonObject;
        this.loadListener = adListener;
        // A load listener that also implements OnStatusChangedListener receives the status events
        // as well.
        if (adListener instanceof OnStatusChangedListener) {
            setOnStatusChangedListener((OnStatusChangedListener) adListener);
        }
    }

    public void startLoad() {
        try {
            String appId = config.optString("appId");
            String posId = config.optString("posId");
            int policy = config.optInt("downloadPolicy");
            int basePrice = config.optInt("basePrice", 0);
            // The SDK ad is built only once; later calls reuse it and apply only the per-request
            // settings below.
            if (rewardVideoAd == null) {
                rewardVideoAd = new RewardVideoAd(context, posId, AdListenerFactone.create(this));
                rewardVideoAd.setAppSid(appId);
                if (basePrice > 0) {
                    rewardVideoAd.setBidFloor(basePrice);
                }
            }
            rewardVideoAd.setShowDialogOnSkip(true);
            rewardVideoAd.setUseRewardCountdown(true);
            // downloadPolicy 2 maps to 3, and every other value, including a missing key (0), maps
            // to 2.
            rewardVideoAd.setDownloadAppConfirmPolicy(policy == 2 ? 3 : 2);
            AdLog.debug("BQT", "R -> " + "start-load");
            rewardVideoAd.load();
        } catch (Throwable e) {
            // Setup errors are reported once as 1005, and the listener and context are dropped.
            notifyLoadFailed(loadListener, new AdError2(1005, e));
            loadListener = null;
            context = null;
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
        try {
            // Map keys read: 3 is the loss reason, 1 the winning price, 4 the winner code. A
            // missing key or null map throws while unboxing, the catch swallows it, and nothing is
            // sent.
            boolean isBidding = config.optBoolean("bidding", false);
            if (isBidding && rewardVideoAd != null) {
                int reason = (int) map.get(3);
                int winPrice = (int) map.get(1);
                String winnerCode = (String) map.get(4);
                HashMap<String, Object> target = new HashMap<>();
                // Key 4 holds the winner's platform code, mapped from 1, 2, 3, 4 to 3, 2, 1, 4; null
                // or any other value maps to 5.
                target.put("A", mapBidStatusCode(winnerCode));
                // The winning price is sent as a string, e.g. 120 becomes "120".
                target.put("B", "" + winPrice);
                rewardVideoAd.biddingFail(describeBidFailure(reason), target);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
        try {
            boolean isBidding = config.optBoolean("bidding", false);
            if (isBidding && rewardVideoAd != null && map != null) {
                // Key 2 is sent to the SDK as the winning price string; a missing key throws and
                // the catch swallows it.
                int myPrice = (int) map.get(1);
                int winPrice = (int) map.get(2);
                rewardVideoAd.biddingSuccess(winPrice + "");
            }
        } catch (Throwable e) {
        }
    }

    private String mapBidStatusCode(String winnerCode) {
        // A switch on a null String throws NullPointerException, so null is handled before the
        // switch.
        if (winnerCode == null) {
            return "5";
        }
        switch (winnerCode) {
            case "1":
                return "3";
            case "2":
                return "2";
            case "3":
                return "1";
            case "4":
                return "4";
            default:
                return "5";
        }
    }

    private String describeBidFailure(int reason) {
        // Reason codes 1, 2 and 3 each give a fixed Chinese reason text, and every other code
        // gives the generic text.
        switch (reason) {
            case 1:
                return "竞争力不足";
            case 2:
                return "无广告返回";
            case 3:
                return "未参与竞价";
            default:
                return "其他";
        }
    }

    @Override
    public void destroy() {
        // Only the references held here are cleared.
        rewardVideoAd = null;
        context = null;
    }

    @Override
    public int getECPM() {
        int ecpm = 0;
        // Returns 0 when bidding is off, the ad is null or the level does not parse, e.g. "150"
        // gives 150 and "" throws inside the try, leaving 0.
        try {
            boolean isBidding = config.optBoolean("bidding", false);
            if (isBidding && rewardVideoAd != null) {
                String ecpmLevel = rewardVideoAd.getECPMLevel();
                ecpm = Integer.parseInt(ecpmLevel);
            }
        } catch (Throwable e) {
        }
        return ecpm;
    }

    @Override
    public void setECPM(int ecpm) {
        //媒体未支持
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener dialogListener) {
        if (dialogListener != null) {
            //媒体未支持
            dialogListener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean show() {
        boolean ready = false;
        if (rewardVideoAd == null) {
            AdLog.debug("BQT", "R -> " + "show: Please call after load");
            return ready;
        }
        // The ad is shown only when the SDK says it is ready; otherwise show returns false and
        // nothing is displayed.
        ready = rewardVideoAd.isReady();
        if (ready) {
            rewardVideoAd.show();
        }
        AdLog.debug("BQT", "R -> " + "show: " + ready);
        return ready;
    }

    @Override
    public void handleEvent(String methodName, Object... args) {
        AdLog.debug("BQT", "R -> " + methodName + ": " + Arrays.toString(args));
        switch (methodName) {
            case "onAdLoaded": {
                // If the ad is not ready yet, no report is made here, and success waits for
                // onVideoDownloadSuccess instead.
                if (rewardVideoAd.isReady()) {
                    // 广告加载完成
                    if (loadListener != null) {
                        loadListener.onLoaded(this);
                        loaded = true;
                        loadListener = null;
                        context = null;
                    }
                }
            }
            break;
            case "onVideoDownloadSuccess": {
                // VIDEO_CACHED is sent only while the listener is still set, so it is skipped when
                // onAdLoaded already reported success.
                if (loadListener != null) {
                    if (!loaded) {
                        loadListener.onLoaded(this);
                        loaded = true;
                        loadListener = null;
                        context = null;
                    }
                    notifyStatus(statusListener, Status.VIDEO_CACHED);
                }
            }
            break;
            case "onVideoDownloadFailed": {
                // A video download failure is reported as 1005 only if no load result has been
                // reported yet.
                if (loadListener != null) {
                    loadListener.onLoadFailed(1005, "加载错误: 视频加载失败");
                    loadListener = null;
                    context = null;
                }
            }
            break;
            case "onAdFailed": {
                if (loadListener != null) {
                    String message = "";
                    try {
                        // The message is taken from the first argument; when there is none it
                        // stays empty.
                        message = args[0] + "";
                    } catch (Throwable ignored) {
                    }

                    loadListener.onLoadFailed(1005, "加载错误: " + message);
                    loadListener = null;
                    context = null;
                }
            }
            break;
            case "onAdShow":
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdClose": {
                float playScale = 0;
                try {
                    // If the first argument is missing or not a Float, playScale stays 0 and
                    // counts as unfinished. For example, 0.5 without a prior reward sends REWARDS
                    // and then CLOSED, while 1.0 sends only CLOSED.
                    playScale = (float) args[0];
                } catch (Throwable ignored) {
                }

                //播放未完成且尚未发放激励时发放激励
                if (playScale < 1.0f && !rewarded) {
                    //激励回调
                    notifyStatus(statusListener, Status.REWARDS);
                }
                //关闭事件回调
                notifyStatus(statusListener, Status.CLOSED);
                context = null;
            }
            break;
            case "playCompletion": {
                if (!rewarded) {
                    //激励回调
                    notifyStatus(statusListener, Status.REWARDS);
                    rewarded = true;
                }
                //播放完成回调
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
            }
            break;
            case "onRewardVerify":
                // 奖励校验回调
                if (!rewarded) {
                    notifyStatus(statusListener, Status.REWARDS);
                }
                // Set even when REWARDS was already sent, so later playCompletion callbacks skip
                // the reward.
                rewarded = true;
                break;
            default:
                break;
        }
    }

}
