/*
 * Splits a list of ad slots into bidding, parallel and sequential groups and starts a loader for
 * each group. The dispatcher also serves as the selector that picks a bidding winner and as the
 * callback for the bidding group. dispatch stores the caller's AbstractAdLoader in listener,
 * onSuccess hands the winning ad and its response to it, and any success, failure or no-ad
 * callback clears that field. pickBest ranks bids by eCPM, caches the losers and sends each loser
 * a failure notice naming the winner's platform.
 */
package com.calvoto.ad.loader;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.syvaren.sdk.IBidding;

import ad.loader.AbstractAdLoader;
import ad.loader.AdCallback;
import ad.loader.BidSelector;
import monitor.AdSlotChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class AdDispatcher<T> implements BidSelector<AD, T>, AdCallback<AD, T> {

    /**
     * Set by dispatch and reset to null by onSuccess, onFailed and onNoAd.
     */
    public AbstractAdLoader<T> listener;
    public long timeout;

    public AdDispatcher(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public void onNoAd() {
        listener = null;
    }

    @Override
    public Integer getPriority(AD ad) {
        if (ad == null) {
            return 0;
        }
        return ad.priority;
    }

    public void dispatch(List<AD> ads, AbstractAdLoader<T> listener) {
        if (ads == null || (ads.isEmpty() && listener != null)) {
            listener.onNoAd();
            return;
        }

        List<AD> parallels = new ArrayList<>();
        List<AD> sequentials = new ArrayList<>();
        List<AD> biddings = new ArrayList<>();
        for (AD ad : ads) {
            // An ad is kept when it is an SDK-platform ad or when AdSlotChecker reports its slot
            // available. Kept ads whose delivery type is not PD, RTB or 5 are dropped.
            if (ad.platformType == AD.PLATFORM_SDK || AdSlotChecker.getInstance().isAvailable(ad.slotCode)) {
                if (ad.deliveryType == AD.PD) {
                    parallels.add(ad);
                    continue;
                }
                if (ad.deliveryType == AD.RTB) {
                    sequentials.add(ad);
                    continue;
                }
                if (ad.deliveryType == 5) {
                    biddings.add(ad);
                }
            }
        }

        this.listener = listener;

        // The bidding group runs alongside the other group, not instead of it. Its last argument
        // is this dispatcher, where the other loaders get listener, so its outcome reaches
        // onSuccess, onFailed and onNoAd here.
        if (biddings.size() > 0) {
            SequentialLoader<AD, T> biddingLoader = new SequentialLoader<>(biddings, timeout);
            biddingLoader.start(this, listener, this);
        }

        // PD ads take precedence: when any exist, RTB ads are not loaded at all. Otherwise a
        // sequential loader runs over the RTB list, even when that list is empty.
        if (parallels.size() > 0) {
            ParallelLoader<AD, T> parallelLoader = new ParallelLoader<>(parallels, timeout);
            parallelLoader.load(this, listener, listener);
        } else {
            SequentialLoader<AD, T> sequentialLoader = new SequentialLoader<>(sequentials, timeout);
            sequentialLoader.start(this, listener, listener);
        }
    }

    @Override
    public void onSuccess(@NonNull AD ad, @NonNull T response) {
        listener.addPendingAd(ad, response);
        listener = null;
    }

    @Override
    public AD pickBest(ConcurrentMap<AD, T> biddings) {
        AD winner = null;
        double biggest = 0d;

        AD biggestAd = null;

        if (biddings != null && !biddings.isEmpty()) {
            for (AD d : biddings.keySet()) {
                T response = biddings.get(d);
                double ecpm;
                // The eCPM comes from the response when it implements IBidding. Otherwise the ad's
                // own price is used, scaled by 100, so a price of 1.5 gives 150.
                if (response instanceof IBidding) {
                    ecpm = ((IBidding) response).getECPM();
                } else {
                    ecpm = 0d;
                }
                // 无出价时按广告价格估算
                if (ecpm <= 0) {
                    ecpm = d.price * 100;
                }
                // The <= test lets a later ad with an equal eCPM replace an earlier one, so a tie
                // goes to whichever key the map's iteration yields last.
                if (biggest <= ecpm) {
                    biggest = ecpm;
                    biggestAd = d;
                }
                // Tracks the ad with the smallest priority value, which becomes the fallback
                // winner when every eCPM is 0.
                if (winner == null || winner.priority > d.priority) {
                    winner = d;
                }
            }

            // Example: eCPMs of 150 and 300 make the 300 ad the winner. If all are 0, biggest
            // stays 0 and the smallest-priority ad from the loop is kept.
            if (biggest != 0) {
                winner = biggestAd;
            }

            // 通知未胜出的广告竞价失败
            for (AD d : biddings.keySet()) {
                if (winner == d) {
                    continue;
                }

                // Each loser is cached and notified inside its own try, so one throwing response
                // does not stop the rest.
                try {
                    // 保存其它广告
                    T response = biddings.get(d);
                    AbstractAdLoader.cacheAd(d, response);

                    if (response instanceof IBidding) {
                        // Key 1 carries the winning eCPM, and keys 4 and 5 carry the winner's
                        // platform code and name from the helpers below; key 3 is always 1.
                        Map<Integer, Object> map = new ArrayMap<>();
                        map.put(1, biggest);
                        map.put(3, 1);
                        map.put(4, getPlatformCode(winner.platformType));
                        map.put(5, getPlatformName(winner.platformType));

                        ((IBidding) response).biddingFailed(map);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the map is null or empty.
        return winner;
    }

    @Override
    public void onFailed(int code, String msg) {
        listener = null;
    }

    /**
     * Gives the platform's display name for bid-failure notices. SDK and PJ share one name, and
     * unknown types give an empty string.
     */
    public final String getPlatformName(int platformType) {
        switch (platformType) {
            case AD.PLATFORM_SDK:
            case AD.PLATFORM_PJ:
                return "Π金引擎";
            case AD.PLATFORM_GDT:
                return "广点通";
            case AD.PLATFORM_KS:
                return "快手联盟";
            case AD.PLATFORM_BD:
                return "百青藤";
            case AD.PLATFORM_TT:
                return "穿山甲";
            case AD.PLATFORM_HW:
                return "鲸鸿动能";
            case AD.PLATFORM_VV:
                return "vivo广告联盟";
            case AD.PLATFORM_OP:
                return "OPPO广告联盟";
            case AD.PLATFORM_XM:
                return "小米移动广告联盟";
            default:
                return "";
        }
    }

    /**
     * Gives the code sent with bid-failure notices. Only SDK/PJ, GDT, KS, BD and TT have their own
     * code; HW, VV, OP, XM and unknown types map to "0".
     */
    public final String getPlatformCode(int platformType) {
        switch (platformType) {
            case AD.PLATFORM_SDK:
            case AD.PLATFORM_PJ:
                return "10";
            case AD.PLATFORM_GDT:
                return "1";
            case AD.PLATFORM_KS:
                return "4";
            case AD.PLATFORM_BD:
                return "2";
            case AD.PLATFORM_TT:
                return "3";
            default:
                return "0";
        }
    }
}
