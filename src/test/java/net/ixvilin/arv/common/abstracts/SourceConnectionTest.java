/*
 * Runs a SourceConnection subclass against Peer, a scripted RTSP camera on a loopback socket. Peer
 * answers the first request that lacks credentials with 401 and records every request it receives.
 * The tests drive a session from OPTIONS to TEARDOWN and check how the connection rewrites URLs
 * and addresses between the relay and the camera. They also check that a 401 is retried with
 * credentials once, and that requests fail before init, after close, or when the peer hangs up.
 * logToStderr must run first, because the library gets its loggers from
 * LoggingManager.defaultBuilder.
 */
package net.ixvilin.arv.common.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.ixvilin.arv.common.exception.ConnectionNotInitializedException;
import net.ixvilin.arv.common.exception.SourceConnectionException;
import net.ixvilin.arv.common.interfaces.ISource;
import net.ixvilin.arv.common.logging.ILogger;
import net.ixvilin.arv.common.logging.LoggingManager;
import net.ixvilin.arv.common.rtsp.RtspRequest;
import net.ixvilin.arv.common.rtsp.RtspResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mivaro.core.exception.TcpException;
import org.mivaro.core.network.TcpSocket;

/**
 * A caller's SourceConnection runs an RTSP session against a peer on localhost.
 */
public class SourceConnectionTest {

    /**
     * The Basic credential that Camera supplies and that Peer requires, matched as an exact
     * header.
     */
    static final String AUTH = "Basic dXNlcjpwYXNz";

    /** The library logs through LoggingManager; its callers set the builder. */
    static void logToStderr() {
        // Builds one logger per name. Only errors are printed, to stderr, with that name in front.
        LoggingManager.defaultBuilder = name -> new ILogger() {
            public void debug(String msg) { }
            public void info(String msg) { }
            public void error(String msg) { System.err.println(name + ": " + msg); }
            public void error(String msg, Throwable e) { System.err.println(name + ": " + msg); }
        };
    }

    /** Where the camera is reached. */
    static class Camera implements ISource {
        final int port;
        final String uri;

        Camera(int port, String uri) {
            this.port = port;
            this.uri = uri;
        }

        public String getMediaUri() { return uri; }
        public String getAuth() { return AUTH; }
        public String getIP() { return "127.0.0.1"; }
        public int getPort() { return port; }
    }

    /** A caller's source connection: connects its control socket to the camera. */
    static class Source extends SourceConnection {
        /**
         * Left uninitialised; the failure test uses it to call a request before any init.
         */
        Source() { }

        Source(ISource source) throws Exception {
            super(source);
        }

        @Override
        public boolean init() throws SourceConnectionException {
            try {
                // The connection itself listens to the socket; the connect timeout is 3000 ms.
                tcpSocket = new TcpSocket(getSource().getIP(), getSource().getPort(), this, 3000, 0);
            } catch (IOException e) {
                throw new SourceConnectionException(e.getMessage());
            }
            // address and rtspUrl come from the live socket and the source's media URI.
            address = tcpSocket.getInetAddress();
            rtspUrl = getSource().getMediaUri();
            // Marks the connection ready; an uninitialised Source throws
            // ConnectionNotInitializedException on requests.
            setInit(true);
            return true;
        }

        @Override
        public boolean secureClose() {
            // The closed flag is set before the socket closes, so a request made afterwards fails
            // with "Source Connection is closed".
            setClosed(true);
            return tcpSocket.secureClose();
        }

        @Override public void onError() { }
        @Override public void onMessageReceived(TcpSocket socket, String message) { }
        @Override public void onNothingToRead(TcpSocket socket, int timeout) { }
        @Override public void onTcpFailure(TcpSocket socket, TcpException e) { }
    }

    /**
     * A camera answering one client: 401 without the credentials (always, when refusing), else
     * OPTIONS, DESCRIBE, SETUP, PLAY and TEARDOWN as a camera at 127.0.0.1 does. Keeps the requests.
     */
    static class Peer extends Thread {
        /**
         * Backlog 1 on loopback with a system-chosen port; only one client is served.
         */
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final List<String> requests = new CopyOnWriteArrayList<>();
        final boolean refusing;
        final String base;
        volatile Socket client;

