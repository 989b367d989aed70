/*
 * Checked exception built from a message string alone, without a cause.
 */
package net.ixvilin.arv.common.exception;

public class ConsumerConnectionException extends Exception {
    public ConsumerConnectionException(String message) {
        super(message);
    }
}
