/*
 * Minimal logging contract with debug, info and error levels.
 */
package net.ixvilin.arv.common.logging;

public interface ILogger {
    void debug(String msg);
    void info(String msg);
    void error(String msg);
    void error(String msg, Throwable e);
}
