/*
 * Load listener that is also told which ad request is starting; failures are ignored unless
 * overridden.
 */
package ad.loader;

import com.calvoto.ad.bean.AD;
import com.syvaren.sdk.OnLoadListener;

public interface AdLoadListener<T> extends OnLoadListener<T> {
    void onLoadStart(AD ad);

    @Override
    default void onLoadFailed(int code, String msg) {
    }
}
