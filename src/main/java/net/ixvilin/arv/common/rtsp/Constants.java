/*
 * Holds the RTSP method names, header names and separators that the request and response parsers
 * match against, plus a two-way lookup between method strings and RtspType values. One map holds
 * both directions, so its keys are a mix of String and RtspType. Each String key maps to an
 * RtspType and each RtspType key maps back to a String, which is what the casts in getMethod and
 * getType depend on.
 */
package net.ixvilin.arv.common.rtsp;

import java.util.HashMap;

public class Constants {

	public static final String OPTIONS = "OPTIONS";
	public static final String DESCRIBE = "DESCRIBE";
	public static final String SETUP = "SETUP";
	public static final String PLAY = "PLAY";
	public static final String PAUSE = "PAUSE";
	public static final String TEARDOWN = "TEARDOWN";
	public static final String GET_PARAMETER = "GET_PARAMETER";
	public static final String SET_PARAMETER = "SET_PARAMETER";
	
	public static final String AGENT = "User-Agent";
	public static final String C_SEQ = "CSeq";
	public static final String SOURCE = "source";
	public static final String DESTINATION = "destination";
	public static final String TRANSPORT = "Transport";
	public static final String SESSION = "Session";
	public static final String CONTENT_BASE = "Content-Base";
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CONTENT_LENGTH = "Content-Length";
	public static final String SERVER_PORT = "server_port";
	public static final String CLIENT_PORT = "client_port";
	public static final String SSRC = "ssrc";
	public static final String RTP_INFO = "RTP-Info";
	public static final String DATE = "Date";
	public static final String PUBLIC = "Public";
	public static final String AUTHORIZATION = "Authorization";

	/**
	 * PAIR_SEP joins a header name to its value, as in "CSeq: 6". IN_LINE_PAIR_SEP joins a
	 * Transport parameter to its value, as in "client_port=5000-5001", and SEP_IN_LINE separates
	 * those parameters.
	 */
	public static final String PAIR_SEP = ": ";
	public static final String IN_LINE_PAIR_SEP = "=";
	public static final String SEP_IN_LINE = ";";
	
	// Maps method names to types and types back to method names.
	private static final HashMap<Object, Object> methods = new HashMap<Object, Object>();
	
	static {
		methods.put(OPTIONS, RtspType.OPTIONS);
		methods.put(DESCRIBE, RtspType.DESCRIBE);
		methods.put(SETUP, RtspType.SETUP);
		methods.put(PLAY, RtspType.PLAY);
		methods.put(PAUSE, RtspType.PAUSE);
		methods.put(TEARDOWN, RtspType.TEARDOWN);
		methods.put(GET_PARAMETER, RtspType.GET_PARAMETER);
		methods.put(SET_PARAMETER, RtspType.SET_PARAMETER);

		methods.put(RtspType.SET_PARAMETER, SET_PARAMETER);
		methods.put(RtspType.OPTIONS, OPTIONS);
		methods.put(RtspType.DESCRIBE, DESCRIBE);
		methods.put(RtspType.TEARDOWN, TEARDOWN);
		methods.put(RtspType.PLAY, PLAY);
		methods.put(RtspType.GET_PARAMETER, GET_PARAMETER);
		methods.put(RtspType.SETUP, SETUP);
		methods.put(RtspType.PAUSE, PAUSE);
	}
	
	/**
	 * Looks up the type key and returns the name stored for it, so RtspType.PLAY gives "PLAY".
	 */
	public static String getMethod(RtspType type) {
		return (String)methods.get(type);
	}
	
	/**
	 * Matching is case-sensitive, so "play" gives null; RtspRequest.build treats null as an
	 * unknown method and stops parsing.
	 */
	public static RtspType getType(String method) {
		if (methods.containsKey(method))
			return (RtspType)methods.get(method);
		return null;
	}
}
