package com.syvaren.sdk;

import java.io.IOException;

/**
 * 封装框架Http核心网络api的最小用法
 */
public interface HttpCall {
    NetCall call();

    @Deprecated
    NetCall cloneCall();

    /**
     * 同步请求（阻塞）
     *
     * @return 返回网络响应
     * @throws IOException 网络异常
     */
    HttpResponse execute(HttpRequest request) throws IOException;

    /**
     * 返回原始核心请求对象
     *
     * @return 返回原始核心请求对象
     */
    HttpRequest request();
}
