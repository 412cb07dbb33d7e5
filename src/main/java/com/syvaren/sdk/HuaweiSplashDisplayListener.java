/*
 * Forwards the Huawei splash exposure and click callbacks to an EventDispatcher as the event names
 * onAdShowed and onAdClick, with no arguments.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.splash.SplashAdDisplayListener;

public class HuaweiSplashDisplayListener extends SplashAdDisplayListener {
    public final EventDispatcher target;

    public HuaweiSplashDisplayListener(EventDispatcher dispatcher) {
        target = dispatcher;
    }

    public void onAdShowed() {
        // 广告曝光监测结果回调。
        target.handleEvent("onAdShowed");
    }

    public void onAdClick() {
        // 广告点击监测结果回调。
        target.handleEvent("onAdClick");
    }
}
