package net.ixvilin.arv.common.rtsp;

import java.util.Scanner;

import net.ixvilin.arv.common.exception.NullRtspPackageException;

public class RtspResponse extends RtspPackage{
	
	private String  serverPort;
	private String  publics;
	private String  contentBase;
	private String  contentType;
	private String  rtpInfo;
	private String  ssrc;
	private int     contentLength;
	private int     statusCode;
	private String	status;

	public RtspResponse(String base) throws NullRtspPackageException {
		super(base);
	}
	
	protected void build() {
		if (base == null || base.isEmpty())
			return;
		Scanner scanner = new Scanner(base);
		if(scanner.hasNext()) {
			String firstLine = scanner.nextLine();
			String[] pieces = firstLine.split(" ");
			if (pieces.length > 1) {
				// For "RTSP/1.0 200 OK" this sets statusCode 200 and status "OK". Only the third
				// word is kept, so a multi-word reason phrase is cut.
				setStatusCode(Integer.parseInt(pieces[1]));
			}
			if (pieces.length > 2) {
				setStatus(pieces[2]);
			}
		}
		while (scanner.hasNext()) {
			String piece = scanner.next();
				
			if (piece.startsWith(Constants.C_SEQ)) {
				setcSeq(scanner.next());
			} else if (piece.startsWith(Constants.AGENT)) {
				setAgent(scanner.nextLine().replaceFirst(" ", ""));
			} else if (piece.startsWith(Constants.TRANSPORT)) {
				setTransport(scanner.next());
				for (String inLine : transport.split(Constants.SEP_IN_LINE)) {
					if (inLine.startsWith(Constants.CLIENT_PORT))
						setClientPort(inLine.split(Constants.IN_LINE_PAIR_SEP)[1]);
					else if (inLine.startsWith(Constants.SERVER_PORT))
						setServerPort(inLine.split(Constants.IN_LINE_PAIR_SEP)[1]);
					else if (inLine.startsWith(Constants.SOURCE))
						setSource(inLine.split(Constants.IN_LINE_PAIR_SEP)[1]);
					else if (inLine.startsWith(Constants.DESTINATION))
						setDestination(inLine.split(Constants.IN_LINE_PAIR_SEP)[1]);
					else if (inLine.startsWith(Constants.SSRC)) {
						// For example ssrc=1A2B3 ends as 0001A2B3 after the loop below, which
						// gives replaceSsrc at least six characters to keep.
						setSsrc(inLine.split(Constants.IN_LINE_PAIR_SEP)[1]);
						// Left-pad the SSRC to 8 hex digits
						while (ssrc.length() < 8)
							ssrc = "0" + ssrc;
					}
				}
			} else if (piece.startsWith(Constants.SESSION)) {
				// For example "12345678;timeout=60" stores only "12345678".
				setSession(scanner.next().split(Constants.SEP_IN_LINE)[0]);
			} else if (piece.startsWith(Constants.DATE)) {
				this.date = scanner.next();
			} else if (piece.startsWith(Constants.PUBLIC)) {
				this.publics = scanner.next();
			} else if (piece.startsWith(Constants.CONTENT_BASE)) {
				this.contentBase = scanner.next();
			} else if (piece.startsWith(Constants.CONTENT_TYPE)) {
				this.contentType = scanner.next();
				if (contentType.equals("application/sdp")) {
					this.type = RtspType.DESCRIBE;
				}
			} else if (piece.startsWith(Constants.CONTENT_LENGTH)) {
				// Later body edits assume this number equals the header text, because they search
				// for "Content-Length: " plus this value.
				this.contentLength = Integer.parseInt(scanner.next());
			} else if (piece.startsWith(Constants.RTP_INFO)) {
				this.rtpInfo = scanner.next();
			}
		}
		// Rewrite the SDP body, keeping Content-Length in step with each change
		if (type == RtspType.DESCRIBE) {
			// The header text is rewritten while contentLength still holds the old value, and only
			// then is the field lowered. For example, a 40-character source-filter line including
			// its CRLF turns "Content-Length: 500" into "Content-Length: 460".
			int beg = base.indexOf("a=source-filter:");
			if (beg > -1) {
				int end = base.indexOf("\r\n", beg);
				String sub = base.substring(beg, end+2);
				replace(Constants.CONTENT_LENGTH, String.valueOf(contentLength),
						String.valueOf(contentLength - sub.length()));
				setContentLength(contentLength - sub.length());
				base = base.replace(sub, "");
			}
			
			if (contentBase != null && !contentBase.equals("")) {
				String serIPPort = contentBase.replace("rtsp://", "");
				String[] split = serIPPort.split(":");
				String serverIP = (split.length > 1)?split[0]:"";
				if (!serverIP.equals("")) {
					int b = base.indexOf("v=0");
					String sub = base.substring(b);
					String rep = sub.replace(serverIP, "0.0.0.0");
					base = base.replace(sub, rep);
					int dif = rep.length() - sub.length();
					replace(Constants.CONTENT_LENGTH, String.valueOf(contentLength),
							String.valueOf(contentLength + dif));
					setContentLength(contentLength + dif);
				}
			}
			
			// Drop audio and application media sections
			String[] split = base.split("m=");
			if (split.length > 1) {
				String toReplace = "";
				for(int i=1; i<split.length; ++i) {
					if (split[i].startsWith("audio") || split[i].startsWith("application")) {
						String mediaSection = "m=" + split[i];
						// contentLength must be lowered after each removal, because the next
						// replace searches for the current "Content-Length: n" text.
						replace(Constants.CONTENT_LENGTH, String.valueOf(contentLength),
								String.valueOf(contentLength - mediaSection.length()));
						contentLength -= mediaSection.length();
						// The section is removed outright, as toReplace is empty.
						base = base.replace("m=" + split[i], toReplace);
					}
				}
			}
		}
		scanner.close();
		
	}
	
