/*
 * Tests the relay's two halves over real loopback sockets, using minimal subclasses of the
 * abstract classes. Consumer wraps the accepted TCP socket of a player. It reads the player's RTSP
 * requests on the socket's own thread and passes each one to Channel.rtspRequest. The answer it
 * gets back is rewritten for the player before being sent. Channel records everything it is handed
 * in the seen queue, answers with the text held in answer, and relays UDP media. It decides where
 * to send a packet by matching the sender's address and port against the source connection and its
 * consumers. setUp connects a fresh player, channel and consumer for each test, and tearDown
 * closes them.
 */
package net.ixvilin.arv.common.abstracts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import net.ixvilin.arv.common.interfaces.ISource;
import net.ixvilin.arv.common.rtsp.RtspRequest;
import net.ixvilin.arv.common.rtsp.RtspResponse;
import net.ixvilin.arv.common.rtsp.RtspType;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mivaro.core.exception.TcpSocketNothingToReadException;
import org.mivaro.core.network.TcpServer;
import org.mivaro.core.network.TcpSocket;

/**
 * A caller's ConsumerConnection hands a player's requests to its channel and rewrites the
 * answers; a caller's BaseChannel relays RTP and RTCP between the camera and its consumers.
 */
public class ChannelTest {

    /** A caller's consumer: reads the player's requests on the socket's own thread. */
    static class Consumer extends ConsumerConnection {
        /**
         * ConsumerConnection's constructor takes only the socket, so the channel that requests go
         * to is set afterwards.
         */
        Consumer(TcpSocket socket, Channel channel) {
            super(socket);
            this.channel = channel;
        }

        @Override
        public boolean init() {
            // Starts the read loop, so each request the player sends reaches the channel without
            // the test reading anything.
            tcpSocket.readForeverAsync();
            return true;
        }
    }

    /** A caller's channel: answers requests with what answer says, relays media by address. */
    static class Channel extends BaseChannel {
        /**
         * Copy-on-write because the relay threads iterate the consumers while the test may still
         * add one.
         */
        final List<ConsumerConnection> consumers = new CopyOnWriteArrayList<>();
        /**
         * Collects requests, waiter payloads and failed consumers in arrival order. offer drops
         * items silently once 10 are waiting.
         */
        final BlockingQueue<Object> seen = new ArrayBlockingQueue<>(10);
        /**
         * Volatile because the test writes it and the consumer's socket thread reads it.
         */
        volatile String answer;

        Channel(ISource source) {
            super(source);
        }

