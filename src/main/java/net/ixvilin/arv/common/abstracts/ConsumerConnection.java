/*
 * Serves one RTSP client over its TCP control socket and forwards that client's requests to the
 * channel. The constructor registers this object as the socket's listener and sets its timeouts.
 * Each incoming message is parsed, its CSeq is remembered, and handleRequest gets a response from
 * channel.rtspRequest, adjusts it for this client and writes it back. Parse errors, TCP failures,
 * write errors and idle timeouts all go through onError, which reports to the channel and closes
 * the connection once. channel must be set before the first message arrives.
 */
package net.ixvilin.arv.common.abstracts;

import net.ixvilin.arv.common.exception.ConsumerConnectionException;
import net.ixvilin.arv.common.exception.NullRtspPackageException;
import net.ixvilin.arv.common.logging.ILogger;
import net.ixvilin.arv.common.logging.LoggingManager;
import net.ixvilin.arv.common.rtsp.RtspRequest;
import net.ixvilin.arv.common.rtsp.RtspResponse;
import net.ixvilin.arv.common.rtsp.RtspType;

import org.mivaro.core.exception.TcpException;
import org.mivaro.core.exception.TcpSocketNothingToReadException;
import org.mivaro.core.exception.TcpSocketWriteException;
import org.mivaro.core.network.TcpSocket;

public abstract class ConsumerConnection extends BaseConnection {

	private ILogger log = LoggingManager.getLogger(getClass().getName());

	private String cSeq;

	public ConsumerConnection(TcpSocket tcpSocket) {

		this.tcpSocket = tcpSocket;
		tcpSocket.setListener(this);
		// The forever value is later set to 0 once a PLAY has been answered.
		tcpSocket.setReadTo(7000);
		tcpSocket.setForeverTo(9000);
		address = tcpSocket.getInetAddress();

	}

	public abstract boolean init() throws ConsumerConnectionException;

	public RtspRequest read() {
		RtspRequest request;
		try {
			// Returns null when nothing arrives or the text is not an RTSP package; cSeq changes
			// only on success.
			request = new RtspRequest(tcpSocket.read(5000));
			cSeq = request.getcSeq();
			return request;
		} catch (TcpSocketNothingToReadException | NullRtspPackageException e) {
			log.error(e.getMessage());
		}
		return null;
	}

	@Override
	public void onMessageReceived(TcpSocket tcpSocket, String message) {
		try {
			RtspRequest request = new RtspRequest(message);
			cSeq = request.getcSeq();
			// A message that parses but has no recognised type counts as an error and closes the
			// connection.
			if (request.getType() == null) {
				onError();
			} else {
				handleRequest(request);
			}
		} catch (NullRtspPackageException e) {
			log.error(e.getMessage());
			onError();
		}
	}

	@Override
	public void onNothingToRead(TcpSocket tcpSocket, int timeout) {
		// An idle timeout after close is ignored; before close it is treated as an error.
		if (!closed) {
			onError();
		}
	}

	public void handleRequest(RtspRequest request) {
		// clientPort stays empty except for SETUP.
		String clientPort = "";

		// Agent and client port are captured before the channel call so the reply can echo the
		// client's own values.
		String agent = request.getAgent();
		if (request.getType() == RtspType.SETUP) {
			clientPort = request.getClientPort();
		}
		RtspResponse response;

		response = channel.rtspRequest(this, request);

		if (response != null) {
			if (request.getType() == RtspType.SETUP) {
				// For SETUP the reply gets this client's address as destination and its own
				// client_port back, replacing whatever the channel's response held.
				response.replaceDest(address.getHostAddress());
				response.replaceCP(clientPort);
			} else if (request.getType() == RtspType.PLAY) {
				// After PLAY, the forever timeout from the constructor is replaced with 0.
				tcpSocket.setForeverTo(0);
			}
			// cSeq is the field value, i.e. the CSeq of the most recently parsed request.
			response.replaceCSeq(cSeq);
			response.replaceAgent(agent);

			send(response);
			// TEARDOWN closes only after the reply has been written. A null response skips both
			// the reply and the close.
			if (request.getType() == RtspType.TEARDOWN) {
				secureClose();
			}
		}
	}

	@Override
	public void onError() { // when tcp err or rtsp inStream problem
		if (!closed) {
			channel.onConsumerError(this);
			secureClose();
		}
	}

	@Override
	public void onTcpFailure(TcpSocket tcpSocket, TcpException e) {
		onError();
	}

	@Override
	public synchronized boolean secureClose() {
		// The synchronized check on closed makes the socket close run only once, however many
		// errors arrive.
		if (!closed) {
			setClosed(true);
			tcpSocket.secureClose();
		}
		return true;
	}

	public void send(RtspResponse response) {
		try {
			// A failed write goes through onError, which notifies the channel and closes the
			// connection.
			tcpSocket.write(response.getBase());
		} catch (TcpSocketWriteException e) {
			log.error(e.getMessage());
			onError();
		}
	}

}
