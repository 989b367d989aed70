/*
 * Sends data over TCP on background threads started through XThread. sendAsync turns any object
 * into JSON with the injected Gson and writes it in one call. stream first sends the file's total
 * length as text through writeAndRead, then sends a byte range of a local file in chunks of at
 * most 1024 bytes. Both methods return as soon as the thread is started, and each thread opens its
 * own TcpSocket and closes it.
 */
package com.ixvilin.arizto.common.network;

import android.util.Log;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.mivaro.core.exception.TcpSocketNothingToReadException;
import org.mivaro.core.exception.TcpSocketWriteException;
import org.mivaro.core.network.TcpSocket;
import org.mivaro.core.thread.XThread;

@Singleton
public class SimpleConnection {

    /**
     * Set by field injection, so it stays null when the constructor is called directly; sendAsync
     * checks for that, stream does not use it.
     */
    @Inject
    Gson gson;

    @Inject
    public SimpleConnection() {
    }

    /**
     * True means the send was handed to a background thread, not that it arrived; connect and
     * write errors are only printed. False means gson is missing, host is empty, port is below 1
     * or payload is empty per StringUtils.isEmpty.
     */
    public boolean sendAsync(final String host, final int port, final Object payload) {
        if (gson == null || StringUtils.isEmpty(host) || port < 1 || StringUtils.isEmpty(payload)) {
            return false;
        }

        // The parameters are final so the anonymous Runnable can capture them.
        XThread.createAndStart(new Runnable() {
            @Override
            public void run() {
                TcpSocket tcpSocket = null;
                try {
                    tcpSocket = new TcpSocket(host, port);
                    tcpSocket.write(gson.toJson(payload));
                } catch (IOException | TcpSocketWriteException e) {
                    e.printStackTrace();
                }
                // Closed whether or not the write failed; it is null only when the TcpSocket
                // constructor threw.
                if (tcpSocket != null) {
                    tcpSocket.secureClose();
                }
            }
        }, false);

        return true;
    }

    /**
     * to is an inclusive end offset, and a value of 0 or less means read to the end of the file.
     * Returns false for an empty host or path or a port below 1; otherwise returns true once the
     * thread is started.
     */
    public boolean stream(final String host, final int port, final String path, final long from, final long to) {
        if (StringUtils.isEmpty(host) || port < 1 || StringUtils.isEmpty(path)) {
            return false;
        }

        XThread.createAndStart(new Runnable() {
            @Override
            public void run() {
                TcpSocket tcpSocket = null;
                FileInputStream fis = null;
                try {
                    tcpSocket = new TcpSocket(host, port);
                    File file = new File(path);
                    fis = new FileInputStream(file);
                    byte[] data = new byte[1024];
                    int read;
                    // Announce the full file size, then send the requested byte range
                    tcpSocket.writeAndRead(String.valueOf(file.length()));

                    fis.skip(from);
                    // Example: from 100 and to 199 give a length of 100; from 100 and to 0 on a
                    // 1000-byte file give 900.
                    long length = to > 0 ? to - from + 1 : file.length() - from;
                    long total = 0;
                    boolean done = false;
                    // The done flag ends the loop once the range is covered, before another read
                    // is attempted.
                    while (!done && (read = fis.read(data)) != -1) {
                        total += read;
                        Log.v("SimpleConnection", "totalRead: " + total + "/" + length);
                        if (total >= length) {
                            // Trims the last chunk: with a length of 1500 and two reads of 1024,
                            // total reaches 2048, so read becomes 1024 - 548 = 476, and 1024 + 476
                            // = 1500 bytes are sent.
                            read -= total - length;
                            done = true;
                        }
                        tcpSocket.write(data, read);
                        if (!done) Log.v("SimpleConnection", "wrote");
                    }
                } catch (IOException | TcpSocketWriteException e) {
                    e.printStackTrace();
                } catch (TcpSocketNothingToReadException e) {
                    e.printStackTrace();
                }
                // The socket and then the file stream are closed after the try, so both closes run
                // even when a step above threw.
                if (tcpSocket != null) {
                    tcpSocket.secureClose();
                }
                if (fis != null) try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, false);

        return true;
    }
}
