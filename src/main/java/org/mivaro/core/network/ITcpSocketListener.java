/*
 * Text listener; TcpSocket.readForeverAsync passes each decoded read, or null after a failed one.
 */
package org.mivaro.core.network;

public interface ITcpSocketListener extends BaseTcpSocketListener {
	public void onMessageReceived(TcpSocket socket, String message);
}