        Peer(boolean refusing) throws IOException {
            this.refusing = refusing;
            base = "rtsp://127.0.0.1:" + server.getLocalPort() + "/cam1/";
            // Starting in the constructor means accept is already waiting when the test connects.
            start();
        }

        @Override
        public void run() {
            // The field is assigned inside try-with-resources so hangUp can close the client from
            // another thread.
            try (Socket client = this.client = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                OutputStream out = client.getOutputStream();
                String line;
                // Each request is read up to its blank line; none carries a body.
                while ((line = in.readLine()) != null) {
                    StringBuilder request = new StringBuilder(line).append("\r\n");
                    // If the stream ends mid-request, readLine returns null and the loop ends
                    // through the caught NullPointerException.
                    while (!(line = in.readLine()).isEmpty()) {
                        request.append(line).append("\r\n");
                    }
                    requests.add(request.toString());
                    out.write(answer(request.toString()).getBytes());
                }
            } catch (IOException | NullPointerException ignored) {
            }
        }

        void hangUp() throws Exception {
            // The server socket is closed first so an accept that is still waiting ends. The
            // thread is given up to 3 s to finish.
            server.close();
            if (client != null) {
                client.close();
            }
            join(3000);
        }

        String answer(String request) {
            // The answer echoes the request's CSeq.
            String ok = "RTSP/1.0 200 OK\r\nCSeq: " + request.split("CSeq: ")[1].split("\r\n")[0] + "\r\n";
            // A refusing peer always answers 401; otherwise 401 comes only when the exact
            // Authorization line is absent.
            if (refusing || !request.contains("Authorization: " + AUTH + "\r\n")) {
                return ok.replace("200 OK", "401 Unauthorized") + "WWW-Authenticate: Basic realm=\"cam\"\r\n\r\n";
            } else if (request.startsWith("OPTIONS")) {
                return ok + "Public: OPTIONS, DESCRIBE, SETUP, TEARDOWN, PLAY, PAUSE\r\n\r\n";
            } else if (request.startsWith("DESCRIBE")) {
                String sdp = "v=0\r\nc=IN IP4 127.0.0.1\r\nm=video 0 RTP/AVP 96\r\na=control:trackID=0\r\n";
                return ok + "Content-Base: " + base + "\r\nContent-Type: application/sdp\r\n"
                        + "Content-Length: " + sdp.length() + "\r\n\r\n" + sdp;
            } else if (request.startsWith("SETUP")) {
                // The session has ";timeout=60", and source is 127.0.0.1. The test expects the
                // session id alone and source=localhost.
                return ok + "Transport: RTP/AVP;unicast;destination=127.0.0.1;source=127.0.0.1;"
                        + "client_port=6000-6001;server_port=6970-6971\r\nSession: 1234;timeout=60\r\n\r\n";
            } else if (request.startsWith("PLAY")) {
                return ok + "Session: 1234\r\nRTP-Info: url=" + base + "trackID=0;seq=1;rtptime=0\r\n\r\n";
            }
            // TEARDOWN and any other method get a bare 200.
            return ok + "\r\n";
        }
    }

    private Peer peer;

    @BeforeClass
    public static void logging() {
        logToStderr();
    }

    @After
    public void tearDown() throws Exception {
        peer.hangUp();
    }

    private Source connect(boolean refusing) throws Exception {
        // Camera uses the peer's port with a localhost URI, which the outgoing requests must carry
        // instead of the relay URL.
        peer = new Peer(refusing);
        return new Source(new Camera(peer.server.getLocalPort(),
                "rtsp://localhost:" + peer.server.getLocalPort() + "/cam1"));
    }

    private static RtspRequest request(String method, String url, int cSeq, String headers) throws Exception {
        // Headers are passed in with their own line endings; the trailing CRLF ends the request.
        return new RtspRequest(method + " " + url + " RTSP/1.0\r\nCSeq: " + cSeq + "\r\n"
                + "User-Agent: player\r\n" + headers + "\r\n");
    }

