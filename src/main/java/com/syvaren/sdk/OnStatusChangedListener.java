package com.syvaren.sdk;

/**
 * Receives an ad's status as it is shown, clicked, rewarded and closed.
 */
public interface OnStatusChangedListener {
    void onStatusChanged(Status status);
}
