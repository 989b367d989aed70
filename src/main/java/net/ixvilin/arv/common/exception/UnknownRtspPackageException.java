/*
 * Checked exception storing only the given message, with no wrapped cause.
 */
package net.ixvilin.arv.common.exception;

public class UnknownRtspPackageException extends Exception{
    public UnknownRtspPackageException(String message) {
        super(message);
    }
}
