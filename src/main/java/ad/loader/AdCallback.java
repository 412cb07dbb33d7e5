/*
 * Receives the outcome of one ad request: no ad, success with request and result, or an error
 * code.
 */
package ad.loader;

import androidx.annotation.NonNull;

public interface AdCallback<I, O> {

    void onNoAd();

    void onSuccess(@NonNull I param, @NonNull O entry);

    void onFailed(int code, String message);
}
