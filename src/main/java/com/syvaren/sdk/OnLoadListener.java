package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * Result of one ad load: the ad, or the network's error code and message.
 */
public interface OnLoadListener<T> {
    void onLoaded(@NonNull T ad);

    void onLoadFailed(int code, String msg);
}
