/*
 * Sends RTSP requests to the media source over tcpSocket and adapts the responses for a consumer.
 * The ISource constructor stores the source and throws unless the subclass's init returns true.
 * Every request method first runs checkRequest, which rejects calls made before the init flag is
 * set or after close, and adds credentials once auth is on. options detects auth from a 401,
 * records this proxy's content base and strips PAUSE from OPTIONS replies. describe keeps the
 * source's Content-Base, setup records the URL later used by teardown, and play swaps the source's
 * base for this one.
 */
package net.ixvilin.arv.common.abstracts;

import java.util.HashMap;

import net.ixvilin.arv.common.exception.ConnectionException;
import net.ixvilin.arv.common.exception.ConnectionNotInitializedException;
import net.ixvilin.arv.common.exception.SourceConnectionException;
import net.ixvilin.arv.common.interfaces.ISource;
import net.ixvilin.arv.common.logging.ILogger;
import net.ixvilin.arv.common.logging.LoggingManager;
import net.ixvilin.arv.common.rtsp.RtspRequest;
import net.ixvilin.arv.common.rtsp.RtspResponse;
import net.ixvilin.arv.common.rtsp.RtspType;
import net.ixvilin.arv.common.util.UrlUtil;

public abstract class SourceConnection extends BaseConnection {

	private ILogger log = LoggingManager.getLogger(getClass().getName());

	private HashMap<RtspType, RtspRequest> responses;
	private String contentBase;

	private ISource source;

	/**
	 * Set only through setInit; checkRequest refuses every request method while it is false.
	 */
	private volatile boolean init = false;
	protected boolean auth;
	private String selfContentBase;
	protected String registeredUrl = "";
	protected String rtspUrl;

	public SourceConnection() {

	}

	public SourceConnection(ISource source) throws SourceConnectionException, ConnectionException {

		setSource(source);

		// The no-argument constructor skips this check and leaves both the source and
		// initialisation to the caller.
		if (!init()) {
			throw new SourceConnectionException("Source connection couldn`t initialized!");
		}

	}

	public abstract boolean init() throws SourceConnectionException, ConnectionException;

	public RtspResponse send(RtspRequest request) {
		try {
			// Any failure, including a bad reply, is logged and turned into null.
			return new RtspResponse(tcpSocket.writeAndRead(request.getBase()));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	public synchronized void checkRequest(RtspRequest request) throws Exception {
		if (!init) {

			throw new ConnectionNotInitializedException("Method invocation before initialization error!");
		} else if (isClosed()) {
			throw new Exception("Source Connection is closed");
		} else if (auth) {
			request.addAuth(source.getAuth());
		}
	}

	public synchronized RtspResponse options(RtspRequest request) throws Exception {
		checkRequest(request);

		// OPTIONS and DESCRIBE always go to rtspUrl, whatever URL the consumer requested.
		request.replaceURL(rtspUrl);
		RtspResponse response = send(request);

		if (response == null) {
			throw new Exception("Rtsp response coudln`t recieved");
		}

		// On a 401 the request is resent once with credentials. auth then stays on, so
		// checkRequest adds credentials to every later request; a second 401 is returned as is.
		if (response.getStatusCode() == 401) {
			request.addAuth(source.getAuth());
			auth = true;
			response = send(request);
		}

		// The request URL is read after replaceURL; a URL ending in /cam1 gives a selfContentBase
		// ending in /cam1/.
		if (request.getUrl() != null) {
			selfContentBase = request.getUrl() + "/";
			setHost(UrlUtil.getIP(request.getUrl()));
		}

		if (request.getType() == RtspType.OPTIONS && response != null) {
			// Both separator forms are removed so PAUSE is dropped anywhere in the method list:
			// "OPTIONS, PAUSE, PLAY" becomes "OPTIONS, PLAY".
			response.replace("PAUSE, ", "");
			response.replace(", PAUSE", "");
		}

		return response;
	}

	public synchronized RtspResponse describe(RtspRequest request) throws Exception {
		RtspResponse response = options(request);
		if (response != null) {
			// Stores the source's own base, which play later replaces with selfContentBase.
			contentBase = response.getContentBase();
		}
		return response;
	}

	public synchronized RtspResponse setup(RtspRequest request) throws Exception {
		checkRequest(request);
		// Stores this request's URL so that teardown is sent to the URL of the last SETUP.
		registeredUrl = request.getUrl();
		RtspResponse response = send(request);

		if (response == null) {
			throw new Exception("Rtsp response coudln`t recieved");
		}
		// The reply's source is rewritten to the host recorded by options.
		response.replaceSource(getHost());

		return response;
	}

	public synchronized RtspResponse play(RtspRequest request) throws Exception {
		checkRequest(request);

		RtspResponse response = send(request);

		if (response == null) {
			throw new Exception("Rtsp response coudln`t recieved");
		}

		// The source's content base in the PLAY reply is rewritten so the consumer sees this
		// proxy's base instead.
		response.replace(contentBase, selfContentBase);
		return response;
	}

	public synchronized RtspResponse getParameter(RtspRequest request) throws Exception {
		checkRequest(request);

		RtspResponse response = send(request);

		if (response == null) {
			throw new Exception("Rtsp response coudln`t recieved");
		}

		return response;
	}

	public synchronized RtspResponse teardown(RtspRequest request) throws Exception {
		checkRequest(request);

		// The connection closes even when the send fails, and in that case null is returned
		// instead of an exception, unlike the other methods.
		request.replaceURL(registeredUrl);
		RtspResponse response = send(request);
		secureClose();

		return response;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	public ISource getSource() {
		return source;
	}

	public void setSource(ISource source) {
		this.source = source;
	}

}
