/*
 * Tries items in order until one fills, under one timeout for the whole run. With a BidSelector,
 * start groups items by selector priority and loads each group through its own ParallelLoader,
 * lowest priority number first; without one it loads pendingItems one at a time. Each step reports
 * through a one-shot GroupCallback. Success goes to deliver, which calls the caller once. Failure
 * or no ad goes to onResult, which starts the next group or item, or fails the caller when none
 * are left. TimeoutHandler ends the run with code 1002.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 2.按照从高阶到低阶的顺序，请求广告填充
 */
public class SequentialLoader<I, O> {

    /**
     * Set only by the timeout; once true, results and further steps are ignored.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Consumed from the front by loadNextItem, so the list passed in is emptied as items are
     * tried.
     */
    public final List<I> pendingItems;
    public final long timeoutMillis;
    public final Handler handler;
    public AdCallback<I, O> callback;
    public BidSelector<I, O> selector;
    /**
     * Remaining group keys in load order; each step removes the first.
     */
    public List<Integer> priorities;
    public Map<Integer, List<I>> groups;

    public SequentialLoader(List<I> pendingItems, long timeoutMillis) {
        this.pendingItems = pendingItems;
        this.timeoutMillis = timeoutMillis;
        this.handler = new TimeoutHandler<>(this);
    }

    public final void onResult(int code, String errorMsg, AdRequester<I, O> loader, boolean grouping) {
        if (finished.get()) {
            return;
        }
        // When nothing is left to try, the caller receives the code and message of the last failed
        // step.
        if (grouping && priorities.isEmpty()) {
            if (callback != null) {
                callback.onFailed(code, errorMsg);
                callback = null;
            }
            return;
        }
        if (!grouping && pendingItems.isEmpty()) {
            if (callback != null) {
                callback.onFailed(code, errorMsg);
                callback = null;
            }
            return;
        }
        if (grouping) {
            int priority = -1;
            try {
                // An empty list leaves priority at -1, so the group lookup would find nothing for
                // that key.
                priority = priorities.remove(0);
            } catch (Throwable ignore) {
            }
            loadGroup(groups.get(priority), loader);
        } else {
            loadNextItem(loader);
        }
    }

    public void start(BidSelector<I, O> selector, AdRequester<I, O> loader, AdCallback<I, O> callback) {
        this.selector = selector;
        this.callback = callback;
        // A null or empty list ends at once with onNoAd and no timeout.
        if (pendingItems == null || pendingItems.isEmpty()) {
            if (null != this.callback) {
                this.callback.onNoAd();
                this.callback = null;
            }
            this.selector = null;
            return;

        }

        // Groups items by priority so items with equal priority load together in parallel. Without
        // a selector, groups stays null and the items load one after another.
        if (selector != null) {
            groups = new HashMap<>();
            for (int i = 0; i < pendingItems.size(); i++) {
                I item = pendingItems.get(i);
                int priority = selector.getPriority(item);
                List<I> group = groups.get(priority);
                if (null == group) {
                    group = new ArrayList<>();
                    groups.put(priority, group);
                }
                group.add(item);
            }
            priorities = new ArrayList<>(groups.keySet());
            // Ascending sort, so the lowest priority number loads first; for priorities 50, 10, 30
            // the order is 10, 30, 50. This subtraction can overflow for extreme values.
            Collections.sort(priorities, (o1, o2) -> o1 - o2);
        }

        // With a null loader nothing is requested and the callback is never called.
        if (null != loader) {
            if (timeoutMillis > 0) {
                // finished is reset only here, when a timeout is scheduled.
                finished.set(false);
                handler.sendEmptyMessageDelayed(0, timeoutMillis);
            }
            if (groups != null) {
                loadGroup(groups.get(priorities.remove(0)), loader);
            } else {
                loadNextItem(loader);
            }
        }
    }

    public final void deliver(@NonNull I item, @NonNull O entry) {
        if (finished.get()) {
            return;
        }
        if (null != callback) {
            callback.onSuccess(item, entry);
            callback = null;
        }
    }

    public final void loadNextItem(AdRequester<I, O> loader) {
        if (finished.get()) {
            return;
        }
        if (null == loader) {
            return;
        }
        I curItem = pendingItems.remove(0);
        // A null item ends the chain without calling the callback, leaving the timeout to report.
        if (null == curItem) {
            return;
        }
        loader.loadAd(curItem, new GroupCallback<I, O>(this, loader, false));
    }

    public final void loadGroup(List<I> group, AdRequester<I, O> loader) {
        if (finished.get()) {
            return;
        }
        if (null == loader) {
            return;
        }
        // Each group gets the same timeoutMillis as the overall timer, which was scheduled
        // earlier. A group that runs until its own timeout therefore leaves no time for the next
        // group, and the overall 1002 failure arrives first.
        new ParallelLoader<I, O>(group, timeoutMillis).load(selector, loader, new GroupCallback<I, O>(this, loader, true));
    }

    public static class GroupCallback<I, O> implements AdCallback<I, O> {
        public SequentialLoader<I, O> owner;
        public AdRequester<I, O> loader;
        public boolean fromGroup = true;

        public GroupCallback(SequentialLoader<I, O> owner, AdRequester<I, O> loader, boolean fromGroup) {
            this.owner = owner;
            this.loader = loader;
            this.fromGroup = fromGroup;
        }

        @Override
        public void onNoAd() {
            // No ad counts as a failed step with code 0, so the next group or item is tried.
            onFailed(0, "");
        }

        @Override
        public void onSuccess(@NonNull I item, @NonNull O entry) {
            if (owner != null) {
                owner.deliver(item, entry);
                // Clearing owner makes each GroupCallback report at most once; any later success
                // or failure on it is dropped.
                owner = null;
            }
        }

        @Override
        public void onFailed(int code, String errorMsg) {
            if (owner != null) {
                owner.onResult(code, errorMsg, loader, fromGroup);
                owner = null;
                loader = null;
            }
        }
    }

    public static class TimeoutHandler<I, O> extends Handler {
        public SoftReference<SequentialLoader<I, O>> ownerRef;

        public TimeoutHandler(SequentialLoader<I, O> owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SequentialLoader<I, O> owner = ownerRef.get();
            if (null == owner) {
                return;
            }
            // Marking finished before failing stops onResult, deliver and both load methods from
            // acting on answers that arrive later.
            owner.finished.set(true);
            if (null != owner.callback) {
                owner.callback.onFailed(1002, "加载超时！");
                owner.callback = null;
            }
        }
    }
}
