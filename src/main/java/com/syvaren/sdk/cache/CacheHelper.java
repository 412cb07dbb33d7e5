package com.syvaren.sdk.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads kept per key until they are taken or their time runs out.
 */
public class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();
    private final Map<String, List<Object>> ads = new HashMap<>();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String key, CacheAd<?> ad, long timeoutMs) {
        if (key == null || ad == null) return;
        ad.expireAt = System.currentTimeMillis() + timeoutMs;
        List<Object> list = ads.get(key);
        if (list == null) {
            list = new ArrayList<>();
            ads.put(key, list);
        }
        list.add(ad);
    }

    /**
     * The live list of the key's unexpired ads (CacheAd.pickBest takes one out of it), or null
     * when there is none.
     */
    public synchronized List<Object> get(String key) {
        List<Object> list = ads.get(key);
        if (list == null) return null;
        long now = System.currentTimeMillis();
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            if (((CacheAd<?>) it.next()).expireAt <= now) it.remove();
        }
        if (list.isEmpty()) {
            ads.remove(key);
            return null;
        }
        return list;
    }

    public boolean has(String key) {
        return get(key) != null;
    }
}
