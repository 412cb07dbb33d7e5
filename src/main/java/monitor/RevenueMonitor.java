package monitor;

import java.util.Locale;

/**
 * The ad revenue this user brought in since start: each exposure adds its share of the eCPM.
 */
public final class RevenueMonitor {
    private static double revenue = 0;

    private RevenueMonitor() {
    }

    /** The revenue, in yuan, of one exposure at this eCPM (yuan per thousand); it is added to the total. */
    public static synchronized String calcRevenue(double price) {
        // An eCPM of 12.5 gives 0.0125 here and "0.01250" as the result.
        double one = price / 1000;
        revenue += one;
        return String.format(Locale.US, "%.5f", one);
    }

    /** The revenue per user so far, in yuan. */
    public static synchronized float getArpu() {
        return (float) revenue;
    }
}
