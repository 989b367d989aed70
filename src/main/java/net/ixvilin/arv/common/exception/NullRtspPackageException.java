/*
 * Checked exception whose only content is the message passed in.
 */
package net.ixvilin.arv.common.exception;

public class NullRtspPackageException extends Exception {
    public NullRtspPackageException(String message) {
        super(message);
    }
}
