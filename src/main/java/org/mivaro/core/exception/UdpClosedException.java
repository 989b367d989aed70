/*
 * UdpException subtype with message-only and message-plus-cause constructors.
 */
package org.mivaro.core.exception;

public class UdpClosedException extends UdpException {

	public UdpClosedException(String message) {
		super(message);
	}

	public UdpClosedException(String message, Throwable cause) {
		super(message, cause);
	}

}
