/*
 * Adds cache settings to a request: the cache mode, the cache key and a converter config. The
 * Builder collects them on top of the BaseRequest builder. adaptTypes runs the request through
 * CallFactoryHolder's execute with the given success and failure types, and adaptCallback enqueues
 * it with a callback. The constructor fills in the defaults, so a built request always has a mode
 * and, as long as the URL is set, a key.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import com.syvaren.sdk.http.RequestMethod;
import com.syvaren.sdk.http.simple.cache.CacheMode;

import java.lang.reflect.Type;

public class CacheRequest extends BaseRequest implements CacheSpec {
    public final CacheMode cacheMode;
    public final String cacheKey;
    public final ConverterFactory2 config;

    /**
     * The marker only selects this overload, and the shown callers always pass null.
     */
    public CacheRequest(Builder builder, BuilderMarker marker) {
        this(builder);
    }

    public static Builder newBuilder(RequestConfig client, RequestMethod method) {
        return new Builder(client, method, (BuilderMarker) null);
    }

    @Override
    public ConverterFactory2 getConfig() {
        return this.config;
    }

    @Override
    public CacheMode getCacheMode() {
        return this.cacheMode;
    }

    @Override
    public String getCacheKey() {
        return this.cacheKey;
    }

    public CacheRequest(Builder builder) {
        super(builder);
        // If no mode was set on the builder, the mode defaults to CacheMode.HTTP.
        this.cacheMode = builder.getCacheMode() == null ? CacheMode.HTTP : builder.getCacheMode();
        // TextUtils.isEmpty treats null and "" alike, so a request without a key is keyed by its
        // URL string. This depends on super(builder) having already set the URL.
        this.cacheKey = TextUtils.isEmpty(builder.getCacheKey()) ? this.getUrl().toString() : builder.getCacheKey();
        this.config = builder.getConfig();
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        public CacheMode cacheMode;
        public String cacheKey;
        public ConverterFactory2 config;

        /**
         * The marker is ignored, and construction is the same as in the two-argument form.
         */
        public Builder(RequestConfig client, RequestMethod method, BuilderMarker marker) {
            this(client, method);
        }

        public Builder(RequestConfig client, RequestMethod method) {
            super(client, method);
        }

        public CacheMode getCacheMode() {
            return this.cacheMode;
        }

        public String getCacheKey() {
            return this.cacheKey;
        }

        public ConverterFactory2 getConfig() {
            return this.config;
        }

        public Builder setCacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder setConfig(ConverterFactory2 config) {
            this.config = config;
            return this;
        }

        /**
         * Each call builds a new CacheRequest from the builder's current values, so the builder
         * can be changed and used again.
         */
        public <S, F> ResultCall<S, F> adaptTypes(Type succeedType, Type failedType) throws Exception {
            return CallFactoryHolder.getInstance().execute(new CacheRequest(this, (BuilderMarker) null), succeedType, failedType);
        }

        /**
         * Unlike adaptTypes, this hands the request to the queue and returns a CallHandle instead
         * of a result.
         */
        public <S, F> CallHandle adaptCallback(ResultCallback<S, F> callback) {
            return CallFactoryHolder.getInstance().enqueue(new CacheRequest(this, (BuilderMarker) null), callback);
        }
    }
}
