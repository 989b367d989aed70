/*
 * Parses an RTSP request from raw text into the inherited header fields plus url, version, method
 * and authorization, and offers edits that rewrite that text. The request line gives method, URL
 * and version. Headers are then read token by token, and a header name fills its field from the
 * token or rest of line after it.
 */
package net.ixvilin.arv.common.rtsp;

import java.util.Scanner;

import net.ixvilin.arv.common.exception.NullRtspPackageException;

public class RtspRequest extends RtspPackage{
	
	private String url;
	private String version;
	private String method;
	private String authorization;
	public RtspRequest(String base) throws NullRtspPackageException {
		super(base);
	}

	@Override
	protected void build() {
		if (base == null || base.isEmpty())
			return;
		Scanner scanner = new Scanner(base);
		if(scanner.hasNext()) {
			String firstLine = scanner.nextLine();
			String[] pieces = firstLine.split(" ");
			if (pieces.length > 1) {
				setMethod(pieces[0]);
				setType(Constants.getType(getMethod()));
				// An unknown method ends parsing here, leaving url and every header field null.
				if (getType() == null) {
					scanner.close();
					return;
				}
				setUrl(pieces[1]);
			}
			if (pieces.length > 2) {
				setVersion(pieces[2]);
			}
		}
		// A token matched by prefix takes the next token as its value, as "CSeq:" then "3".
		// User-Agent and Authorization values can contain spaces, so they take the rest of the
		// line, and replaceFirst drops its leading space.
		while (scanner.hasNext()) {
			String piece = scanner.next();
			if (piece.startsWith(Constants.C_SEQ)) {
				setcSeq(scanner.next());
			} else if (piece.startsWith(Constants.AGENT)) {
				setAgent(scanner.nextLine().replaceFirst(" ", ""));
			} else if (piece.startsWith(Constants.TRANSPORT)) {
				setTransport(scanner.next());
				// For example "RTP/AVP;unicast;client_port=5000-5001" sets clientPort to
				// "5000-5001".
				String[] splits = transport.split(Constants.SEP_IN_LINE);
				for (String inLine : splits) {
					if (inLine.startsWith(Constants.CLIENT_PORT)) {
						setClientPort(inLine.split(Constants.IN_LINE_PAIR_SEP)[1]);
					}
				}
			} else if (piece.startsWith(Constants.SESSION)) {
				setSession(scanner.next());
			} else if (piece.startsWith(Constants.DATE)) {
				this.date = scanner.next();
			} else if (piece.startsWith(Constants.AUTHORIZATION)) {
				setAuthorization(scanner.nextLine().replaceFirst(" ", ""));
			}
				
		}
		scanner.close();
	}

	/**
	 * Every occurrence of the URL text in base is replaced, not only the one in the request line.
	 */
	public void replaceURL(String value) {
		base = base.replace(url, value);
		setUrl(value);
	}
	
	/**
	 * Inserts an Authorization line directly after the "CSeq: n" line, found using the parsed
	 * cSeq. The authorization field itself is left as it was.
	 */
	public void addAuth(String auth) {
		String rep = pair(Constants.C_SEQ, cSeq);
		String repWith = rep + "\r\n" + pair(Constants.AUTHORIZATION, auth);
		base = base.replace(rep, repWith);
	}
	
	/**
	 * Removes the whole "Authorization: value" line with its line break, found by the value read
	 * during parsing.
	 */
	public void removeAuth() {
		replace(pair(Constants.AUTHORIZATION, authorization) + "\r\n", "");
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}
	
}
