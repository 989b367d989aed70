/*
 * Checked exception with a message; TcpServer and UdpSocket receive it from
 * XThread.createAndStart.
 */
package org.mivaro.core.exception;

public class XThreadException extends Exception {

	public XThreadException(String message) {
		super(message);
	}

}