        @Override
        public RtspResponse rtspRequest(ConsumerConnection consumer, RtspRequest request) {
            seen.offer(request);
            try {
                // A null answer returns no response, which the unanswered GET_PARAMETER test
                // relies on.
                return answer == null ? null : new RtspResponse(answer);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public int identify(int protocol, InetAddress address, int port) {
            // The source is checked first, then each consumer, on the RTP or RTCP port that
            // matches the protocol. Any other sender is treated as a waiter.
            if (protocol == RTP ? sourceConnection.equalsRtp(address, port) : sourceConnection.equalsRtcp(address, port)) {
                return FROM_SOURCE;
            }
            for (ConsumerConnection c : consumers) {
                if (protocol == RTP ? c.equalsRtp(address, port) : c.equalsRtcp(address, port)) {
                    return FROM_CONS;
                }
            }
            return FROM_WAITER;
        }

        @Override
        public void sendToConsumer(byte[] buffer, int offset, int length, int port) {
            for (ConsumerConnection c : consumers) {
                if (port == RTP) {
                    // Each consumer's prepare method gives the bytes to send from the channel's
                    // own socket for that protocol.
                    rtpSocket.write(c.prepareRtpPacket(buffer, offset, length));
                } else {
                    rtcpSocket.write(c.prepareRtcpPacket(buffer, offset, length));
                }
            }
        }

        @Override
        public void doWaiter(int protocol, int port, byte[] buffer, int len) {
            // Records the payload as text so the test can tell it apart from a request.
            seen.offer("waiter " + new String(buffer, 0, len));
        }

        /** Only a consumer's BYE goes on to the camera. */
        @Override
        public boolean checkByeMessage(byte[] buffer, int len) {
            // In RTCP the second byte is the packet type, and 203 is BYE. A receiver report (201)
            // therefore is not forwarded, and a BYE is.
            return len > 1 && (buffer[1] & 0xff) == 203;
        }

        @Override
        public void onConsumerError(ConsumerConnection consumer) {
            // Records the consumer itself, so the test can check which consumer failed.
            seen.offer(consumer);
        }

        @Override
        public boolean secureClose() {
            // Both UDP sockets are closed, which ends the relay started by start().
            rtpSocket.secureClose();
            rtcpSocket.secureClose();
            return true;
        }

        @Override public boolean open() { return true; }
        @Override public boolean open(String mediaUri) { return true; }
        @Override public boolean onNothingToRead() { return true; }
        @Override public boolean onUdpError(Exception exception) { return false; }
        @Override public void onUdpSocketClosed() { }
    }

    private TcpServer server;
    private TcpSocket player;
    private Channel channel;
    private Consumer consumer;

    @BeforeClass
    public static void logging() {
        SourceConnectionTest.logToStderr();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getLocalPort then gives it to the player.
        server = new TcpServer(0);
        // The player connects with a 3000 ms timeout before accept below is called; the server's
        // backlog holds the connection until then.
        player = new TcpSocket("127.0.0.1", server.getLocalPort(), null, 3000, 0);
        channel = new Channel(new SourceConnectionTest.Camera(554, "rtsp://127.0.0.1:554/cam1"));
        // Waits up to 3000 ms for the player's connection and wraps it in the consumer.
        consumer = new Consumer(server.accept(3000), channel);
        consumer.init();
    }

    @After
    public void tearDown() {
        consumer.secureClose();
        player.secureClose();
        server.secureClose();
    }

    private RtspRequest handed() throws InterruptedException {
        // Waits up to 3 s. The cast fails if something other than a request arrives first.
        return (RtspRequest) channel.seen.poll(3, TimeUnit.SECONDS);
    }

    @Test
    public void aSetupGoesToTheChannelAndItsAnswerPointsAtThePlayer() throws Exception {
        // The camera's answer carries its own CSeq, User-Agent, destination and client ports,
        // which all differ from the player's.
        channel.answer = "RTSP/1.0 200 OK\r\nCSeq: 1\r\nUser-Agent: camera\r\n"
                + "Transport: RTP/AVP;unicast;destination=127.0.0.2;source=127.0.0.1;"
                + "client_port=50000-50001;server_port=6970-6971\r\nSession: 1234\r\n\r\n";

        player.write("SETUP rtsp://127.0.0.1:9554/relay/cam1/trackID=0 RTSP/1.0\r\nCSeq: 4\r\n"
                + "User-Agent: player\r\nTransport: RTP/AVP;unicast;client_port=7000-7001\r\n\r\n");

        // The client port is parsed from the player's Transport header before the channel sees the
        // request.
        assertEquals("7000-7001", handed().getClientPort());
        assertEquals("RTSP/1.0 200 OK\r\nCSeq: 4\r\nUser-Agent: player\r\n"
                + "Transport: RTP/AVP;unicast;destination=127.0.0.1;source=127.0.0.1;"
                + "client_port=7000-7001;server_port=6970-6971\r\nSession: 1234\r\n\r\n", player.read(3000));
    }

    @Test
    public void playStopsTheIdleTimeoutAndTeardownClosesAfterTheAnswer() throws Exception {
        channel.answer = "RTSP/1.0 200 OK\r\nCSeq: 1\r\nSession: 1234\r\n\r\n";

        player.write("PLAY rtsp://127.0.0.1:9554/relay/cam1/ RTSP/1.0\r\nCSeq: 5\r\nSession: 1234\r\n\r\n");
        assertEquals(RtspType.PLAY, handed().getType());
        assertEquals("RTSP/1.0 200 OK\r\nCSeq: 5\r\nSession: 1234\r\n\r\n", player.read(3000));
        // After PLAY the socket's forever-read timeout is 0, so an idle player is not dropped.
        assertEquals(0, consumer.tcpSocket.getForeverTo());

        player.write("TEARDOWN rtsp://127.0.0.1:9554/relay/cam1/ RTSP/1.0\r\nCSeq: 6\r\nSession: 1234\r\n\r\n");
        // The TEARDOWN answer still reaches the player before the consumer closes.
        assertEquals("RTSP/1.0 200 OK\r\nCSeq: 6\r\nSession: 1234\r\n\r\n", player.read(3000));
        assertClosedSoon();
        try {
            // On a socket the consumer has closed, the read ends in
            // TcpSocketNothingToReadException rather than a result.
            player.read(3000);
            throw new AssertionError("still open");
        } catch (TcpSocketNothingToReadException expected) {
        }
    }

    @Test
    public void anUnansweredRequestSendsNothingAndAnUnknownOneEndsTheConsumer() throws Exception {
        player.write("GET_PARAMETER rtsp://127.0.0.1:9554/relay/cam1/ RTSP/1.0\r\nCSeq: 7\r\n\r\n");
        assertEquals(RtspType.GET_PARAMETER, handed().getType());
        // The request was handed on, but the null answer means the player reads nothing within 300
        // ms.
        assertNull(player.read(300));

        // HELLO is not an RTSP method. The consumer reports itself through onConsumerError and
        // then closes.
        player.write("HELLO rtsp://127.0.0.1:9554/relay/cam1/ RTSP/1.0\r\nCSeq: 8\r\n\r\n");

        assertEquals(consumer, channel.seen.poll(3, TimeUnit.SECONDS));
        assertClosedSoon();
    }

    private void assertClosedSoon() throws InterruptedException {
        // Polls every 30 ms, at most 100 times, which is about 3 s.
        for (int i = 0; i < 100 && !consumer.isClosed(); i++) {
            Thread.sleep(30);
        }
        assertTrue(consumer.isClosed());
    }

    private static byte[] receive(DatagramSocket socket) throws Exception {
        // The 100-byte buffer is large enough for every payload here; the copy trims it to the
        // received length.
        DatagramPacket packet = new DatagramPacket(new byte[100], 100);
        socket.receive(packet);
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    @Test
    public void mediaIsRelayedByOrigin() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        DatagramSocket cameraRtp = new DatagramSocket(0, loopback);
        DatagramSocket cameraRtcp = new DatagramSocket(0, loopback);
        DatagramSocket playerRtp = new DatagramSocket(0, loopback);
        DatagramSocket playerRtcp = new DatagramSocket(0, loopback);
        DatagramSocket stranger = new DatagramSocket(0, loopback);
        for (DatagramSocket s : Arrays.asList(cameraRtp, cameraRtcp, playerRtp, playerRtcp)) {
            s.setSoTimeout(3000);
        }
        // Calls setup until its setup flag is set, at most five times, before the channel's
        // sockets are read below.
        for (int i = 0; i < 5 && !channel.setup; i++) {
            channel.setup();
        }
        // A bare Source pointed at the fake camera's loopback sockets, so identify classes the
        // camera's packets as FROM_SOURCE.
        channel.sourceConnection = new SourceConnectionTest.Source();
        channel.sourceConnection.setAddress(loopback);
        channel.sourceConnection.setRtpPort(cameraRtp.getLocalPort());
        channel.sourceConnection.setRtcpPort(cameraRtcp.getLocalPort());
        consumer.setRtpPort(playerRtp.getLocalPort());
        consumer.setRtcpPort(playerRtcp.getLocalPort());
        // Only from this point do identify and sendToConsumer see the player.
        channel.consumers.add(consumer);
        channel.start();
        int rtp = channel.rtpSocket.getLocalPort();
        int rtcp = channel.rtcpSocket.getLocalPort();
        byte[] rr = {(byte) 0x81, (byte) 201, 0, 1};
        byte[] bye = {(byte) 0x81, (byte) 203, 0, 1};
        try {
            // Camera RTP must reach the player's RTP socket, and camera RTCP the player's RTCP
            // socket.
            cameraRtp.send(new DatagramPacket("video".getBytes(), 5, loopback, rtp));
            assertEquals("video", new String(receive(playerRtp)));
            cameraRtcp.send(new DatagramPacket("sr".getBytes(), 2, loopback, rtcp));
            assertEquals("sr", new String(receive(playerRtcp)));
            // Player RTP goes back to the camera's RTP socket.
            playerRtp.send(new DatagramPacket("back".getBytes(), 4, loopback, rtp));
            assertEquals("back", new String(receive(cameraRtp)));

            playerRtcp.send(new DatagramPacket(rr, 4, loopback, rtcp));
            playerRtcp.send(new DatagramPacket(bye, 4, loopback, rtcp));
            // The receiver report is sent first, yet the camera's first packet is the BYE, so the
            // report was held back.
            assertArrayEquals(bye, receive(cameraRtcp));

            // An unknown sender's packet goes to doWaiter and is not relayed.
            stranger.send(new DatagramPacket("hi".getBytes(), 2, loopback, rtp));
            assertEquals("waiter hi", channel.seen.poll(3, TimeUnit.SECONDS));
        } finally {
            channel.secureClose();
            for (DatagramSocket s : Arrays.asList(cameraRtp, cameraRtcp, playerRtp, playerRtcp, stranger)) {
                s.close();
            }
        }
    }
}
