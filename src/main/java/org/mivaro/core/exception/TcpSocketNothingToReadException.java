/*
 * Thrown by TcpSocket's read methods when a read yields no bytes.
 */
package org.mivaro.core.exception;

public class TcpSocketNothingToReadException extends TcpException {

	public TcpSocketNothingToReadException(String message) {
		super(message);
	}

}
