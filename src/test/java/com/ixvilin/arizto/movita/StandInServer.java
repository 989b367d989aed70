package com.ixvilin.arizto.movita;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * Starts the stand-in fleet server (stubs/server, data stubs/server/fleet.json) for the tests: once
 * per test JVM, as a child process in its own JVM, and waits until its ports answer. The test JVM
 * owns it through its control connection, and the server stops when that connection closes, that
 * is when this JVM exits. While another test JVM's server holds the ports, this one waits for it
 * to end, so that every test JVM starts from the data file's state.
 */
public final class StandInServer {

    private static Socket control;
    private static Process child;

    private StandInServer() {
    }

    public static synchronized void start() {
        if (control != null) return;
        try {
            Path data = Path.of("stubs/server/fleet.json").toAbsolutePath();
            String secret = UUID.randomUUID().toString();
            JsonObject listen = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("listen");
            long deadline = System.currentTimeMillis() + 900_000;
            boolean waiting = false;
            while (System.currentTimeMillis() < deadline) {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress("127.0.0.1", listen.get("control").getAsInt()), 1000);
                    OutputStream out = s.getOutputStream();
                    out.write((secret + "\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    String answer = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                    if ("OK".equals(answer)) {
                        for (String port : new String[]{"https", "http", "rtsp"}) awaitPort(listen.get(port).getAsInt(), deadline);
                        control = s;
                        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::release));
                        return;
                    }
                    s.close();
                    if (!waiting) System.err.println("StandInServer: waiting for another test JVM's stand-in server to end");
                    waiting = true;
                } catch (java.io.IOException e) {
                    s.close();
                    if (child == null || !child.isAlive()) child = spawn(data, secret);
                }
                Thread.sleep(300);
            }
            throw new IllegalStateException("the stand-in server did not start; see target/stand-in-server.log");
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Process spawn(Path data, String secret) throws java.io.IOException {
        File log = new File("target/stand-in-server.log");
        return new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "server.FleetServer", data.toString(),
                Path.of("target/server.p12").toAbsolutePath().toString(), "--owner=" + secret)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log))
                .start();
    }

    private static void awaitPort(int port, long deadline) throws Exception {
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 1000);
                return;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** Lets go of the server, which then stops, and ends the child process. */
    private static synchronized void release() {
        try {
            control.close();
        } catch (java.io.IOException ignored) {
        }
        if (child != null) child.destroy();
    }
}
