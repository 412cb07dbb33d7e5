/*
 * Starts loading the ad described by a request and reports through an AdCallback.
 */
package ad.loader;

import androidx.annotation.NonNull;

public interface AdRequester<I, O> {
    void loadAd(@NonNull I param, AdCallback<I, O> callback);
}
