/*
 * Raw listener that receives a buffer plus its count of valid bytes from TcpSocket's byte readers.
 */
package org.mivaro.core.network;

public interface ITcpSocketRawListener extends BaseTcpSocketListener {
	public void onMessageReceived(TcpSocket socket, byte[] buffer, int length);
}
