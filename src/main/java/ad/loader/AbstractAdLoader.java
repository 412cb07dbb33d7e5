/*
 * Runs one ad load per callback and chooses a winner when several bidding results compete. loadAd
 * first serves an ad kept in the static per-slot cache; otherwise handleNoCache records the
 * request. ResultListener screens each loaded ad by keywords and price floors, then hands it to
 * onSuccess, which auctions it against pendingAds. onSuccess notifies losers and the winner,
 * caches a displaced ad that still meets the base price, and delivers the winner to the
 * AdLoadListener. The finished flag is set by the first success or failure and reopened by
 * setCallback; while it is set, addPendingAd reports a loss instead of adding a bidder.
 */
package ad.loader;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calvoto.ad.bean.AD;
import com.calvoto.ad.loader.StrategyConfig;
import com.calvoto.wheel.utils.LogUtils;
import com.syvaren.sdk.IBidding;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import app.reporting.AdEventReporter;
import stats.SlotRecorder;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAdLoader<T> implements AdRequester<AD, T>, AdCallback<AD, T> {

    /**
     * Cleared after each success or failure, so one setCallback receives at most one result.
     */
    public AdLoadListener<T> callback;
    /**
     * Created lazily on the first addPendingAd; these are the bidders that onSuccess weighs
     * against the arriving ad.
     */
    public ConcurrentHashMap<AD, T> pendingAds;

    public boolean finished = false;
    /**
     * Static, so every loader shares it; it is keyed by slotCode, so each slot holds at most one
     * ad and a later put replaces the earlier one.
     */
    public static ConcurrentHashMap<String, Object> cachedAds;

    /**
     * ResultListener uses this to skip recording a slot failure for codes in the isRetryableError
     * set.
     */
    public static boolean shouldRetry(int code) {
        return isRetryableError(code);
    }

    public static <T> void cacheAd(AD ad, T entry) {
        if (ad == null || entry == null) {
            return;
        }

        if (cachedAds == null) {
            cachedAds = new ConcurrentHashMap<>();
        }
        cachedAds.put(ad.slotCode, entry);
    }


    /**
     * Routed through onFailed, so a pending ad can still be delivered instead of the failure.
     */
    @Override
    public void onNoAd() {
        onFailed(1001, "\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
    }


    /**
     * Before finished, the entry joins the auction. After it, a bidding entry is told it lost,
     * with its own eCPM under key 1, and is not kept.
     */
    public void addPendingAd(AD ad, T entry) {
        if (ad == null || entry == null) {
            return;
        }
        if (pendingAds == null) {
            pendingAds = new ConcurrentHashMap<>();
        }
        if (finished) {
            if (entry instanceof IBidding) {
                int ecpm = ((IBidding) entry).getECPM();
                Map<Integer, Object> params = new ArrayMap<>();
                params.put(1, ecpm);
                params.put(3, 101);
                params.put(4, "2");
                ((IBidding) entry).biddingFailed(params);
            }
        } else {
            pendingAds.put(ad, entry);
        }
    }

    public void setCallback(AdLoadListener<T> callback) {
        this.callback = callback;
        // A new load is open for pending ads until its result is delivered.
        this.finished = false;
    }

    /**
     * The AdLoadListener hears onLoadStart before any lookup; the SDK-facing ResultListener wraps
     * the given AdCallback.
     */
    @Override
    public void loadAd(@NonNull AD param, AdCallback<AD, T> callback) {
        if (this.callback != null) {
            this.callback.onLoadStart(param);
        }
        ResultListener<T> listener = new ResultListener<>(param, callback);

        try {
            // remove serves a cached ad only once. If cachedAds is still null, or any step throws,
            // the catch falls back to handleNoCache. An entry found while callback is null is
            // still removed.
            Object cached = cachedAds.remove(param.slotCode);
            if (cached != null && callback != null) {
                LogUtils.log("ADExecuteCallback#sCacheAds-> " + cached + ", " + param);
                callback.onSuccess(param, (T) cached);
            } else {
                handleNoCache(param, listener);
            }
        } catch (Exception e) {
            handleNoCache(param, listener);
        }
    }

    /**
     * Reports event "1" for the slot and counts a request in SlotRecorder.
     */
    public void handleNoCache(@NonNull AD param, OnLoadListener<T> listener) {
        new AdEventReporter(param).report("1");
        SlotRecorder.getInstance().recordRequest(param.slotCode);
    }

    /**
     * Starts from the configured price in cents, e.g. price 1.5 gives 150. A bidding entry (or the
     * first element of a non-empty list) with eCPM 230 replaces that with 230. An eCPM of zero or
     * less, or any exception such as a non-bidding first element, keeps 150.
     */
    public final int getPriceCents(AD param, T entry) {
        int cpm = (int) (param.price * 100);

        IBidding bidding = null;
        try {
            if (entry instanceof List && !((List<?>) entry).isEmpty()) {
                bidding = (IBidding) ((List<?>) entry).get(0);
            } else if (entry instanceof IBidding) {
                bidding = (IBidding) entry;
            }

            if (bidding != null) {
                int price = bidding.getECPM();
                if (price > 0) {
                    cpm = price;
                }
            }
        } catch (Exception ignore) {
        }
        return cpm;
    }

    @Override
    public void onSuccess(@NonNull AD param, @NonNull T entry) {
        // Set before delivery so that ads arriving later through addPendingAd are told they lost.
        this.finished = true;
        if (callback != null) {

            Map.Entry<AD, T> winner = pickBestBidding(param, entry);

            // Identity comparison: the arriving ad lost the auction. If its price reaches the base
            // price, it is cached under its slot and the next loadAd serves it.
            if (entry != winner.getValue()) {
                int price = getPriceCents(param, entry);
                if (price >= StrategyConfig.getInstance().getBasePrice()) {
                    param.price = price / 100.0;
                    cacheAd(param, entry);
                }
            }

            // The winner may be a pending ad with a different AD, so its price is rewritten from
            // cents, e.g. 230 becomes 2.3. onLoadStart is sent again with the winning AD.
            param = winner.getKey();
            entry = winner.getValue();
            param.price = getPriceCents(param, entry) / 100.0;
            callback.onLoadStart(param);
            callback.onLoaded(entry);
            LogUtils.log("ADExecuteCallback#onSuccess: " + entry + " " + param);
        }
        this.callback = null;
    }

    /**
     * Single pass over pendingAds. Example: the entry is worth 200, A 300, B 250. A beats 200,
     * since ties also go to the pending ad, so the entry is told it lost at 300. Then B loses to
     * 300, and the second price becomes max(200, 250) = 250. A is told it won with second price
     * 250.
     */
    public Map.Entry<AD, T> pickBestBidding(AD param, T entry) {
        if (pendingAds == null || pendingAds.isEmpty()) {
            return new AbstractMap.SimpleEntry<>(param, entry);
        }

        AD topAd = param;
        T top = entry;

        try {
            int topPrice = getPriceCents(param, entry);

            int secondPrice = 0;
            for (AD subAd : pendingAds.keySet()) {
                T pending = pendingAds.get(subAd);
                // Non-bidding pending ads cannot be priced, and the current leader is never
                // compared with itself.
                if (!(pending instanceof IBidding) || top == pending) {
                    continue;
                }

                int price = ((IBidding) pending).getECPM();

                if (topPrice <= price) {
                    if (top instanceof IBidding) {
                        LogUtils.log("Bidding-FAIL -> : " +  subAd + ", " + top);
                        Map<Integer, Object> params = new ArrayMap<>();
                        params.put(1, price);
                        params.put(3, 1);
                        params.put(4, getPlatformCode(subAd.platformType));
                        params.put(5, getPlatformName(subAd.platformType));
                        ((IBidding) top).biddingFailed(params);
                    }
                    topAd = subAd;
                    top = pending;
                    secondPrice = topPrice;
                    topPrice = price;
                } else {
                    LogUtils.log("Bidding-FAIL -> : " + subAd + ", " + pending);
                    Map<Integer, Object> params = new ArrayMap<>();
                    params.put(1, topPrice);
                    params.put(3, 1);
                    params.put(4, getPlatformCode(topAd.platformType));
                    params.put(5, getPlatformName(topAd.platformType));
                    ((IBidding) pending).biddingFailed(params);
                    // A loser above the second price so far becomes the second price.
                    secondPrice = Math.max(secondPrice, price);
                }
            }

            if (top instanceof IBidding) {
                LogUtils.log("Bidding-WIN -> : " + topAd + ", " + top);
                Map<Integer, Object> params = new ArrayMap<>();
                params.put(1, ((IBidding) top).getECPM());
                params.put(2, secondPrice);
                ((IBidding) top).biddingSuccess(params);
            }

            return new AbstractMap.SimpleEntry<>(topAd, top);
        } catch (Exception e) {
            LogUtils.log("pickBestBiddingAd: %s", Log.getStackTraceString(e));
            return new AbstractMap.SimpleEntry<>(param, entry);
        }
    }

    /**
     * Only the first key the iteration yields is examined. If its entry is present, it goes
     * through onSuccess, and so through the auction, in place of the failure. Otherwise the
     * failure reaches the AdLoadListener.
     */
    @Override
    public void onFailed(int code, String msg) {
        this.finished = true;
        if (callback != null) {
            if (pendingAds != null && !pendingAds.isEmpty()) {
                for (AD ad : pendingAds.keySet()) {
                    T entry = pendingAds.get(ad);
                    if (entry != null) {
                        onSuccess(ad, entry);
                        return;
                    }
                    break;
                }
            }

            callback.onLoadFailed(code, msg);
        }
        callback = null;
    }

    /**
     * Supplies the display name sent under key 5 of a loss notice. PLATFORM_PJ and PLATFORM_SDK
     * share a name, and unknown types get an empty string.
     */
    public final String getPlatformName(int platformType) {
        String result;
        switch (platformType) {
            case AD.PLATFORM_BD:
                result = "百青藤";
                break;
            case AD.PLATFORM_TT:
                result = "穿山甲";
                break;
            case AD.PLATFORM_GDT:
                result = "广点通";
                break;
            case AD.PLATFORM_KS:
                result = "快手联盟";
                break;
            case AD.PLATFORM_XM:
                result = "小米移动广告联盟";
                break;
            case AD.PLATFORM_OP:
                result = "OPPO广告联盟";
                break;
            case AD.PLATFORM_HW:
                result = "鲸鸿动能";
                break;
            case AD.PLATFORM_PJ:
            case AD.PLATFORM_SDK:
                result = "Π金引擎";
                break;
            case AD.PLATFORM_VV:
                result = "vivo广告联盟";
                break;
            default:
                result = "";
        }

        return result;
    }

    /**
     * Only five platform types have a code; every other type yields "0".
     */
    public final String getPlatformCode(int platformType) {
        if (platformType == AD.PLATFORM_PJ
                || platformType == AD.PLATFORM_SDK) {
            return "10";
        }

        if (platformType == AD.PLATFORM_BD) {
            return "2";
        }

        if (platformType == AD.PLATFORM_TT) {
            return "3";
        }

        if (platformType == AD.PLATFORM_GDT) {
            return "1";
        }

        if (platformType == AD.PLATFORM_KS) {
            return "4";
        }

        return "0";
    }

    /**
     * This set includes 1001 from onNoAd and 10014 from the price floors, but not 1006 from the
     * keyword filter. So a filtered ad is recorded as a slot failure, while a below-floor ad is
     * not.
     */
    public static boolean isRetryableError(int code) {
        return code == 1001 ||
                code == 1 ||
                code == 10011 ||
                code == 10012 ||
                code == 10013 ||
                code == 10014 ||
                code == 1002 ||
                code == 1003 ||
                code == 1004 ||
                code == 10041 ||
                code == 1005 ||
                code == 10061 ||
                code == 10062 ||
                code == 10063 ||
                code == 10064 ||
                code == 10065 ||
                code == 10066 ||
                code == 10067 ||
                code == 10068 ||
                code == 10069 ||
                code == 10060 ||
                code == 1007 ||
                code == 10071 ||
                code == 10072 ||
                code == 5001;
    }

    /**
     * Bound to one AD. It turns SDK load results into AdCallback calls and keeps SlotRecorder
     * counts for that slot.
     */
    public static class ResultListener<T> implements OnLoadListener<T> {
        public final AD ad;
        public final AdCallback<AD, T> callback;

        public ResultListener(AD param, AdCallback<AD, T> cb) {
            this.ad = param;
            this.callback = cb;
        }

        /**
         * Only NativeAd entries are checked: any non-empty keyword found in the title or
         * description returns null. A null keyword list, or an exception, lets the entry through.
         */
        public final T filterAd(T entry) {
            try {
                String title = "";
                String desc = "";
                if (entry instanceof NativeAd) {
                    title = ((NativeAd) entry).getTitle();
                    desc = ((NativeAd) entry).getDesc();

                    String[] keywords = StrategyConfig.getInstance().getKeywords();

                    if (keywords == null) {
                        return entry;
                    }

                    for (String filter : keywords) {
                        if (TextUtils.isEmpty(filter)) {
                            continue;
                        }

                        if (!TextUtils.isEmpty(title) && title.contains(filter)) {
                            return null;
                        }

                        if (!TextUtils.isEmpty(desc) && desc.contains(filter)) {
                            return null;
                        }
                    }
                }
            } catch (Exception ignore) {
            }

            return entry;
        }

        @Override
        public void onLoadFailed(int code, String msg) {

            if (callback != null) {
                callback.onFailed(code, msg);
            }
            LogUtils.log("ADExecuteCallback#onLoadFailed: " + code + ", " + msg + "\n" + ad);

            // Failures with codes outside the isRetryableError set count against the slot.
            if (ad != null && !shouldRetry(code)) {
                SlotRecorder.getInstance().recordFailure(ad.slotCode);
            }
        }

        @Override
        public void onLoaded(@NonNull T entry) {
            if (filterAd(entry) == null) {
                onLoadFailed(1006, "广告被过滤!");
                return;
            }

            String title = "";
            String desc = "";
            String material = "";
            if (entry instanceof NativeAd) {
                title = ((NativeAd) entry).getTitle();
                desc = ((NativeAd) entry).getDesc();
                material = ((NativeAd) entry).getMainImage();
            }

            // With a null ad, a loaded entry is neither recorded nor forwarded.
            if (ad != null) {
                SlotRecorder.getInstance().recordFill(ad.slotCode);
                // cpm is in cents: the bidding eCPM if positive, otherwise price * 100.
                double cpm = 0;
                if (entry instanceof IBidding) {
                    cpm = ((IBidding) entry).getECPM();
                }

                if (cpm <= 0) {
                    cpm = ad.price * 100;
                }

                /*配置了
                 *   1、平台有填充收益
                 *   1.1、 收益小于期望
                 * */
                if ((cpm > 0 || ad.deliveryType == 5)
                        && cpm < (ad.minPrice * 100)) {
                    onLoadFailed(10014, "无广告返回，请稍后再试！");
                    return;
                }

                // The base price is compared in the same cents unit as cpm.
                if (cpm < StrategyConfig.getInstance().getBasePrice()) {
                    onLoadFailed(10014, "无广告返回，请稍后再试！");
                    return;
                }

                // Stored back in price units, e.g. 230 becomes 2.3, which getPriceCents multiplies
                // by 100 again.
                ad.price = cpm / 100;
                LogUtils.log("ADExecuteCallback#onLoaded: " + entry + " " + ad);
                // Event "3" reports the fill with title, description and main image. These stay
                // empty for non-native ads.
                new AdEventReporter(ad).setAdTitle(title).setAdDesc(desc).setAdMaterialUrl(material).report("3");

                if (callback != null) {
                    callback.onSuccess(this.ad, entry);
                }
            }
        }
    }
}
