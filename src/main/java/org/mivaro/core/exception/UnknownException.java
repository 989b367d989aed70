package org.mivaro.core.exception;

/**
 * Wraps a non-TCP exception so that TCP listeners always receive a TcpException; the cause's
 * text follows the message.
 */
public class UnknownException extends TcpException {

	public UnknownException(Exception cause, String message) {
		super(message + " " + cause);
		initCause(cause);
	}

}
