/*
 * Factory for named ILogger instances; LoggingManager delegates to it.
 */
package net.ixvilin.arv.common.logging;

public interface ILoggerBuilder {
    ILogger getLogger(String loggerName);
}
