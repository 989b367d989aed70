/*
 * Base checked exception for UDP errors, optionally chaining a cause.
 */
package org.mivaro.core.exception;

public class UdpException extends Exception {

	public UdpException(String message) {
		super(message);
	}

	public UdpException(String message, Throwable cause) {
		super(message, cause);
	}

}
