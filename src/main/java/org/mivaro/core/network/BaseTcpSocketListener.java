/*
 * Callbacks shared by text and raw TCP listeners; TcpSocket's reader threads report failures
 * through onTcpFailure.
 */
package org.mivaro.core.network;

import org.mivaro.core.exception.TcpException;

public interface BaseTcpSocketListener {
	public void onNothingToRead(TcpSocket socket, int timeout);
	public void onTcpFailure(TcpSocket socket, TcpException e);
}
