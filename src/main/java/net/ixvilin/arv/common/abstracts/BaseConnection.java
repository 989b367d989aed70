/*
 * Holds the endpoint state shared by RTSP source and consumer connections: peer address, peer RTP
 * and RTCP ports, local fallback ports, host, flags and the TCP control socket. prepareRtpPacket
 * and prepareRtcpPacket turn a buffer slice into a UDP datagram aimed at the peer. equalsRtp and
 * equalsRtcp let a channel match an incoming datagram's sender to this connection. Subclasses add
 * the RTSP exchange, onError and the TCP listener callbacks.
 */
package net.ixvilin.arv.common.abstracts;

import java.net.DatagramPacket;
import java.net.InetAddress;

import net.ixvilin.arv.common.interfaces.IChannel;

import org.mivaro.core.interfaces.ICloseable;
import org.mivaro.core.network.ITcpSocketListener;
import org.mivaro.core.network.TcpSocket;

public abstract class BaseConnection implements ITcpSocketListener, ICloseable {

	protected InetAddress address;
	private int rtpPort;
	private int rtcpPort;
	private String host;
	private int localRtpPort;
	private int localRtcpPort;
	/**
	 * The flags are volatile so that socket threads see changes without locking.
	 */
	private volatile boolean received = false;
	protected IChannel channel;
	protected volatile boolean closed;

	protected TcpSocket tcpSocket;

	public BaseConnection() {
		super();
	}

	public abstract void onError();

	public DatagramPacket prepareRtpPacket(byte[] buffer, int offset, int len) {
		// A peer port of 0 means none was set, so the local port is used instead: with rtpPort 0
		// and localRtpPort 50000, the packet goes to address:50000.
		return new DatagramPacket(buffer, offset, len, address, rtpPort == 0 ? localRtpPort : rtpPort);
	}

	public DatagramPacket prepareRtcpPacket(byte[] buffer, int offset, int len) {
		return new DatagramPacket(buffer, offset, len, address, rtcpPort == 0 ? localRtcpPort : rtcpPort);
	}

	public int getRtpPort() {
		return rtpPort;
	}

	/**
	 * Both address and port must match, so while rtpPort is still 0 only a datagram from port 0
	 * matches.
	 */
	public boolean equalsRtp(InetAddress address, int port) {
		return address.equals(this.address) && port == rtpPort;
	}

	public boolean equalsRtcp(InetAddress address, int port) {
		return address.equals(this.address) && port == rtcpPort;
	}

	public void setRtpPort(int port) {
		this.rtpPort = port;
	}

	public int getRtcpPort() {
		return rtcpPort;
	}

	public void setRtcpPort(int port) {
		this.rtcpPort = port;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public boolean isReceived() {
		return received;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getLocalRtpPort() {
		return localRtpPort;
	}

	public void setLocalRtpPort(int localRtpPort) {
		this.localRtpPort = localRtpPort;
	}

	public int getLocalRtcpPort() {
		return localRtcpPort;
	}

	public void setLocalRtcpPort(int localRtcpPort) {
		this.localRtcpPort = localRtcpPort;
	}
}
