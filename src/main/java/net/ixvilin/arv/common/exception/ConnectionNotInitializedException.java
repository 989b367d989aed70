/*
 * Checked exception that carries a message string and no wrapped cause.
 */
package net.ixvilin.arv.common.exception;

public class ConnectionNotInitializedException extends Exception {
    public ConnectionNotInitializedException(String message) {
        super(message);
    }
}
