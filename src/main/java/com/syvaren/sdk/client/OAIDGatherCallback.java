package com.syvaren.sdk.client;

import androidx.annotation.Keep;

/**
 * oaid 收集完成回调接口
 */
@Keep
public interface OAIDGatherCallback {

    /**
     * 收集完成回调
     * @param oaid oaid为本地收集的结果
     */
    void onResult(String oaid);
}
