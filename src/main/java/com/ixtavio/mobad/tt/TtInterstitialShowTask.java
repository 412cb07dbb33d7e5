/*
 * Callable handed to notifyLoadSuccess; calling it binds the show listener on the loaded ad with
 * the load's request id, and it always returns true.
 */
package com.ixtavio.mobad.tt;

import java.util.concurrent.Callable;

/*package*/ class TtInterstitialShowTask implements Callable<Boolean> {

    /*package*/ final TtInterstitialCacheTask cacheTask;

    public TtInterstitialShowTask(TtInterstitialCacheTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    @Override
    public Boolean call() throws Exception {
        TtInterstitialAd.bindShowListenerStatic(cacheTask.loadListener.owner, cacheTask.ad, cacheTask.loadListener.requestId);
        return true;
    }
}
