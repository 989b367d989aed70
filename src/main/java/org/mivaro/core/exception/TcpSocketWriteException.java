/*
 * Thrown by TcpSocket's write methods when the output stream fails.
 */
package org.mivaro.core.exception;

public class TcpSocketWriteException extends TcpException {

	public TcpSocketWriteException(String message) {
		super(message);
	}

}
