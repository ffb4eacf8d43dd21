/*
 * Writes messages to standard error with an "[ERROR] " prefix. TrekTest captures that stream to
 * check task failures.
 */
package gg.normetro.client.util;

/**
 * The plug-ins' log.
 */
public final class Log {
    private Log() {
    }

    public static void error(String message) {
        System.err.println("[ERROR] " + message);
    }
}
