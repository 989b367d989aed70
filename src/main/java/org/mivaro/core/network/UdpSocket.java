/*
 * Extends DatagramSocket with single reads that turn errors into null returns, and a receive loop
 * that hands each datagram to an IUdpSocketListener. readForever runs either on the caller's
 * thread or, through readForeverAsync, on an XThread kept in readThread. The volatile run flag
 * lets secureClose end the loop from another thread, and closing the socket also makes a pending
 * receive fail. The listener's boolean returns decide whether the loop goes on.
 */
package org.mivaro.core.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.mivaro.core.exception.XThreadException;
import org.mivaro.core.interfaces.ICloseable;
import org.mivaro.core.log.LogManager;
import org.mivaro.core.log.Logger;
import org.mivaro.core.thread.RunMethod;
import org.mivaro.core.thread.XRunnable;
import org.mivaro.core.thread.XThread;

@XRunnable
public class UdpSocket extends DatagramSocket implements ICloseable {
	
	private Logger log = LogManager.getLogger(this.getClass().getName());
	private IUdpSocketListener listener;

	private XThread readThread;
	/**
	 * Written by readForever and secureClose on different threads; the loop checks it after each
	 * receive or timeout.
	 */
	private volatile boolean run = false;

	public UdpSocket(int port, IUdpSocketListener listener)
			throws SocketException {
		super(port);
		setListener(listener);
	}
	
	public UdpSocket(IUdpSocketListener listener) throws SocketException {
		this(0, listener);
	}
	
	public DatagramPacket read(int timeout) {
		// A new 2048-byte buffer on each call; receive truncates longer datagrams to fit it.
		byte[] buffer = new byte[2048];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
			setSoTimeout(timeout);
			// read(packet) returns null for non-timeout errors, so this method can return null on
			// that path too. The timeout is reset only after a receive that does not time out.
			packet = read(packet);
			setSoTimeout(0);
			return packet;
		} catch (SocketException e) {
			log.error(e);
			if (listener != null)
				listener.onUdpSocketClosed();
			return null;
		} catch (SocketTimeoutException e) {
			log.error(e);
			return null;
		}
	}
	
	public DatagramPacket read(DatagramPacket packet) throws SocketTimeoutException {
		try {
			receive(packet);
			return packet;
		} catch (IOException e) {
			// Timeouts are rethrown so callers can tell them apart from other failures, which all
			// become null; receiving on a closed socket ends up here.
			if (e instanceof SocketTimeoutException) {
				throw (SocketTimeoutException) e;
			} else {
				log.error(e);
				return null;
			}
		}
	}

	public boolean write(DatagramPacket packet) {
		try {
			send(packet);
		} catch (IOException e) {
			log.error(e);
			return false;
		}
		return true;
	}
	
	@RunMethod
	public void readForever(int timeout) {
		run = true;
		byte[] buffer = new byte[2048];
		// One packet and one buffer are reused for every receive, so the array passed to the
		// listener is overwritten by the next datagram. A listener must copy any data it keeps.
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		try {
			// timeout applies to every receive; a timeout calls onNothingToRead instead of ending the
			// loop.
			setSoTimeout(timeout);
			do {
				try {
					DatagramPacket rcv = read(packet);
					if(listener != null){
						// if something received
						if(rcv != null){
							if (!listener.onMessageReceived(this, rcv.getAddress(),
									rcv.getPort(), rcv.getData(), rcv.getLength())){
								run = false;
								setSoTimeout(0);
								break;
							}
						}else{
							listener.onUdpSocketClosed();
							run = false;
							setSoTimeout(0);
							break;
						}
					}else{
						// With no listener, datagrams are read and dropped until an error occurs
						// or secureClose clears run.
						if(rcv == null){
							run = false;
							setSoTimeout(0);
							break;
						}
					}
				} catch (SocketTimeoutException e) {
					// With no listener, a timeout simply starts another receive.
					if (listener != null)
						if (!listener.onNothingToRead()) {
							run = false;
							setSoTimeout(0);
							break;
						}
				}
			} while (run);
		} catch (SocketException e) {
			// Only setSoTimeout can throw here, for example when the socket is already closed; the
			// error goes to onUdpError rather than onUdpSocketClosed.
			log.error(e);
			if (listener != null)
				listener.onUdpError(e);
		}
	}
	
	public XThread readForeverAsync(int timeout) {
		try {
			// The socket and the timeout go to XThread.createAndStart. On failure the error is
			// logged, passed to the listener, and null is returned.
			return readThread = XThread.createAndStart(this, timeout);
		} catch (XThreadException e) {
			log.error(e);
		if(listener != null)
			listener.onUdpError(e);
		}
		return null;
	}

	public IUdpSocketListener getListener() {
		return listener;
	}

	public void setListener(IUdpSocketListener listener) {
		this.listener = listener;
	}

	public boolean secureClose() {
		// run is cleared and the socket closed before the thread is stopped. A blocked receive
		// then fails, so the loop exits through onUdpSocketClosed.
		run = false;
		log.info("Udp Socket Closing /port:" + this.getLocalPort() + " /readerThread:" + (readThread!=null?readThread.getName():"none"));
		this.close();
		if(readThread != null){
			return readThread.secureClose();
		}
		return true;
	}

	public XThread getReadThread() {
		return readThread;
	}

	public void setReadThread(XThread readThread) {
		this.readThread = readThread;
	}

}
