/*
 * Checks that RtspRequest and RtspResponse read the start line and headers into getters, and that
 * their replace, add and remove calls rewrite the raw text that getBase returns. Each test builds
 * a message from a literal string, reads its fields, then rewrites it and compares the whole text,
 * so header order and CRLF line ends are part of what is checked. The DESCRIBE case also checks
 * that the SDP body is filtered and Content-Length recomputed to match.
 */
package net.ixvilin.arv.common.rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * RtspRequest and RtspResponse parse the messages of a player's exchange and rewrite them.
 */
public class RtspMessageTest {

    /**
     * The value has spaces and parentheses, so getAgent must return the whole header value, not
     * just its first word.
     */
    private static final String AGENT = "LibVLC/3.0.20 (LIVE555 Streaming Media v2022.07.14)";

    @Test
    public void aSetupRequestIsParsedAndRewritten() throws Exception {
        RtspRequest request = new RtspRequest("SETUP rtsp://127.0.0.1:8554/cam1/trackID=0 RTSP/1.0\r\n"
                + "CSeq: 4\r\n"
                + "Authorization: Basic dXNlcjpwYXNz\r\n"
                + "User-Agent: " + AGENT + "\r\n"
                + "Transport: RTP/AVP;unicast;client_port=50000-50001\r\n"
                + "Session: 5E1F2A3B\r\n"
                + "\r\n");

        assertEquals(RtspType.SETUP, request.getType());
        assertEquals("RTSP/1.0", request.getVersion());
        assertEquals("4", request.getcSeq());
        assertEquals(AGENT, request.getAgent());
        // Only the port range after client_port= is returned, without the rest of the Transport
        // header.
        assertEquals("50000-50001", request.getClientPort());
        assertEquals("5E1F2A3B", request.getSession());
        // The authorization value keeps its scheme word along with the credentials.
        assertEquals("Basic dXNlcjpwYXNz", request.getAuthorization());

        // The rewrites below are checked together: the request line, the CSeq, User-Agent and
        // Transport values change in place, and the Authorization line goes entirely, with its
        // CRLF.
        request.replaceURL("rtsp://localhost:9554/relay/trackID=0");
        request.replaceCSeq("7");
        request.replaceAgent("relay");
        request.replaceCP("6000-6001");
        request.removeAuth();

        // The Session line is left as it was, and the other headers keep their order.
        assertEquals("SETUP rtsp://localhost:9554/relay/trackID=0 RTSP/1.0\r\n"
                + "CSeq: 7\r\n"
                + "User-Agent: relay\r\n"
                + "Transport: RTP/AVP;unicast;client_port=6000-6001\r\n"
                + "Session: 5E1F2A3B\r\n"
                + "\r\n", request.getBase());
        // The getters follow the rewrites, so the parsed fields are updated along with the text.
        assertEquals("rtsp://localhost:9554/relay/trackID=0", request.getUrl());
        assertEquals("6000-6001", request.getClientPort());
    }

    @Test
    public void addAuthPutsTheHeaderAfterCSeq() throws Exception {
        RtspRequest request = new RtspRequest("OPTIONS rtsp://127.0.0.1:8554/cam1 RTSP/1.0\r\nCSeq: 2\r\n\r\n");

        request.addAuth("Basic dXNlcjpwYXNz");

        // The Authorization header goes directly after the CSeq line, before the blank line that
        // ends the headers.
        assertEquals("OPTIONS rtsp://127.0.0.1:8554/cam1 RTSP/1.0\r\nCSeq: 2\r\n"
                + "Authorization: Basic dXNlcjpwYXNz\r\n\r\n", request.getBase());
    }

    @Test
    public void anUnknownMethodLeavesTheRequestUnparsed() throws Exception {
        // GET is not an RTSP method, so the type is null and so are the URL and CSeq, even though
        // a CSeq header is present.
        RtspRequest request = new RtspRequest("GET /index.html HTTP/1.1\r\nCSeq: 1\r\n\r\n");

        assertNull(request.getType());
        assertNull(request.getUrl());
        assertNull(request.getcSeq());
    }

