/*
 * UdpException subtype with message-only and message-plus-cause constructors, for timeout cases.
 */
package org.mivaro.core.exception;

public class UdpTimeoutException extends UdpException {

	public UdpTimeoutException(String message) {
		super(message);
	}

	public UdpTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}

}
