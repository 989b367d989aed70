/*
 * Fixed RTSP texts for a TEARDOWN request and a 200 OK reply, CSeq 6, each closed by an empty
 * line.
 */
package net.ixvilin.arv.common.rtsp;

public class Messages {
	
	public static String TEARDOWN = "TEARDOWN URL RTSP/1.0\r\n"
			+ "CSeq: 6\r\n"
			+ "User-Agent: arizto-live-streamer\r\n"
			+ "Session: SESSION\r\n"
			+ "\r\n";
	
	public static String OK = "RTSP/1.0 200 OK\r\n"
			+ "CSeq: 6\r\n"
			+ "User-Agent: arizto-live-streamer\r\n"
			+ "Session: SESSION\r\n"
			+ "\r\n";  
			
}
