/*
 * Runs one request per item on a small thread pool, collects successes into results, and reports a
 * single outcome on the main thread. Each finished request decrements pendingCount, and the last
 * one posts a message with code 0 to ResultHandler. load also posts a delayed code-0 message as
 * the timeout. Whichever message arrives first sets finished, lets the BidSelector choose among
 * the results, calls the callback once and shuts the pool down.
 */
package com.calvoto.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import ad.loader.AdCallback;
import ad.loader.AdRequester;
import ad.loader.BidSelector;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 1.同时请求多个广告渠道的广告填充
 */
public class ParallelLoader<I, O> {
    /**
     * Set by the first delivered message; once true, late completions and further loadItem calls
     * do nothing.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final List<I> items;
    /**
     * Starts at the item count; reaching zero means every request has answered.
     */
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final Handler handler;
    public final long timeoutMillis;
    public final ConcurrentMap<I, O> results = new ConcurrentHashMap<>();
    public AdCallback<I, O> callback;
    public BidSelector<I, O> selector;
    public ExecutorService executor;

    public ParallelLoader(List<I> items, long timeoutMillis) {
        this.items = items;
        this.timeoutMillis = timeoutMillis;
        this.handler = new ResultHandler<>(this);
        // A null item list gets 5 threads; otherwise 1 or 2, so with three or more items some
        // wait in the queue.
        this.executor = Executors.newFixedThreadPool(null == items ? 5 : Math.max(1, Math.min(2, items.size())));
    }

    public final void onTaskFinished(int code, String errorMsg) {
        if (finished.get()) {
            return;
        }

        if (pendingCount.decrementAndGet() == 0) {
            // Cancels the pending timeout, which uses the same message code 0, so only this result
            // is delivered.
            handler.removeMessages(0);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = code;
            // Success and no-ad both pass "", so msg.obj is a String here, and when nothing is
            // selected the callback gets onFailed(code, "") rather than onNoAd. For example, two
            // items that both answer onNoAd give the caller onFailed(0, "").
            msg.obj = errorMsg;
            handler.sendMessage(msg);
        }
    }

    public void load(BidSelector<I, O> selector, AdRequester<I, O> loader,
                     AdCallback<I, O> callback) {
        this.selector = selector;
        this.callback = callback;
        finished.set(false);
        if (null == items || items.isEmpty()) {
            if (null != callback) {
                callback.onNoAd();
            }
            return;
        }
        if (timeoutMillis > 0) {
            // The timeout message has no obj, so on expiry with no selected result the callback
            // gets onNoAd.
            handler.sendEmptyMessageDelayed(0, timeoutMillis);
        }
        pendingCount.set(items.size());
        for (int i = 0; i < items.size(); i++) {
            try {
                // LoaderThread is used only as a Runnable; a pool thread calls its run. If execute
                // throws, as it does once the handler has set executor to null, the item loads on
                // the calling thread instead.
                executor.execute(new LoaderThread<>(items.get(i), loader, this));
            } catch (Throwable t) {
                loadItem(items.get(i), loader);
            }
        }
    }

    public final void loadItem(I item, AdRequester<I, O> loader) {
        if (isFinished()) {
            return;
        }
        // Returning here leaves pendingCount above zero, so only the timeout message can end the
        // load.
        if (null == loader || null == item) {
            return;
        }
        loader.loadAd(item, new AdCallback<I, O>() {
            @Override
            public void onNoAd() {
                onTaskFinished(0, "");
            }

            @Override
            public void onSuccess(@NonNull I item, @NonNull O entry) {
                // Results are still stored after finished is set, which is why the handler hands
                // the selector a copy.
                results.put(item, entry);
                onTaskFinished(0, "");
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                onTaskFinished(code, errorMsg);
            }
        });
    }

    public final boolean isFinished() {
        return finished.get();
    }

    public static class LoaderThread<I, O> extends Thread {
        public final I item;
        public final AdRequester<I, O> loader;
        public final ParallelLoader<I, O> owner;

        public LoaderThread(I item, AdRequester<I, O> loader, ParallelLoader<I, O> owner) {
            this.item = item;
            this.loader = loader;
            this.owner = owner;
        }

        @Override
        public void run() {
            if (null != owner) {
                owner.loadItem(item, loader);
            }
        }
    }

    public static class ResultHandler<I, O> extends Handler {
        public SoftReference<ParallelLoader<I, O>> ownerRef;

        public ResultHandler(ParallelLoader<I, O> owner) {
            // Bound to the main looper, so every callback below runs on the main thread; the owner
            // is held only through a soft reference.
            super(Looper.getMainLooper());
            this.ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ParallelLoader<I, O> owner = ownerRef.get();
            if (null == owner) {
                return;
            }
            // Only the first message delivers; a finish posted while the timeout ran is dropped.
            if (owner.finished.getAndSet(true)) {
                return;
            }
            if (null == owner.callback) {
                return;
            }
            I best = null;
            if (null != owner.selector) {
                best = owner.selector.pickBest(new ConcurrentHashMap<>(owner.results));
            }
            try {
                if (best != null) {
                    owner.callback.onSuccess(best, Objects.requireNonNull(owner.results.get(best)));
                } else if (msg.obj instanceof String) {
                    owner.callback.onFailed(msg.arg1, (String) msg.obj);
                } else {
                    owner.callback.onNoAd();
                }
            } catch (Exception e) {
                // An exception from the callback or from requireNonNull is reported as failure
                // 1005 with its message.
                owner.callback.onFailed(1005, e.getMessage());
            }
            // After this, a later load on the same instance runs each item inline, since the pool
            // is gone.
            owner.results.clear();
            try {
                owner.executor.shutdown();
                owner.executor = null;
            } catch (Throwable ignore) {
            }
        }
    }
}
