/*
 * Thin static wrappers over android.util.Log: each method prefixes the caller's module name
 * through buildTag and forwards to the matching log level, while logDebug drops its message.
 */
package app.log;

import android.util.Log;

/**
 * Security logger; every tag is prefixed with "SecurityComp10200300: ".
 */
public class SecurityLogger {

    /**
     * For module "Net" the tag becomes "SecurityComp10200300: Net", so every level shares the same
     * prefix.
     */
    public static String buildTag(String module) {
        return "SecurityComp10200300: " + module;
    }

    public static void logInfo(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(buildTag(tag), msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(buildTag(tag), msg, t);
    }

    public static void logErrorMessage(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }

    // Debug output is discarded.
    public static void logDebug(String tag, String msg) {
    }
}