    @Test
    public void aSetupAnswerIsParsedAndItsTransportRewritten() throws Exception {
        // The Transport header carries five rewritable parameters, and Session carries a timeout
        // suffix.
        RtspResponse response = new RtspResponse("RTSP/1.0 200 OK\r\n"
                + "CSeq: 4\r\n"
                + "User-Agent: camera\r\n"
                + "Date: Thu, Dec 17 2026 14:00:00 GMT\r\n"
                + "Transport: RTP/AVP;unicast;destination=127.0.0.2;source=127.0.0.3;"
                + "client_port=50000-50001;server_port=6970-6971;ssrc=5A3B2C1D\r\n"
                + "Session: 5E1F2A3B;timeout=65\r\n"
                + "\r\n");

        assertEquals(200, response.getStatusCode());
        assertEquals("OK", response.getStatus());
        // The session id is returned without its ;timeout=65 suffix.
        assertEquals("5E1F2A3B", response.getSession());
        assertEquals("6970-6971", response.getServerPort());
        assertEquals("127.0.0.3", response.getSource());

        response.replaceDest("127.0.0.1");
        response.replaceSource("localhost");
        response.replaceCP("6000-6001");
        response.replaceSP("7000-7001");
        // As the expected text shows, the ssrc 5A3B2C1D becomes 5A3B2CFF: the two-character value
        // overwrites only the last two characters.
        response.replaceSsrc("FF");
        response.replaceCSeq("9");
        response.replaceAgent("relay");

        // Date and Session are not touched, and every header stays in its place.
        assertEquals("RTSP/1.0 200 OK\r\n"
                + "CSeq: 9\r\n"
                + "User-Agent: relay\r\n"
                + "Date: Thu, Dec 17 2026 14:00:00 GMT\r\n"
                + "Transport: RTP/AVP;unicast;destination=127.0.0.1;source=localhost;"
                + "client_port=6000-6001;server_port=7000-7001;ssrc=5A3B2CFF\r\n"
                + "Session: 5E1F2A3B;timeout=65\r\n"
                + "\r\n", response.getBase());
    }

    /** A DESCRIBE answer: headers, then the given SDP lines with the length they have. */
    static String describeAnswer(String contentBase, String... sdp) {
        // The body joins the lines with CRLF and adds a trailing CRLF, so the single line "v=0"
        // gives "v=0\r\n" with a length of 5. Because these are ASCII characters, the character
        // count is also the byte count.
        String body = String.join("\r\n", sdp) + "\r\n";
        return "RTSP/1.0 200 OK\r\n"
                + "CSeq: 3\r\n"
                + "Content-Base: " + contentBase + "\r\n"
                + "Content-Type: application/sdp\r\n"
                + "Content-Length: " + body.length() + "\r\n"
                + "\r\n" + body;
    }

    @Test
    public void aDescribeAnswerKeepsOnlyVideoWithTheServerHiddenAndTheLengthRight() throws Exception {
        // The input has video, audio and application sections and a source-filter line that names
        // the server address.
        RtspResponse response = new RtspResponse(describeAnswer("rtsp://127.0.0.1:8554/cam1/",
                "v=0",
                "o=- 1702800000 1 IN IP4 127.0.0.1",
                "s=cam1",
                "c=IN IP4 127.0.0.1",
                "t=0 0",
                "a=source-filter: incl IN IP4 * 127.0.0.1",
                "a=control:*",
                "m=video 0 RTP/AVP 96",
                "a=rtpmap:96 H264/90000",
                "a=control:trackID=0",
                "m=audio 0 RTP/AVP 8",
                "a=control:trackID=1",
                "m=application 0 RTP/AVP 107",
                "a=control:trackID=2"));

        // A response carries no method of its own, yet getType reports DESCRIBE for this SDP
        // answer.
        assertEquals(RtspType.DESCRIBE, response.getType());
        assertEquals(describeAnswer("rtsp://127.0.0.1:8554/cam1/",
                "v=0",
                "o=- 1702800000 1 IN IP4 0.0.0.0",
                "s=cam1",
                "c=IN IP4 0.0.0.0",
                "t=0 0",
                "a=control:*",
                "m=video 0 RTP/AVP 96",
                "a=rtpmap:96 H264/90000",
                "a=control:trackID=0"), response.getBase());
        String base = response.getBase();
        // The reported length must equal the characters after the blank line: the total length
        // minus the index of CRLFCRLF minus its 4 characters.
        assertEquals(base.length() - base.indexOf("\r\n\r\n") - 4, response.getContentLength());
    }

    @Test
    public void unauthChallengesForBasicCredentials() {
        // The factory builds a 401 that echoes the given CSeq.
        RtspResponse response = RtspResponse.unauth("5");

        assertEquals(401, response.getStatusCode());
        assertEquals("5", response.getcSeq());
        assertTrue(response.getBase().startsWith("RTSP/1.0 401 Unauthorized\r\nCSeq: 5\r\n"));
        // Only the Basic scheme is fixed here; the realm value is left free.
        assertTrue(response.getBase().contains("WWW-Authenticate: Basic realm="));
        assertTrue(response.getBase().endsWith("\r\n\r\n"));
    }
}
