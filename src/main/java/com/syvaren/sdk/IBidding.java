package com.syvaren.sdk;

import java.util.Map;

/**
 * An ad that takes part in bidding. Prices are in cents. biddingSuccess gets key 1 (own price) and
 * 2 (second price); biddingFailed gets key 1 (winning price), 3 (reason: 1 lost, 101 late), 4 and 5
 * (the winner's platform code and name).
 */
public interface IBidding {
    int getECPM();

    void biddingSuccess(Map<Integer, Object> info);

    void biddingFailed(Map<Integer, Object> info);
}
