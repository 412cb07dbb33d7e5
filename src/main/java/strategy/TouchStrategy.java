package strategy;

import java.util.Random;

/**
 * Drops a share of ad requests to spare the user (体验优化): the rate is a percentage, 0 lets
 * every request through and 100 none.
 */
public final class TouchStrategy {
    private static final Random random = new Random();

    private TouchStrategy() {
    }

    public static boolean isAllowed(int dropRate) {
        // nextInt(100) gives 0 to 99. A rate of 30 lets 70 of 100 draws through, a rate of 0 or
        // below lets all through, and 100 or above lets none through.
        return random.nextInt(100) >= dropRate;
    }

    public static boolean shouldLoad(int dropRate) {
        return isAllowed(dropRate);
    }
}
