/*
 * Forwards the Huawei splash load, load-failure and dismiss callbacks to an EventDispatcher by
 * event name.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.splash.SplashView;

/**
 * Splash加载
 */
public class HuaweiSplashLoadListener extends SplashView.SplashAdLoadListener {
    public final EventDispatcher target;

    public HuaweiSplashLoadListener(EventDispatcher dispatcher) {
        target = dispatcher;
    }

    public void onAdLoaded() {
        target.handleEvent("onAdLoaded");
    }

    public void onAdFailedToLoad(int errorCode) {
        // The cast boxes the error code as the single vararg element, so handlers read it as
        // args[0].
        target.handleEvent("onAdFailedToLoad", (Object) errorCode);
    }

    public void onAdDismissed() {
        target.handleEvent("onAdDismissed");
    }
}
