/*
 * Wraps a ServerSocket so that each accepted connection comes back as a TcpSocket whose streams
 * are already open. Clients are handed one at a time to an ITcpServerListener, either on the
 * caller's thread through acceptForever or on an XThread from acceptForeverAsync, which is kept in
 * acceptThread. secureClose stops that thread before closing the listening socket, and any close
 * failure is logged and reported as false.
 */
package org.mivaro.core.network;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;

import org.mivaro.core.exception.TcpException;
import org.mivaro.core.exception.UnknownException;
import org.mivaro.core.exception.XThreadException;
import org.mivaro.core.interfaces.ICloseable;
import org.mivaro.core.log.LogManager;
import org.mivaro.core.log.Logger;
import org.mivaro.core.thread.RunMethod;
import org.mivaro.core.thread.XRunnable;
import org.mivaro.core.thread.XThread;

@XRunnable
public class TcpServer extends ServerSocket implements ICloseable {

	Logger log = LogManager.getLogger(TcpServer.class.getName());

	private XThread acceptThread;

	public TcpServer(int port) throws IOException {
		super(port);
	}

	@Override
	public boolean secureClose() {
		try {
			// The accept thread is stopped first; closing a ServerSocket also makes any accept
			// still blocked on it throw, which ends acceptForever through its failure path.
			if(acceptThread != null && acceptThread.isAlive())
				acceptThread.secureClose();
			close();
			return true;
		} catch (IOException e) {
			log.error(e);
			return false;
		}
	}
	
	/**
	 * timeout is SO_TIMEOUT in ms, with 0 meaning wait forever. It stays set for later accept() calls,
	 * and a timeout surfaces as TcpException.
	 */
	public TcpSocket accept(int timeout) throws TcpException {
		try {
			log.info("Listening on port: "+ this.getLocalPort());
			setSoTimeout(timeout);
			return accept();
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			throw new TcpException(e.getMessage());
		}
	}

	@Override
	public TcpSocket accept() throws IOException {
		if (isClosed())
			throw new SocketException("Socket is closed");
		if (!isBound())
			throw new SocketException("Socket is not bound yet");
		// Overriding accept lets implAccept bind the connection into a TcpSocket; init then opens
		// its streams with no listener and zero timeouts, which callers can change later with the
		// setters or another init call.
		TcpSocket s = new TcpSocket();
		implAccept(s);
		s.init(null, 0, 0);
		return s;
	}

	@RunMethod
	public void acceptForever(ITcpServerListener listener) {
		do {
			try{
				// Timeout 0 blocks until a client arrives, so the loop ends only when the listener
				// returns false or an exception occurs.
				TcpSocket client = accept(0);
				log.info("Connected client from - "+client.getInetAddress().getHostAddress()+":"+client.getPort());
				if(!listener.onClientConnected(client, client.getInetAddress(), client.getPort()))
					break;
			}catch(Exception e){
				log.debug("catched an exception");
				TcpException ex;
				if(e instanceof TcpException){
					ex = (TcpException)e;
				}else{
					// Other errors, such as a runtime exception thrown inside the listener, are
					// wrapped so the failure callback always receives a TcpException; whatever it
					// returns, the loop then ends.
					ex = new UnknownException(e, "Some error occurred while waiting clients.");
				}
				listener.onTcpServerFailure(this, ex);
				break;
			}
		}while(true);
	}
	
	public XThread acceptForeverAsync(ITcpServerListener listener) throws XThreadException {
		// The server and the listener go to XThread.createAndStart, and the resulting thread is
		// stored so that secureClose can stop it.
		return acceptThread = XThread.createAndStart(this, listener);
	}

	public XThread getAcceptThread() {
		return acceptThread;
	}

	public void setAcceptThread(XThread acceptThread) {
		this.acceptThread = acceptThread;
	}
	
}
