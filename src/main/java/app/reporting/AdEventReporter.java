/*
 * Reports events for a single ad in two ways: a form post to a stats endpoint, and a named
 * analytics event built with EventBuilder. The constructor copies identifying fields from an AD,
 * the chaining setters fill optional details, and report(type) then sends them under a string type
 * code. Type "5" produces only the analytics event, "4", "6" and "7" produce both, and any other
 * code produces only the post. The static reportRequest sends a request event without needing an
 * instance.
 */
package app.reporting;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvoto.ad.ADCode;
import com.calvoto.ad.bean.AD;
import com.calvoto.wheel.utils.LogUtils;
import com.syvaren.sdk.client.ConfigHelper;

import app.manager.AppManager;
import http.HttpClient;
import http.HttpRequestBuilder;
import http.ResponseCallback;

import okhttp3.Call;
import stats.EventBuilder;

public class AdEventReporter {

    public final String requestId;
    public final String adCode;
    public final String slotCode;
    public final String strategyId;
    public final int priority;
    /**
     * Sent as the adBusiness form parameter, converted to a string.
     */
    public int adBusiness = AD.BUSINESS_SDK;
    public String adTitle = "";
    public String adDesc = "";
    public String adMaterialUrl = "";
    /**
     * Reported as watchTime / 1000 with integer division, and only when positive.
     */
    public long watchTime = 0;
    public String action = "";
    public double ecpm = 0;
    /**
     * Kept as a string and passed through unchanged to both the post and the exposure event.
     */
    public String cRevenue = "0";
    /**
     * Starts at 3; only the post's error callback changes it, and it never goes below 0.
     */
    public int retryCount = 3;

    public AdEventReporter(AD ad) {
        requestId = ad.requestId;
        adCode = ad.adCode;
        slotCode = ad.slotCode;
        strategyId = ad.strategyId;
        priority = ad.priority;
    }

    /**
     * Returns without sending when adCode is null or empty. The page, material and space fields
     * are added only when ADCode.getCode finds a match.
     */
    public static void reportRequest(String adCode, String requestId) {
        if (TextUtils.isEmpty(adCode)) {
            return;
        }

        EventBuilder builder = EventBuilder.create("req_advertisement_slyd");
        ADCode code = ADCode.getCode(adCode);
        if (code != null) {
            builder.put("page_name", code.pageName)
                    .put("material_type", code.type)
                    .put("adSpace_type", code.space);
        }

        builder.put("request_id", requestId)
                .put("advertisement_id", adCode)
                .send();
    }

    // Type "5" (watch) is only tracked as an event, it is not posted to the stats server.
    public void report(String type) {
        // The post is sent first, then the analytics event, so a watch report still reaches
        // sendNumericalReport.
        if (!"5".equals(type)) {
            sendReport(type);
        }

        sendNumericalReport(type);
    }


