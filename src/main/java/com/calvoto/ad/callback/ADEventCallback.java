/*
 * Tracks one loaded ad and turns its SDK status changes into AdEventReporter events. The loader
 * calls onLoadStart with the slot's AD, then onLoaded with the SDK ad object. onLoaded keeps that
 * object, copies the native text and image, registers this as the status listener and may show the
 * ad at once. onStatusChanged reports exposure, click, download, video-complete and close events
 * from those stored values. onDestroy, as a lifecycle observer, detaches the listener and destroys
 * the ad.
 */
package com.calvoto.ad.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvoto.ad.ADCode;
import com.calvoto.ad.bean.AD;
import com.calvoto.wheel.utils.LogUtils;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.Status;

import app.reporting.AdEventReporter;

import ad.loader.AdLoadListener;

import monitor.RevenueMonitor;

public class ADEventCallback<T> implements AdLoadListener<T>, OnStatusChangedListener, DefaultLifecycleObserver {

    /**
     * Copied from a native ad in onLoaded and reused by every later report; they stay empty for
     * other ad kinds.
     */
    public String title = "", desc = "";
    public String mainImage = "";
    public AD adInfo;
    public T loadedAd;
    public final boolean autoShow;
    /**
     * Set at PRESENTED only when ADCode.getCode finds an insert, splash or reward code. A value
     * above zero is what lets CLOSED report a watch time.
     */
    public long presentTime = 0;
    /**
     * These flags make the click and exposure reports fire at most once per callback instance.
     */
    public boolean clicked = false;
    public boolean exposed = false;

    public ADEventCallback() {
        this(false);
    }

    public ADEventCallback(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void onLoadStart(AD adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Each branch clears the listener before calling destroy, so later status changes from the ad
     * no longer reach this object. If no load succeeded, loadedAd is null and nothing happens.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (loadedAd instanceof NativeAd) {
            ((NativeAd) loadedAd).setOnStatusChangedListener(null);
            ((NativeAd) loadedAd).destroy();
        }
        if (loadedAd instanceof InterstitialAd) {
            ((InterstitialAd) loadedAd).setOnStatusChangedListener(null);
            ((InterstitialAd) loadedAd).destroy();
        }
        if (loadedAd instanceof RewardAd) {
            ((RewardAd) loadedAd).setOnStatusChangedListener(null);
            ((RewardAd) loadedAd).destroy();
        }
        if (loadedAd instanceof SplashAd) {
            ((SplashAd) loadedAd).setOnStatusChangedListener(null);
            ((SplashAd) loadedAd).destroy();
        }
    }

    @Override
    public void onLoaded(@NonNull T ad) {
        // Stored before the image check, so onDestroy still destroys a native ad that is rejected
        // below.
        loadedAd = ad;
        if (ad instanceof NativeAd) {
            final NativeAd nativeAd = ((NativeAd) ad);
            // 素材类型 4、8、7 不需要主图
            if (nativeAd.getMaterialType() != 4
                    && nativeAd.getMaterialType() != 8
                    && nativeAd.getMaterialType() != 7
                    && TextUtils.isEmpty(nativeAd.getMainImage())) {
                // A native ad that needs a main image but lacks one goes to onLoadFailed and gets
                // no listener, no autoShow and no load report.
                this.onLoadFailed(1005, "无图片素材");
                return;
            }
            this.title = nativeAd.getTitle();
            this.desc = nativeAd.getDesc();
            this.mainImage = nativeAd.getMainImage();
            nativeAd.setOnStatusChangedListener(this);
        }
        if (ad instanceof InterstitialAd) ((InterstitialAd) ad).setOnStatusChangedListener(this);
        if (ad instanceof RewardAd) ((RewardAd) ad).setOnStatusChangedListener(this);
        // The listeners are attached above before show, so the statuses raised by showing reach
        // onStatusChanged.
        if (autoShow) {
            if (ad instanceof InterstitialAd) ((InterstitialAd) ad).show();
            if (ad instanceof RewardAd) ((RewardAd) ad).show();
        }

        if (null != adInfo) {
            // These locals shadow the fields and are re-read from the ad, so non-native ads report
            // empty strings.
            String title = "", desc = "";
            String mainImage = "";
            if (loadedAd instanceof NativeAd) {
                title = ((NativeAd) loadedAd).getTitle();
                desc = ((NativeAd) loadedAd).getDesc();
                mainImage = ((NativeAd) loadedAd).getMainImage();
            }
            new AdEventReporter(adInfo).setAdTitle(title).setAdDesc(desc).setAdMaterialUrl(mainImage).report("4");
        }
        LogUtils.log("#onLoaded: " + ad + ", " + adInfo);
    }

    @Override
    public void onStatusChanged(Status status) {
        LogUtils.log("#onStatusChanged: " + status + ", " + adInfo);
        if (null == adInfo) return;
        final ADCode adCode = ADCode.getCode(adInfo.adCode);
        switch (status) {
            // 广告展示启动
            case PRESENTED:
                if (null != adCode && (adCode.type == AD.INSERT || adCode.type == AD.SPLASH || adCode.type == AD.REWARD)) {
                    presentTime = System.currentTimeMillis();
                }
                break;
            // 广告点击
            case CLICKED:
                // 广告曝光
            case EXPOSED:
                if ((status == Status.CLICKED && !clicked) || (status == Status.EXPOSED && !exposed)) {
                    AdEventReporter reporter = new AdEventReporter(adInfo).setAdTitle(title).setAdDesc(desc).setAdMaterialUrl(mainImage);
                    if (status == Status.CLICKED) {
                        reporter.setAction("查看详情").report("7");
                    } else if (status == Status.EXPOSED) {
                        reporter.setEcpm(adInfo.price).setCRevenue(RevenueMonitor.calcRevenue(adInfo.price)).report("6");
                    }
                }
                // The flag is set after the check, so only the first CLICKED or EXPOSED sends a
                // report; repeats just keep the flag true.
                if (status == Status.CLICKED) this.clicked = true;
                else if (status == Status.EXPOSED) this.exposed = true;
                break;
            case DOWNLOAD_PENDING:
                // A pending download is reported only after a click has been seen on this
                // instance.
                if (clicked) new AdEventReporter(adInfo).setAdTitle(title).setAdDesc(desc).setAdMaterialUrl(mainImage).report("9");
                break;
            case DOWNLOAD_SUCCESSFUL:
                new AdEventReporter(adInfo).setAdTitle(title).setAdDesc(desc).setAdMaterialUrl(mainImage).report("10");
                break;
            case VIDEO_COMPLETE:
                new AdEventReporter(adInfo).report("13");
                break;
            case CLOSED:
                if (0 < presentTime) {
                    // Watch time is the close time minus presentTime; for example, an ad presented
                    // at 10000 ms and closed at 15500 ms reports 5500.
                    new AdEventReporter(adInfo).setAdTitle(title).setWatchTime(System.currentTimeMillis() - presentTime).report("5");
                }
                break;
        }
    }
}
