package com.syvaren.sdk;

/**
 * A full-screen ad shown over the activity it was loaded for.
 */
public interface InterstitialAd extends IBidding {
    boolean show();

    void destroy();

    void setOnStatusChangedListener(OnStatusChangedListener listener);
}
