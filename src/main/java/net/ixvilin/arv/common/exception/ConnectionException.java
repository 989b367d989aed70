/*
 * Checked exception holding only a message; IChannel.open(String) declares it.
 */
package net.ixvilin.arv.common.exception;

public class ConnectionException extends Exception {

    public ConnectionException(String message){
        super(message);
    }
}
