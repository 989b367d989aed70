/*
 * Closing contract that reports success as a boolean instead of throwing; TcpServer, TcpSocket and
 * UdpSocket implement it.
 */
package org.mivaro.core.interfaces;

public interface ICloseable {
	public boolean secureClose();
}
