package com.ixvilin.arizto.common.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mivaro.core.network.TcpServer;
import org.mivaro.core.network.TcpSocket;
import org.robolectric.RobolectricTestRunner;

/**
 * SimpleConnection sends JSON and byte ranges of a file to a listening TcpServer. Robolectric
 * only because stream logs through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleConnectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TcpServer server;
    private SimpleConnection connection;

    @Before
    public void setUp() throws Exception {
        server = new TcpServer(0);
        connection = new SimpleConnection();
        connection.gson = new Gson();
    }

    @After
    public void tearDown() {
        server.secureClose();
    }

    /** Reads everything the client sends until it closes. */
    private byte[] receiveAll(TcpSocket client) throws Exception {
        client.setSoTimeout(5000);
        InputStream in = client.getIn();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int r;
        while ((r = in.read(buffer)) != -1) {
            all.write(buffer, 0, r);
        }
        return all.toByteArray();
    }

    @Test
    public void sendAsyncDeliversTheObjectAsJson() throws Exception {
        assertTrue(connection.sendAsync("127.0.0.1", server.getLocalPort(),
                Collections.singletonMap("plate", "34 AB 123")));

        byte[] json = receiveAll(server.accept(5000));

        assertEquals("{\"plate\":\"34 AB 123\"}", new String(json, "UTF-8"));
    }

    @Test
    public void sendAsyncRefusesWhatItCannotSend() {
        assertFalse(connection.sendAsync("", 1, "x"));
        assertFalse(connection.sendAsync("127.0.0.1", 0, "x"));
        assertFalse(connection.sendAsync("127.0.0.1", 1, null));
        connection.gson = null;
        assertFalse(connection.sendAsync("127.0.0.1", 1, "x"));
    }

    /** Streams [from, to] of a file with this content; gives the announced size and the bytes. */
    private Object[] stream(byte[] content, long from, long to) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), content);
        assertTrue(connection.stream("127.0.0.1", server.getLocalPort(), file.getPath(), from, to));

        TcpSocket client = server.accept(5000);
        String size = client.read(5000);
        client.write("OK");
        return new Object[] {size, receiveAll(client)};
    }

    @Test
    public void streamAnnouncesTheSizeAndSendsTheInclusiveRange() throws Exception {
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }

        Object[] got = stream(content, 100, 1199);

        assertEquals("3000", got[0]);
        assertArrayEquals(Arrays.copyOfRange(content, 100, 1200), (byte[]) got[1]);
    }

    @Test
    public void streamWithoutAnEndSendsFromTheOffsetToTheEnd() throws Exception {
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }

        Object[] got = stream(content, 2500, 0);

        assertArrayEquals(Arrays.copyOfRange(content, 2500, 3000), (byte[]) got[1]);
    }

    @Test
    public void streamRefusesAnEmptyPath() {
        assertFalse(connection.stream("127.0.0.1", server.getLocalPort(), "", 0, 0));
    }
}
