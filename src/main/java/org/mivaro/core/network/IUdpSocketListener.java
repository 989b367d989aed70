/*
 * Callbacks for UdpSocket.readForever: returning false from onMessageReceived or onNothingToRead
 * stops the loop, and onUdpSocketClosed fires when a receive fails.
 */
package org.mivaro.core.network;

import java.net.InetAddress;

public interface IUdpSocketListener {
	public boolean onMessageReceived(UdpSocket socket, InetAddress address, int port, byte[] buffer, int length);
	public boolean onNothingToRead();
	public boolean onUdpError(Exception exception);
	public void onUdpSocketClosed();
}
