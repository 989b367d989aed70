// Stand-in for org.videolan.libvlc.MediaPlayer (VLC for Android). No decoding or rendering: play()
// opens the Media's URL for real on a background thread (rtsp://: an RTSP OPTIONS / DESCRIBE /
// SETUP / PLAY exchange over TCP with the URL's user:password as Basic credentials, then reads what
// the server sends; http(s):// and file://: reads the stream) and reports the events a player
// would, on the main thread, to the listener set at the time of delivery.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaPlayer {

    /**
     * A finite stream (http(s), file) is read at this nominal rate, and its time and length are
     * counted from bytes at this rate. A live RTSP stream counts wall time since Playing.
     */
    static final long BYTES_PER_SECOND = 250_000;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile EventListener listener;
    private Media media;
    private Session session;
    private boolean released;
    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void attachViews() {
        }

        @Override
        public void detachViews() {
        }

        @Override
        public void setWindowSize(int width, int height) {
        }
    };

    /**
     * The LibVLC argument is ignored here, whereas the real player is created on that native
     * instance.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public synchronized void setMedia(Media media) {
        this.media = media;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * True from play() until the stream ends, fails or is stopped, unless paused.
     */
    public synchronized boolean isPlaying() {
        return session != null && !session.paused;
    }

    /**
     * Opens the media on a new thread, or resumes a paused one.
     */
    public synchronized void play() {
        if (released || media == null) {
            return;
        }
        if (session == null) {
            session = new Session(media.uri.toString());
            session.start();
        } else if (session.paused) {
            session.setPaused(false);
            post(new Event(Event.Playing));
        }
    }

    public synchronized void pause() {
        if (session != null && !session.paused) {
            session.setPaused(true);
            post(new Event(Event.Paused));
        }
    }

    /**
     * Closes the open stream and reports Stopped; does nothing when nothing is open.
     */
    public void stop() {
        Session s;
        synchronized (this) {
            s = session;
            session = null;
        }
        if (s != null) {
            s.close();
            post(new Event(Event.Stopped));
        }
    }

    public void release() {
        synchronized (this) {
            released = true;
        }
        listener = null;
        stop();
    }

    /**
     * The stand-in cannot seek.
     */
    public void setPosition(float position) {
    }

    /**
     * Nothing is heard, so the volume is not kept.
     */
    public int setVolume(int volume) {
        // Always 0 in this stub, unlike the real call, which returns -1 when the volume is out of
        // range.
        return 0;
    }

    private void post(Event event) {
        main.post(() -> {
            EventListener l = listener;
            if (l != null) {
                l.onEvent(event);
            }
        });
    }

    /**
     * Posts the event of a session only while it is the current one; ending events also end it.
     */
    private synchronized boolean emit(Session s, Event event, boolean last) {
        if (session != s) {
            return false;
        }
        if (last) {
            session = null;
        }
        post(event);
        return true;
    }

    private class Session extends Thread {

        private final String url;
        private volatile boolean paused;
        private volatile boolean closed;
        /**
         * Closing it ends the transfer: the socket, the HTTP call or the file stream.
         */
        private volatile Closeable resource;
        private long start;

        Session(String url) {
            this.url = url;
        }

        synchronized void setPaused(boolean paused) {
            this.paused = paused;
            notifyAll();
        }

        void close() {
            closed = true;
            interrupt();
            try {
                Closeable r = resource;
                if (r != null) {
                    r.close();
                }
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            emit(this, new Event(Event.Opening), false);
            InputStream in = null;
            try {
                long length = -1;
                if (url.startsWith("rtsp://")) {
                    in = openRtsp();
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    Call call = HTTP.newCall(new Request.Builder().url(url).build());
                    resource = call::cancel;
                    Response response = call.execute();
                    in = response.body().byteStream();
                    if (response.code() != 200) {
                        throw new IOException("HTTP " + response.code());
                    }
                    length = response.body().contentLength();
                } else if (url.startsWith("file://")) {
                    File file = new File(Uri.parse(url).getPath());
                    in = new FileInputStream(file);
                    resource = in;
                    length = file.length();
                } else {
                    throw new IOException("Unsupported media: " + url);
                }
                if (closed) {
                    return;
                }
                emit(this, new Event(Event.Buffering, 0f), false);
                read(in, length, !url.startsWith("rtsp://"));
                if (!closed) {
                    emit(this, new Event(Event.EndReached), false);
                    emit(this, new Event(Event.Stopped), true);
                }
            } catch (IOException | RuntimeException e) {
                if (!closed) {
                    emit(this, new Event(Event.EncounteredError), true);
                }
            } catch (InterruptedException ignored) {
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Reports Buffering 100 and Playing at the first bytes, then TimeChanged at most every
         * 250 ms while data arrives. A finite stream is paced at BYTES_PER_SECOND.
         */
        private void read(InputStream in, long length, boolean finite) throws IOException, InterruptedException {
            byte[] buffer = new byte[8192];
            long bytes = 0, reported = -250;
            int n;
            while ((n = in.read(buffer)) != -1 && !closed) {
                if (bytes == 0) {
                    start = System.currentTimeMillis();
                    emit(this, new Event(Event.Buffering, 100f), false);
                    if (finite && length > 0) {
                        // The length is derived from the byte count, not read from the media as
                        // the real player does: a 1,000,000-byte file at 250,000 bytes per second
                        // gives 4000 ms.
                        emit(this, new Event(Event.LengthChanged, length * 1000 / BYTES_PER_SECOND), false);
                    }
                    emit(this, new Event(Event.Playing), false);
                }
                bytes += n;
                long time;
                if (finite) {
                    // Played time is also the bytes read at the nominal rate, not the media's own
                    // clock as in the real player. After 500,000 bytes it is 2000 ms, and the loop
                    // sleeps until that much wall time has passed since start.
                    time = bytes * 1000 / BYTES_PER_SECOND;
                    long wait = start + time - System.currentTimeMillis();
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                } else {
                    time = System.currentTimeMillis() - start;
                }
                waitWhilePaused();
                if (time - reported >= 250) {
                    reported = time;
                    emit(this, new Event(Event.TimeChanged, time), false);
                }
            }
        }

        /**
         * Holds the reading while paused; the paused time does not count as played time.
         */
        private synchronized void waitWhilePaused() throws InterruptedException {
            long pausedAt = System.currentTimeMillis();
            while (paused && !closed) {
                wait();
            }
            start += System.currentTimeMillis() - pausedAt;
        }

        private InputStream openRtsp() throws IOException {
            String rest = url.substring("rtsp://".length());
            int slash = rest.indexOf('/');
            String authority = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "/" : rest.substring(slash);
            int at = authority.lastIndexOf('@');
            String auth = at < 0 ? "" : "Authorization: Basic " + Base64.encodeToString(
                    Uri.decode(authority.substring(0, at)).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\r\n";
            String hostPort = authority.substring(at + 1);
            int colon = hostPort.lastIndexOf(':');
            String host = colon < 0 ? hostPort : hostPort.substring(0, colon);
            int port = colon < 0 ? 554 : Integer.parseInt(hostPort.substring(colon + 1));
            String target = "rtsp://" + hostPort + path;

            Socket socket = new Socket(host, port);
            resource = socket;
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();

            request(in, out, 1, "OPTIONS", target, auth);
            Map<String, String> describe = request(in, out, 2, "DESCRIBE", target, auth + "Accept: application/sdp\r\n");
            String base = describe.containsKey("content-base") ? describe.get("content-base") : target;
            String control = null;
            boolean media = false;
            for (String line : describe.get("").split("\r?\n")) {
                if (line.startsWith("m=")) {
                    media = true;
                } else if (media && line.startsWith("a=control:")) {
                    control = line.substring("a=control:".length()).trim();
                    break;
                }
            }
            String setupUrl = control == null || control.equals("*") ? base
                    : control.startsWith("rtsp://") ? control
                    : base.endsWith("/") ? base + control : base + "/" + control;
            Map<String, String> setup = request(in, out, 3, "SETUP", setupUrl,
                    auth + "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
            String sessionId = setup.containsKey("session") ? setup.get("session").split(";")[0].trim() : "";
            request(in, out, 4, "PLAY", base, auth + "Session: " + sessionId + "\r\nRange: npt=0.000-\r\n");
            return in;
        }

        /**
         * Sends one RTSP request and reads its answer: the headers by lower-case name and the body
         * under "". Any status but 200 fails.
         */
        private Map<String, String> request(InputStream in, OutputStream out, int cseq, String method, String target,
                                            String headers) throws IOException {
            out.write((method + " " + target + " RTSP/1.0\r\nCSeq: " + cseq + "\r\nUser-Agent: LibVLC stand-in\r\n"
                    + headers + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String status = readLine(in);
            String[] parts = status.split(" ");
            if (parts.length < 2 || !parts[1].equals("200")) {
                throw new IOException(method + ": " + status);
            }
            Map<String, String> answer = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    answer.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[answer.containsKey("content-length") ? Integer.parseInt(answer.get("content-length")) : 0];
            new DataInputStream(in).readFully(body);
            answer.put("", new String(body, StandardCharsets.UTF_8));
            return answer;
        }

        private String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != '\n') {
                if (c == -1) {
                    throw new IOException("Connection closed");
                }
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString("UTF-8");
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        /**
         * This stub never posts this event, while the real player reports it once it knows whether
         * the media can seek, so listeners here never learn seekability.
         */
        public static final int SeekableChanged = 0x10e;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final long arg;
        private final float buffering;

        Event(int type) {
            this(type, 0L);
        }

        Event(int type, long arg) {
            this.type = type;
            this.arg = arg;
            this.buffering = 0;
        }

        Event(int type, float buffering) {
            this.type = type;
            this.arg = 0;
            this.buffering = buffering;
        }

        public long getTimeChanged() {
            return arg;
        }

        public long getLengthChanged() {
            return arg;
        }

        public float getBuffering() {
            return buffering;
        }

        public boolean getSeekable() {
            return arg != 0;
        }
    }
}
