package com.syvaren.sdk.cache;

import java.util.List;

/**
 * A loaded ad kept for a later show, with the price and priority it was loaded at and a tag the
 * app attaches (its own slot description).
 */
public class CacheAd<T> {
    public final String slotCode;
    public final double price;
    public final int priority;
    public final T ad;
    long expireAt;
    private Object tag;

    public CacheAd(String slotCode, double price, int priority, T ad) {
        this.slotCode = slotCode;
        this.price = price;
        this.priority = priority;
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Takes the best entry out of a list CacheHelper.get returned: the highest price, then the
     * lowest priority number. Null when the list holds none.
     */
    public static CacheAd pickBest(List<Object> ads) {
        if (ads == null) return null;
        synchronized (ads) {
            CacheAd best = null;
            for (Object o : ads) {
                if (!(o instanceof CacheAd)) continue;
                CacheAd c = (CacheAd) o;
                if (best == null || c.price > best.price || (c.price == best.price && c.priority < best.priority)) {
                    best = c;
                }
            }
            ads.remove(best);
            return best;
        }
    }
}