    @Test
    public void aSessionRunsAgainstTheCameraWithCredentialsAfterTheFirst401() throws Exception {
        Source source = connect(false);
        String self = "rtsp://localhost:" + peer.server.getLocalPort() + "/cam1";
        String relay = "rtsp://127.0.0.1:9554/relay/cam1";

        RtspResponse options = source.options(request("OPTIONS", relay, 2, ""));
        assertEquals(200, options.getStatusCode());
        // The peer's Public list includes PAUSE, but the answer does not.
        assertTrue(options.getBase().contains("Public: OPTIONS, DESCRIBE, SETUP, TEARDOWN, PLAY\r\n"));
        // The first OPTIONS got 401 without credentials and was sent once more with them, so the
        // peer saw two requests.
        assertEquals(2, peer.requests.size());
        assertFalse(peer.requests.get(0).contains("Authorization"));
        // The relay URL is replaced by the camera's own URI, and Authorization follows CSeq
        // directly.
        assertTrue(peer.requests.get(1).startsWith("OPTIONS " + self + " RTSP/1.0\r\nCSeq: 2\r\n"
                + "Authorization: " + AUTH + "\r\n"));

        RtspResponse describe = source.describe(request("DESCRIBE", relay, 3, "Accept: application/sdp\r\n"));
        assertTrue(describe.getBase().contains("c=IN IP4 0.0.0.0\r\n"));

        RtspResponse setup = source.setup(request("SETUP", self + "/trackID=0", 4,
                "Transport: RTP/AVP;unicast;client_port=6000-6001\r\n"));
        // The session id comes back without the camera's ";timeout=60" part.
        assertEquals("1234", setup.getSession());
        // The transport's source is rewritten to the camera host from the media URI.
        assertTrue(setup.getBase().contains(";source=localhost;"));

        RtspResponse play = source.play(request("PLAY", self + "/", 5, "Session: 1234\r\n"));
        assertTrue(play.getBase().contains("RTP-Info: url=" + self + "/trackID=0;"));

        RtspResponse teardown = source.teardown(request("TEARDOWN", relay, 6, "Session: 1234\r\n"));
        assertEquals(200, teardown.getStatusCode());
        // The sixth request, TEARDOWN, goes to the track URL used in SETUP, not to the relay URL
        // it was given.
        assertTrue(peer.requests.get(5).startsWith("TEARDOWN " + self + "/trackID=0 RTSP/1.0\r\n"));
        // DESCRIBE, SETUP, PLAY and TEARDOWN all carry credentials, so once a 401 has been retried
        // the credentials stay in use.
        for (String request : peer.requests.subList(2, 6)) {
            assertTrue(request, request.contains("Authorization: " + AUTH + "\r\n"));
        }
        // A TEARDOWN closes both the connection and its socket.
        assertTrue(source.isClosed());
        assertTrue(source.tcpSocket.isClosed());
    }

    @Test
    public void credentialsAreRetriedOnlyOnce() throws Exception {
        Source source = connect(true);

        RtspResponse options = source.options(request("OPTIONS", "rtsp://127.0.0.1:9554/relay/cam1", 2, ""));

        // The retry also gets 401, and that 401 is returned without a third attempt.
        assertEquals(401, options.getStatusCode());
        assertEquals(2, peer.requests.size());
    }

    @Test
    public void requestsFailBeforeInitAfterCloseAndWithoutAnAnswer() throws Exception {
        try {
            new Source().options(request("OPTIONS", "rtsp://127.0.0.1:9554/relay/cam1", 1, ""));
            fail("no init");
        } catch (ConnectionNotInitializedException expected) {
        }

        Source source = connect(false);
        source.options(request("OPTIONS", "rtsp://127.0.0.1:9554/relay/cam1", 2, ""));
        // Closes the peer's sockets and waits for its thread to end, so the next request gets no
        // answer.
        peer.hangUp();
        try {
            source.describe(request("DESCRIBE", "rtsp://127.0.0.1:9554/relay/cam1", 3, ""));
            fail("no answer");
        } catch (ConnectionNotInitializedException e) {
            // Rethrown so an initialisation failure is not accepted as the expected missing
            // answer.
            throw e;
        } catch (Exception expected) {
            assertEquals("Rtsp response coudln`t recieved", expected.getMessage());
        }

        source.secureClose();
        try {
            source.play(request("PLAY", "rtsp://127.0.0.1:9554/relay/cam1", 4, ""));
            fail("closed");
        } catch (Exception expected) {
            // After secureClose, requests fail with the closed message instead of being sent.
            assertEquals("Source Connection is closed", expected.getMessage());
        }
    }
}
