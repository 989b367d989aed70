/*
 * Hands out named loggers from a globally assignable builder.
 */
package net.ixvilin.arv.common.logging;

public class LoggingManager {

    public static ILoggerBuilder defaultBuilder;

    public static ILogger getLogger(String name) {
        if (defaultBuilder != null) {
            return defaultBuilder.getLogger(name);
        }

        // With no builder assigned, callers get null and must check.
        return null;
    }
}
