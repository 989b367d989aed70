/*
 * Tests UdpSocket's asynchronous read loop. readForeverAsync starts a read thread that passes each
 * datagram to the listener, calls onNothingToRead when a wait times out, and calls
 * onUdpSocketClosed when the socket is closed; the listener's answers decide whether the loop goes
 * on. The listener writes its events as strings into a queue that the test thread polls. Each test
 * ends by checking that the read thread has exited.
 */
package org.mivaro.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * A UdpSocket's read loop hands datagrams to its listener until the listener or a close ends it.
 */
public class UdpSocketTest {

    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(20);
    private UdpSocket socket;
    /** What onNothingToRead answers; onMessageReceived ends the loop after "last". */
    private volatile boolean keepReading = true;

    private final IUdpSocketListener listener = new IUdpSocketListener() {
        @Override
        public boolean onMessageReceived(UdpSocket s, InetAddress address, int port, byte[] buffer, int length) {
            String text = new String(buffer, 0, length);
            events.offer(address.getHostAddress() + " " + text);
            // Only the datagram "last" ends the loop.
            return !text.equals("last");
        }

        @Override
        public boolean onNothingToRead() {
            events.offer("nothing");
            return keepReading;
        }

        @Override
        public boolean onUdpError(Exception exception) {
            events.offer("error");
            return false;
        }

        @Override
        public void onUdpSocketClosed() {
            events.offer("closed");
        }
    };

    @After
    public void tearDown() {
        // Each test must assign socket, or this call fails.
        socket.secureClose();
    }

    private void send(String text) throws Exception {
        // A throwaway sender on an ephemeral loopback port, closed after each datagram by
        // try-with-resources.
        try (DatagramSocket sender = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // Using text.length() as the byte count holds for the ASCII texts sent here.
            sender.send(new DatagramPacket(text.getBytes(), text.length(), InetAddress.getLoopbackAddress(),
                    socket.getLocalPort()));
        }
    }

    private String next() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void theReadLoopHandsEachDatagramToTheListener() throws Exception {
        socket = new UdpSocket(listener);
        // With 0, no "nothing" event appears in this test, so the reads wait without a limit.
        socket.readForeverAsync(0);

        send("first");
        send("second, longer");
        assertEquals("127.0.0.1 first", next());
        assertEquals("127.0.0.1 second, longer", next());
        send("last");
        assertEquals("127.0.0.1 last", next());
        socket.getReadThread().join(3000);
        assertFalse(socket.getReadThread().isAlive());
    }

    @Test
    public void aTimeoutAsksTheListenerWhetherToGoOn() throws Exception {
        socket = new UdpSocket(listener);
        // With a 50 timeout, each idle wait produces a "nothing" event.
        socket.readForeverAsync(50);

        assertEquals("nothing", next());
        assertEquals("nothing", next());
        // The next onNothingToRead answers false, which ends the loop.
        keepReading = false;
        socket.getReadThread().join(3000);
        assertFalse(socket.getReadThread().isAlive());
    }

    @Test
    public void closingEndsTheLoopAndTellsTheListener() throws Exception {
        socket = new UdpSocket(listener);
        socket.readForeverAsync(0);
        // The pause lets the read thread reach its blocking receive before the close.
        Thread.sleep(100);

        socket.secureClose();

        // A close is reported as "closed", not as "error".
        assertEquals("closed", next());
        socket.getReadThread().join(3000);
        assertFalse(socket.getReadThread().isAlive());
    }
}
