/*
 * Contract for ad sources: take a fetched strategy, and load ads by code.
 */
package com.calvoto.ad.loader;

import com.calvoto.ad.bean.AdStrategy;

public interface AdLoader {

    void handleStrategy(AdStrategy strategy);

    <T> void load(String adCode, final StrategyLoader.LoadCallback<T> callback);
}
