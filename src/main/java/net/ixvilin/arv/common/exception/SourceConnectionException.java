/*
 * Checked exception that takes just a message text, with no cause.
 */
package net.ixvilin.arv.common.exception;

public class SourceConnectionException extends Exception {
    public SourceConnectionException(String message) {
        super(message);
    }
}
