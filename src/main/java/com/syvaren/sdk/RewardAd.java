package com.syvaren.sdk;

/**
 * A full-screen video ad that reports REWARDS once watched, before CLOSED.
 */
public interface RewardAd extends IBidding {
    boolean show();

    void destroy();

    void setOnStatusChangedListener(OnStatusChangedListener listener);
}
