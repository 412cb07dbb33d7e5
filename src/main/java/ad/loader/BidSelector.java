/*
 * Chooses one request from a map of candidate results and gives each request a priority.
 */
package ad.loader;

import java.util.concurrent.ConcurrentMap;

public interface BidSelector<I, O> {
    I pickBest(ConcurrentMap<I, O> candidates);

    Integer getPriority(I param);
}