	/**
	 * The server_port value in Transport is swapped in place, searched by the current serverPort.
	 */
	public void replaceSP(String value) {
		replaceInLine(Constants.SERVER_PORT, serverPort, value);
		setServerPort(value);
	}
	
	public void replaceContBase(String value) {
		replace(Constants.CONTENT_BASE, contentBase, value);
		setContentBase(value);
	}
	
	/**
	 * Keeps the first six characters and appends the suffix. For example ssrc "0001A2B3" with
	 * suffix "FF" becomes "0001A2FF".
	 */
	public void replaceSsrc(String suffix) {
		String substring = ssrc.substring(0, 6);
		substring += suffix;
		replaceInLine(Constants.SSRC, ssrc, substring);
		setSsrc(substring);
	}
	
	/**
	 * Builds a 401 reply carrying the caller's CSeq and a Basic WWW-Authenticate challenge, then
	 * parses it, so the result has statusCode 401 and cSeq set. The text is never null, so the
	 * constructor's null check does not throw here.
	 */
	public static RtspResponse unauth(String cseq) {
		String packet =	"RTSP/1.0 401 Unauthorized\r\n" + 
						Constants.C_SEQ + ": " + cseq + "\r\n" + 
						"WWW-Authenticate: Basic realm=\"ArvServer2.0\"" + "\r\n" + "\r\n";
		try {
			return new RtspResponse(packet);
		} catch (NullRtspPackageException ignored) { }
		return null;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getServerPort() {
		return serverPort;
	}
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}
	public String getPublics() {
		return publics;
	}
	public void setPublics(String publics) {
		this.publics = publics;
	}
	public String getContentBase() {
		return contentBase;
	}
	public void setContentBase(String contentBase) {
		this.contentBase = contentBase;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public int getContentLength() {
		return contentLength;
	}
	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getRtpInfo() {
		return rtpInfo;
	}
	public void setRtpInfo(String rtpInfo) {
		this.rtpInfo = rtpInfo;
	}
	public String getSsrc() {
		return ssrc;
	}
	public void setSsrc(String ssrc) {
		this.ssrc = ssrc;
	}
}
