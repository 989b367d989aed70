package org.mivaro.vplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The reason each stop reports to the listener, and the auditor stopping a stream whose data no
 * longer arrives. The player runs on the libvlc stand-in against local files and a local stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VPlayerTest {

    private final List<VPlayer.StopReason> reasons = new ArrayList<>();

    @Test
    public void stopReasons() throws Exception {
        try (ServerSocket server = stallingStream()) {
            String live = "http://127.0.0.1:" + server.getLocalPort() + "/live";
            File record = File.createTempFile("record", ".mp4");
            record.deleteOnExit();
            Files.write(record.toPath(), new byte[1000]);

            // The end of a stream, a stream that cannot be opened, the app's stop, the stop button.
            play(Uri.fromFile(record).toString());
            await(1);
            play(Uri.fromFile(new File(record.getPath() + ".missing")).toString());
            await(2);
            VPlayer player = play(live);
            awaitPlaying(player);
            player.stop();
            await(3);
            player = play(live);
            awaitPlaying(player);
            player.findViewById(R.id.stopButton).performClick();
            await(4);
            assertEquals(List.of(VPlayer.StopReason.EOF, VPlayer.StopReason.ERROR, VPlayer.StopReason.APP,
                    VPlayer.StopReason.USER), reasons);

            // A reason is reported once: the next stop of the same player is the app's again.
            player.play();
            awaitPlaying(player);
            player.stop();
            await(5);
            assertEquals(VPlayer.StopReason.APP, reasons.get(4));
        }
    }

    @Test
    public void auditionStopsAStalledStreamWithTimeout() throws Exception {
        try (ServerSocket server = stallingStream()) {
            // The first check after 5 s takes the TimeChanged of the first data; the next one, 2 s
            // later, finds none.
            playThroughTheFirstCheck(server);
            assertEquals(List.of(), reasons);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(1);
            assertEquals(List.of(VPlayer.StopReason.TIMEOUT), reasons);
        }
    }

    @Test
    public void aPauseAndResumeRightAfterACheckStartTheAuditionAfresh() throws Exception {
        try (ServerSocket server = stallingStream()) {
            VPlayer player = playThroughTheFirstCheck(server);

            // The check has just consumed the TimeChanged event; a resume waits 5 s for a new one.
            player.pause();
            waitFor(() -> player.findViewById(R.id.playButton).getVisibility() == View.VISIBLE);
            player.play();
            waitFor(() -> player.findViewById(R.id.pauseButton).getVisibility() == View.VISIBLE || !reasons.isEmpty());
            assertEquals(List.of(), reasons);
        }
    }

    @Test
    public void aPlayerDestroyedWhilePlayingReportsItsEventsWhenPlayedAgain() throws Exception {
        try (ServerSocket server = stallingStream()) {
            VPlayer player = play("http://127.0.0.1:" + server.getLocalPort() + "/live");
            awaitPlaying(player);

            // Released with no Stopped event, as when the view leaves its window.
            player.destroyPlayer();
            player.play();
            player.stop();
            await(1);
            assertEquals(List.of(VPlayer.StopReason.APP), reasons);
        }
    }

    private VPlayer play(String url) {
        VPlayer player = new VPlayer(RuntimeEnvironment.getApplication(), "cam1", true, false, false, reasons::add);
        player.setUrl(url);
        player.layout(0, 0, 320, 240);
        player.play();
        return player;
    }

    /**
     * Plays the stalling stream until it has sent its data, then runs the audition's first check,
     * 5 s on.
     */
    private VPlayer playThroughTheFirstCheck(ServerSocket server) throws InterruptedException {
        VPlayer player = play("http://127.0.0.1:" + server.getLocalPort() + "/live");
        awaitPlaying(player);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return player;
    }

    /**
     * A stream that answers with some data and then sends nothing more.
     */
    private static ServerSocket stallingStream() throws Exception {
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000000\r\n\r\n".getBytes());
                    out.write(new byte[100]);
                    out.flush();
                }
            } catch (Exception closed) {
                // The test is over.
            }
        }).start();
        return server;
    }

    private void awaitPlaying(VPlayer player) throws InterruptedException {
        waitFor(() -> player.findViewById(R.id.pauseButton).getVisibility() == View.VISIBLE);
    }

    private void await(int stops) throws InterruptedException {
        waitFor(() -> reasons.size() >= stops);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
