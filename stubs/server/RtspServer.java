// Stand-in for the media server's RTSP live streams: rtsp://<domain>:<port>/<serial>/<camera>
// with Basic credentials (a user's password or token). OPTIONS, DESCRIBE (an SDP of one H.264
// video track), SETUP (RTP over the RTSP connection, interleaved, or over UDP), PLAY (then RTP
// packets every 40 ms), PAUSE, GET_PARAMETER, TEARDOWN; 401 without valid credentials, 404 for a
// serial or camera the user's fleet does not have.
package server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RtspServer extends Thread {

    private final Fleet fleet;
    private final ServerSocket socket;

    RtspServer(Fleet fleet, ServerSocket socket) {
        super("rtsp");
        this.fleet = fleet;
        this.socket = socket;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Socket s = socket.accept();
                new Connection(s).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: its requests, and the stream of its session once PLAY came. */
    private class Connection extends Thread {
        private final Socket s;
        private final InputStream in;
        private final OutputStream out;
        private String session, serial;
        private int channel = -1;
        private DatagramSocket udp;
        private InetAddress peer;
        private int peerPort;
        private volatile Thread stream;

        Connection(Socket s) throws IOException {
            this.s = s;
            in = new BufferedInputStream(s.getInputStream());
            out = s.getOutputStream();
        }

        @Override
        public void run() {
            try (s) {
                while (true) {
                    int first = in.read();
                    if (first < 0) break;
                    if (first == '$') {
                        // an interleaved packet from the client (RTCP): skip it
                        in.read();
                        int len = (in.read() << 8) | in.read();
                        in.readNBytes(len);
                        continue;
                    }
                    String head = readHead(first);
                    if (head.isBlank()) continue;
                    String[] lines = head.split("\r?\n");
                    String[] req = lines[0].split(" ");
                    Map<String, String> h = new LinkedHashMap<>();
                    for (int i = 1; i < lines.length; i++) {
                        int c = lines[i].indexOf(':');
                        if (c > 0) h.put(lines[i].substring(0, c).trim().toLowerCase(), lines[i].substring(c + 1).trim());
                    }
                    if (h.containsKey("content-length")) in.readNBytes(Integer.parseInt(h.get("content-length")));
                    answer(req[0], req.length > 1 ? req[1] : "*", h);
                }
            } catch (IOException ignored) {
            } finally {
                stop(true);
            }
        }

        private String readHead(int first) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(first);
            int c;
            while ((c = in.read()) >= 0) {
                b.write(c);
                byte[] a = b.toByteArray();
                int n = a.length;
                if (n >= 4 && a[n - 4] == '\r' && a[n - 3] == '\n' && a[n - 2] == '\r' && a[n - 1] == '\n') break;
                if (n >= 2 && a[n - 2] == '\n' && a[n - 1] == '\n') break;
            }
            return b.toString(StandardCharsets.UTF_8);
        }

        private void answer(String method, String url, Map<String, String> h) throws IOException {
            String cseq = h.getOrDefault("cseq", "0");
            String auth = h.get("authorization");
            JsonObject user = auth != null && auth.startsWith("Basic ") ? fleet.userByKey(auth.substring(6).trim()) : null;
            if (user == null) {
                reply(401, "Unauthorized", cseq, "WWW-Authenticate: Basic realm=\"fleet\"\r\n", null);
                return;
            }
            Matcher m = Pattern.compile("^rtsp://(?:[^@/]*@)?([^/]+)/([^/?]+)/([^/?]+)").matcher(url);
            JsonObject v = m.find() ? fleet.device(user, m.group(2)) : null;
            if (v == null || !fleet.hasCamera(v, m.group(3))) {
                if (method.equals("OPTIONS") && url.equals("*")) {
                    reply(200, "OK", cseq, "Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, GET_PARAMETER, TEARDOWN\r\n", null);
                } else {
                    reply(404, "Not Found", cseq, "", null);
                }
                return;
            }
            String base = "rtsp://" + m.group(1) + "/" + m.group(2) + "/" + m.group(3);
            switch (method) {
                case "OPTIONS" -> reply(200, "OK", cseq, "Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, GET_PARAMETER, TEARDOWN\r\n", null);
                case "DESCRIBE" -> {
                    String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=" + m.group(2) + "/" + m.group(3)
                            + "\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\na=control:*\r\nm=video 0 RTP/AVP 96\r\n"
                            + "a=rtpmap:96 H264/90000\r\na=fmtp:96 packetization-mode=1\r\na=control:trackID=0\r\n";
                    reply(200, "OK", cseq, "Content-Base: " + base + "/\r\nContent-Type: application/sdp\r\n", sdp);
                }
                case "SETUP" -> {
                    String transport = h.getOrDefault("transport", "RTP/AVP/TCP;unicast;interleaved=0-1");
                    stop(true);
                    session = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    serial = m.group(2);
                    String answer;
                    Matcher ports = Pattern.compile("client_port=(\\d+)").matcher(transport);
                    if (!transport.contains("TCP") && ports.find()) {
                        udp = new DatagramSocket();
                        peer = s.getInetAddress();
                        peerPort = Integer.parseInt(ports.group(1));
                        answer = "RTP/AVP;unicast;client_port=" + peerPort + "-" + (peerPort + 1)
                                + ";server_port=" + udp.getLocalPort() + "-" + (udp.getLocalPort() + 1);
                    } else {
                        Matcher il = Pattern.compile("interleaved=(\\d+)").matcher(transport);
                        channel = il.find() ? Integer.parseInt(il.group(1)) : 0;
                        answer = "RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1);
                    }
                    reply(200, "OK", cseq, "Transport: " + answer + "\r\nSession: " + session + ";timeout=60\r\n", null);
                }
                case "PLAY" -> {
                    if (session == null || !session.equals(sessionOf(h))) {
                        reply(454, "Session Not Found", cseq, "", null);
                        return;
                    }
                    reply(200, "OK", cseq, "Session: " + session + "\r\nRange: npt=0.000-\r\nRTP-Info: url=" + base
                            + "/trackID=0;seq=0;rtptime=0\r\n", null);
                    play();
                }
                case "PAUSE" -> {
                    stop(false);
                    reply(200, "OK", cseq, "Session: " + session + "\r\n", null);
                }
                case "GET_PARAMETER", "SET_PARAMETER" -> reply(200, "OK", cseq, session == null ? "" : "Session: " + session + "\r\n", null);
                case "TEARDOWN" -> {
                    stop(true);
                    reply(200, "OK", cseq, "", null);
                    session = null;
                }
                default -> reply(501, "Not Implemented", cseq, "", null);
            }
        }

        private String sessionOf(Map<String, String> h) {
            String v = h.get("session");
            return v == null ? null : v.split(";")[0].trim();
        }

        private void reply(int code, String reason, String cseq, String headers, String body) throws IOException {
            byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            String head = "RTSP/1.0 " + code + " " + reason + "\r\nCSeq: " + cseq + "\r\nServer: fleet-stand-in\r\n" + headers
                    + (b.length > 0 ? "Content-Length: " + b.length + "\r\n" : "") + "\r\n";
            synchronized (out) {
                out.write(head.getBytes(StandardCharsets.UTF_8));
                out.write(b);
                out.flush();
            }
        }

        /** Sends an RTP packet of a small H.264 slice every 40 ms until paused or torn down. */
        private synchronized void play() {
            if (stream != null) return;
            fleet.playing.get(serial).incrementAndGet();
            stream = new Thread(() -> {
                int seq = 0;
                long ts = 0;
                byte[] packet = new byte[12 + 160];
                try {
                    while (stream == Thread.currentThread()) {
                        packet[0] = (byte) 0x80;
                        packet[1] = (byte) 96;
                        packet[2] = (byte) (seq >> 8);
                        packet[3] = (byte) seq;
                        for (int i = 0; i < 4; i++) packet[4 + i] = (byte) (ts >> (24 - 8 * i));
                        packet[8] = 0x46;
                        packet[9] = 0x4c;
                        packet[10] = 0x45;
                        packet[11] = 0x54;
                        // Only the first payload byte is an H.264 NAL header, marking every 25th
                        // packet (once a second at 40 ms) as an IDR slice and the rest as non-IDR
                        // slices; the bytes after it are a counting pattern and no SPS or PPS is
                        // ever sent, so unlike the live stream of a real camera, nothing a client
                        // receives here decodes to a picture.
                        packet[12] = (byte) (seq % 25 == 0 ? 0x65 : 0x41);
                        for (int i = 13; i < packet.length; i++) packet[i] = (byte) (i + seq);
                        if (udp != null) {
                            udp.send(new DatagramPacket(packet, packet.length, peer, peerPort));
                        } else {
                            synchronized (out) {
                                out.write(new byte[]{'$', (byte) channel, (byte) (packet.length >> 8), (byte) packet.length});
                                out.write(packet);
                                out.flush();
                            }
                        }
                        seq = (seq + 1) & 0xffff;
                        ts += 3600;
                        Thread.sleep(40);
                    }
                } catch (Exception ignored) {
                }
            }, "rtp " + serial);
            stream.setDaemon(true);
            stream.start();
        }

        private synchronized void stop(boolean closeUdp) {
            if (stream != null) {
                fleet.playing.get(serial).decrementAndGet();
                stream = null;
            }
            if (closeUdp && udp != null) {
                udp.close();
                udp = null;
            }
        }
    }
}
