/*
 * Exercises TcpServer and TcpSocket over loopback. The server either accepts clients on its accept
 * thread through acceptForeverAsync, handing each one to a listener, or accepts them synchronously
 * through accept with a timeout. The sockets then exchange strings or raw bytes, either directly
 * or through reader threads that report to listeners. Callbacks run on those threads, so they push
 * into a shared queue that the test thread polls. Each test gets a fresh server from setUp, and
 * tearDown closes it.
 */
package org.mivaro.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mivaro.core.exception.TcpException;
import org.mivaro.core.exception.TcpSocketNothingToReadException;

/**
 * TcpServer accepts clients on its own thread; TcpSocket reads and writes.
 */
public class TcpTest {

    private TcpServer server;
    /**
     * Capacity 10: add throws once the queue is full, while offer just drops the event.
     */
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which the tests read back through
        // getLocalPort.
        server = new TcpServer(0);
    }

    @After
    public void tearDown() {
        server.secureClose();
    }

    private Object next() throws InterruptedException {
        // Returns null after 5 s, so a missing event fails an assertion instead of hanging the
        // test.
        return events.poll(5, TimeUnit.SECONDS);
    }

    /** Keeps accepting while keepGoing, handing each client and failure to events. */
    private ITcpServerListener listener(final boolean keepGoing) {
        return new ITcpServerListener() {
            @Override
            public boolean onClientConnected(TcpSocket socket, InetAddress address, int port) {
                events.add(socket);
                // The answer decides whether the accept loop waits for another client.
                return keepGoing;
            }

            @Override
            public boolean onTcpServerFailure(TcpServer server, TcpException e) {
                events.add(e);
                // Answering false ends the accept loop after any failure.
                return false;
            }
        };
    }

    @Test
    public void acceptForeverAsyncHandsClientsThatReadAndWrite() throws Exception {
        server.acceptForeverAsync(listener(true));

        TcpSocket client = new TcpSocket("127.0.0.1", server.getLocalPort(), null, 3000, 0);
        // The cast fails if the loop reported an exception instead of a socket.
        TcpSocket accepted = (TcpSocket) next();
        // A second client is accepted only because the listener answered true for the first.
        TcpSocket second = new TcpSocket("127.0.0.1", server.getLocalPort());
        assertTrue(next() instanceof TcpSocket);

        accepted.write("hello");
        assertEquals("hello", client.read(3000));
        client.write("ping");
        assertEquals("ping", accepted.read(3000));
        accepted.write("pong");
        // The empty write sends no bytes; the read returns the "pong" already sent by the other
        // side.
        assertEquals("pong", client.writeAndRead(""));
        second.secureClose();
    }

    @Test
    public void theLoopEndsWhenTheListenerSaysSoAndReportsAClosedServer() throws Exception {
        server.acceptForeverAsync(listener(false));
        new TcpSocket("127.0.0.1", server.getLocalPort());
        assertTrue(next() instanceof TcpSocket);
        // With listener(false) the accept thread ends after its first client.
        server.getAcceptThread().join(3000);
        assertEquals(false, server.getAcceptThread().isAlive());

        server.acceptForeverAsync(listener(true));
        // Closing the server while the restarted loop waits makes that accept fail, which is
        // reported as a TcpException.
        server.close();
        assertTrue(next() instanceof TcpException);
    }

    @Test(expected = TcpException.class)
    public void acceptTimesOutAsATcpException() throws Exception {
        // No client connects, so the 100 ms accept runs out and throws TcpException.
        server.accept(100);
    }

    @Test
    public void readBytesGathersSplitWritesAndEndOfStreamThrows() throws Exception {
        TcpSocket client = new TcpSocket("127.0.0.1", server.getLocalPort(), null, 3000, 0);
        TcpSocket accepted = server.accept(3000);
        // setReadTo bounds each blocking read. In a later test, a value of 100 makes an idle read
        // fail with TcpSocketNothingToReadException.
        accepted.setReadTo(3000);

        client.write(new byte[] {1, 2, 3}, 3);
        // The pause makes the bytes arrive in two pieces, so readBytes must gather across reads.
        Thread.sleep(50);
        client.write(new byte[] {4, 5}, 2);
        byte[] buffer = new byte[6];
        // At offset 1 with a length of 5, the bytes fill buffer[1] through buffer[5], so buffer[5]
        // holds the last byte written, 5.
        assertEquals(5, accepted.readBytes(buffer, 1, 5));
        assertEquals(5, buffer[5]);

        client.secureClose();
        // Once the peer has closed, the read throws TcpSocketNothingToReadException; catching it
        // is the passing path.
        try {
            accepted.read(3000);
            throw new AssertionError("end of stream did not throw");
        } catch (TcpSocketNothingToReadException expected) {
        }
    }

    @Test
    public void readForeverAsyncHandsEachMessageToTheListener() throws Exception {
        TcpSocket client = new TcpSocket("127.0.0.1", server.getLocalPort());
        TcpSocket accepted = server.accept(3000);
        accepted.setListener(new ITcpSocketListener() {
            @Override
            public void onMessageReceived(TcpSocket socket, String message) {
                // ArrayBlockingQueue rejects null elements, so a null message is queued as the
                // text "null".
                events.offer(message == null ? "null" : message);
            }

            @Override
            public void onNothingToRead(TcpSocket socket, int timeout) {
            }

            @Override
            public void onTcpFailure(TcpSocket socket, TcpException e) {
                events.offer(e);
                // Closing the socket here lets the reader thread end.
                socket.secureClose();
            }
        });
        accepted.readForeverAsync();

        client.write("one");
        assertEquals("one", next());
        client.secureClose();
        // After the peer closes, the failure is reported first and a null message after it.
        assertTrue(next() instanceof TcpSocketNothingToReadException);
        assertEquals("null", next());
        accepted.getReaderThread().join(3000);
        assertEquals(false, accepted.getReaderThread().isAlive());
    }

    @Test
    public void readBytesForeverAsyncReportsATimeoutAsAFailure() throws Exception {
        TcpSocket client = new TcpSocket("127.0.0.1", server.getLocalPort());
        TcpSocket accepted = server.accept(3000);
        accepted.setReadTo(100);
        accepted.setListener(new ITcpSocketRawListener() {
            @Override
            public void onMessageReceived(TcpSocket socket, byte[] buffer, int length) {
                // The length is boxed to an Integer, which is what the later assertEquals with 3
                // compares.
                events.offer(length);
            }

            @Override
            public void onNothingToRead(TcpSocket socket, int timeout) {
            }

            @Override
            public void onTcpFailure(TcpSocket socket, TcpException e) {
                events.offer(e);
                socket.secureClose();
            }
        });
        // The bytes are written before the reader starts; they fit in its 16-byte buffer and come
        // in one callback.
        client.write(new byte[] {1, 2, 3}, 3);
        accepted.readBytesForeverAsync(16);

        assertEquals(3, next());
        // With no further data within 100, the timeout arrives through onTcpFailure rather than
        // onNothingToRead.
        assertTrue(next() instanceof TcpSocketNothingToReadException);
        client.secureClose();
    }
}
