/*
 * Relays RTP and RTCP datagrams between a media source and a consumer over a pair of UDP sockets.
 * setup opens the RTP socket and puts the RTCP socket on the next port up; start then reads both
 * asynchronously, so setup must succeed first. Each datagram reaches onMessageReceived, which
 * picks the protocol from the receiving socket and asks identify who sent it. Waiter traffic goes
 * to doWaiter, source traffic is forwarded to the consumer, and consumer traffic goes to the
 * source through sourceConnection. Subclasses supply identify, doWaiter and checkByeMessage.
 */
package net.ixvilin.arv.common.abstracts;

import java.net.InetAddress;
import java.net.SocketException;

import net.ixvilin.arv.common.interfaces.IChannel;
import net.ixvilin.arv.common.interfaces.ISource;
import net.ixvilin.arv.common.logging.ILogger;
import net.ixvilin.arv.common.logging.LoggingManager;

import org.mivaro.core.network.UdpSocket;

public abstract class BaseChannel implements IChannel {

	private ILogger log = LoggingManager.getLogger(getClass().getName());

	protected UdpSocket rtpSocket;
	protected UdpSocket rtcpSocket;
	protected String localPorts;
	protected SourceConnection sourceConnection;
	private boolean closed;
	protected volatile boolean setup;
	/**
	 * RTP and RTCP also serve as the port argument of sendToSource and sendToConsumer, selecting
	 * which socket or stream is used.
	 */
	protected static int RTP = 0;
	protected static int RTCP = 1;
	/**
	 * These are the values identify returns; any other value makes doRtp and doRtcp drop the
	 * packet.
	 */
	protected static int FROM_SOURCE = 10;
	protected static int FROM_CONS = 11;
	protected static int FROM_WAITER = 12;
	protected ISource source;

	public BaseChannel(ISource source) {
		this.source = source;

	}

	public String IP() {
		return source.getIP();
	}

	public void setup() {
		// Does nothing once setup is true. A failed attempt leaves setup false, so setup can be
		// called again.
		if (!setup)
			try {
				rtpSocket = new UdpSocket(this);
				// RTCP must sit on the RTP port plus one, e.g. 50000 then 50001. If that port is
				// taken, the catch closes the RTP socket.
				rtcpSocket = new UdpSocket(rtpSocket.getLocalPort() + 1, this);
				// Produces a string such as "50000-50001".
				localPorts = rtpSocket.getLocalPort() + "-" + rtcpSocket.getLocalPort();
				setup = true;
			} catch (SocketException e) {
				log.error(e.getMessage(), e);
				if (rtpSocket != null)
					rtpSocket.close();
			}
	}

	@Override
	public boolean onMessageReceived(UdpSocket socket, InetAddress address, int port, byte[] buffer, int len) {
		// Any socket other than rtpSocket is treated as RTCP.
		int protocol = socket.equals(rtpSocket) ? RTP : RTCP;
		int from = identify(protocol, address, port);
		if (from == FROM_WAITER) {
			doWaiter(protocol, port, buffer, len);
		} else {
			if (protocol == RTP) {
				doRtp(from, buffer, len);
			} else {
				doRtcp(from, buffer, len);
			}
		}

		return true;

	}

	public abstract int identify(int protocol, InetAddress sourceAddress, int port);

	public abstract void doWaiter(int protocol, int port, byte[] buffer, int len);

	public abstract boolean checkByeMessage(byte[] buffer, int len);

	public void start() {
		// Both sockets are null until setup succeeds, so calling start earlier fails.
		rtpSocket.readForeverAsync(3000);
		rtcpSocket.readForeverAsync(30000);
	}

	public void doRtp(int from, byte[] buffer, int len) {
		if (from == FROM_SOURCE) {
			sendToConsumer(buffer, 0, len, RTP);
		} else if (from == FROM_CONS) {
			sendToSource(buffer, 0, len, RTP);
		}
	}

	public void doRtcp(int from, byte[] buffer, int len) {
		if (from == FROM_SOURCE) {
			sendToConsumer(buffer, 0, len, RTCP);
		} else if (from == FROM_CONS) {
			// Consumer RTCP reaches the source only when checkByeMessage accepts it, while source
			// RTCP is always forwarded.
			if (checkByeMessage(buffer, len)) {
				sendToSource(buffer, 0, len, RTCP);
			}
		}
	}

	@Override
	public void sendToSource(byte[] buffer, int offset, int len, int port) {
		if (port == RTP) {
			// sourceConnection must be set before consumer traffic arrives, because it supplies
			// the destination address and port.
			rtpSocket.write(sourceConnection.prepareRtpPacket(buffer, offset, len));
		} else if (port == RTCP) {
			rtcpSocket.write(sourceConnection.prepareRtcpPacket(buffer, offset, len));
		}
	}

	@Override
	public void sendToSource(String message, int port) {
		sendToSource(message.getBytes(), 0, message.length(), port);
	}

	@Override
	public void sendToConsumer(String message, int port) {
		sendToConsumer(message.getBytes(), 0, message.length(), port);
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

}
