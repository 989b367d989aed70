/*
 * Receives clients and errors from TcpServer.acceptForever; returning false from onClientConnected
 * ends the accept loop, while onTcpServerFailure's result is ignored.
 */
package org.mivaro.core.network;

import java.net.InetAddress;

import org.mivaro.core.exception.TcpException;

public interface ITcpServerListener {
	public boolean onClientConnected(TcpSocket socket, InetAddress address, int port);
	public boolean onTcpServerFailure(TcpServer server, TcpException e);
}
