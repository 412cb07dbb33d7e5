package com.syvaren.sdk;

import android.view.ViewGroup;

/**
 * A splash ad, shown inside the container the app gives it.
 */
public interface SplashAd extends IBidding {
    boolean show(ViewGroup container);

    void destroy();

    void setOnStatusChangedListener(OnStatusChangedListener listener);
}