    private void sendReport(String type) {
        // Numbers are turned into text by concatenation, so an ecpm of 0 is sent as "0.0".
        HttpRequestBuilder requestBuilder = HttpClient.request("https://ad-stats.example/ad/up/stats.do")
                .param("id", requestId)
                .param("appNo", "62")
                .param("appType", "1")
                .param("adBusiness", adBusiness + "")
                .param("strategyId", strategyId)
                .param("type", type)
                .param("sdkVersion", ConfigHelper.V_CODE + "")
                .param("adCode", adCode)
                .param("slotCode", slotCode)
                .param("adTitle", adTitle)
                .param("adDesc", adDesc)
                .param("adMaterialUrl", adMaterialUrl)
                .param("ecpm", ecpm + "")
                .param("cRevenue", cRevenue) ;
        // Brand and model are always attached; appVersion is added only when AppManager returns
        // package info.
        requestBuilder.param("brand", Build.BRAND).param("model", Build.MODEL);
        PackageInfo info = AppManager.getInstance().getPackageInfo();
        if (info != null) {
            requestBuilder.param("appVersion", info.versionCode + "");
        }
        // 添加渠道信息（如果存在）
                     if (!TextUtils.isEmpty(ChannelConfig.channelName)) {
                        // Each ChannelConfig value is attached only if non-empty. With the
                        // defaults, channelName and putChannel go out as "skits", and thirdPartyId
                        // and dramaId are left off.
                        requestBuilder.param("channelName", ChannelConfig.channelName);
                     }
                        if (!TextUtils.isEmpty(ChannelConfig.putChannel)) {
                           requestBuilder.param("putChannel", ChannelConfig.putChannel);
                        }
                        if (!TextUtils.isEmpty(ChannelConfig.thirdPartyId)) {
                           requestBuilder.param("thirdPartyId", ChannelConfig.thirdPartyId);
                        }
                        if (!TextUtils.isEmpty(ChannelConfig.dramaId)) {
                           requestBuilder.param("dramaId", ChannelConfig.dramaId);
                       }

        // The call is asynchronous and report returns before either callback runs; the callbacks
        // only log and adjust retryCount.
        requestBuilder
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onError(@NonNull Call call, @NonNull Throwable throwable) {
                        LogUtils.error("EventReporter -> failed: " + throwable.getMessage());
                        // The check keeps the counter at zero after three failures.
                        if (retryCount > 0) {
                            AdEventReporter.this.retryCount--;
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String payload) {
                        LogUtils.info("EventReporter -> success: " + payload);
                    }
                });
    }

    /**
     * Maps the type code to an event name: "4" fill, "5" watch, "6" exposure, "7" click.
     */
    private void sendNumericalReport(String type){
        EventBuilder eb = null;
        switch (type) {
            case "4":
                //广告填充事件
                eb = EventBuilder.create("fill_advertisement_slyd");
                break;
            case "5":
                //广告播放事件
                eb = EventBuilder.create("adwatch_slyd");
                if (watchTime > 0) {
                    // Example: a watchTime of 15500 is sent as 15.
                    eb.put("watch_time", (watchTime / 1000));
                }
                break;
            case "6":
                //广告曝光事件
                eb = EventBuilder.create("exp_advertisement_slyd")
                        .put("ecpm", ecpm)
                        .put("cRevenue", cRevenue);
                break;
            case "7":
                //点击事件
                eb = EventBuilder.create("clk_advertisement_slyd");
                if (!TextUtils.isEmpty(action)) {
                    eb.put("advertisement_action", action);
                }
                break;
        }

        // Any type other than "4" to "7" leaves eb null, so no event is sent.
        if (null == eb) {
            return;
        }

        // Unlike reportRequest, the adCode check comes only after the event is chosen; an empty
        // code still aborts the send.
        if (TextUtils.isEmpty(adCode)){
            return;
        }

        ADCode code = ADCode.getCode(adCode);
        if (code != null) {
            eb.put("page_name", code.pageName)
                    .put("material_type", code.type)
                    .put("adSpace_type", code.space);
        }

        if (!TextUtils.isEmpty(adTitle)) {
            eb.put("advertisement_name", adTitle);
        }

        // slotCode is sent as ad_source and priority as ad_tier.
        eb.put("request_id", requestId)
                .put("advertisement_id", adCode)
                .put("ad_source", slotCode)
                .put("ad_tier", priority)
                .send();
    }


    /**
     * Every setter returns this so calls can chain before report.
     */
    public AdEventReporter setAdDesc(String adDesc) {
        this.adDesc = adDesc;
        return this;
    }

    public AdEventReporter setAdMaterialUrl(String adMaterialUrl) {
        this.adMaterialUrl = !TextUtils.isEmpty(adMaterialUrl) ? adMaterialUrl.split("\\?")[0] : adMaterialUrl;
        return this;
    }

    public AdEventReporter setAdTitle(String adTitle) {
        this.adTitle = adTitle;
        return this;
    }

    public AdEventReporter setAction(String action) {
        this.action = action;
        return this;
    }

    public AdEventReporter setWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    public AdEventReporter setEcpm(double ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public AdEventReporter setCRevenue(String cRevenue) {
        this.cRevenue = cRevenue;
        return this;
    }
}
