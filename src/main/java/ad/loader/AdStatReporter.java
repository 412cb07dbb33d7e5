/*
 * Declares a static reporting hook taking a load listener, result code and message.
 */
package ad.loader;

public final class AdStatReporter<T> {

    public static void report(AdLoadListener<?> listener, int code, String msg) {

    }
}
