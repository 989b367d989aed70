// Stand-in for the fleet's servers: the login and media REST server (https://api.fleet.example),
// the GPS REST server (http://rest.fleet.example:8011, also the master server the login names),
// the media server's recordings and its RTSP live streams. Answers are computed by Fleet from the
// data file. Run: java -cp <classes>:<gson jar> server.FleetServer stubs/server/fleet.json
// [keystore.p12, default target/server.p12, password "changeit"] [--owner=<secret>]
// With --owner it serves the one client that sends that secret on its control port, and stops
// when that client's connection closes; other clients are told BUSY.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FleetServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Fleet fleet;

    FleetServer(Fleet fleet) {
        this.fleet = fleet;
    }

    public static void main(String[] args) throws Exception {
        Path dataFile = Path.of(args.length > 0 ? args[0] : "stubs/server/fleet.json");
        String keystore = args.length > 1 && !args[1].startsWith("--") ? args[1] : "target/server.p12";
        String owner = null;
        for (String a : args) if (a.startsWith("--owner=")) owner = a.substring(8);
        byte[] bytes = Files.readAllBytes(dataFile);
        Fleet fleet = new Fleet(JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject());
        JsonObject listen = fleet.data.getAsJsonObject("listen");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");

        // the control port first: a second server for the same ports stops here
        ServerSocket control = new ServerSocket(listen.get("control").getAsInt(), 50, loopback);
        FleetServer server = new FleetServer(fleet);

        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, listen.get("https").getAsInt()), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", server::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, listen.get("http").getAsInt()), 50);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        new RtspServer(fleet, new ServerSocket(listen.get("rtsp").getAsInt(), 50, loopback)).start();

        System.out.println("fleet server: https " + listen.get("https") + ", http " + listen.get("http")
                + ", rtsp " + listen.get("rtsp") + ", data " + dataFile);
        serveControl(control, owner);
    }

    /**
     * A client sends a line and holds the connection while it uses the server. Without an owner
     * every client is answered OK; with one only the owner is, and the server exits when the
     * owner's connection closes (or when no owner came within a minute).
     */
    private static void serveControl(ServerSocket control, String owner) throws IOException {
        AtomicBoolean owned = new AtomicBoolean();
        if (owner != null) {
            Thread idle = new Thread(() -> {
                try {
                    Thread.sleep(60_000);
                } catch (InterruptedException ignored) {
                }
                if (!owned.get()) System.exit(0);
            });
            idle.setDaemon(true);
            idle.start();
        }
        while (true) {
            Socket s = control.accept();
            new Thread(() -> {
                boolean owns = false;
                try (s) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    String line = in.readLine();
                    owns = owner != null && owner.equals(line);
                    boolean ok = owner == null || owns;
                    s.getOutputStream().write((ok ? "OK\n" : "BUSY\n").getBytes(StandardCharsets.US_ASCII));
                    s.getOutputStream().flush();
                    if (owns) owned.set(true);
                    while (ok && in.read() >= 0) {
                        // held open by the client
                    }
                } catch (IOException ignored) {
                }
                if (owns) System.exit(0);
            }).start();
        }
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/arv-services/RemoteVideo/playRecord/")) {
                playRecord(ex, path.substring("/arv-services/RemoteVideo/playRecord/".length()));
                return;
            }
            String[] seg = path.substring(1).split("/");
            if (seg.length == 5 && seg[0].equals("fleets") && seg[2].equals("devices")) {
                media(ex, seg[1], seg[3], seg[4]);
                return;
            }
            JsonObject body = body(ex);
            switch (path) {
                case "/auth/login" -> login(ex, body);
                case "/signup2" -> send(ex, 200, ret(new com.google.gson.JsonPrimitive(fleet.signup(body))));
                case "/session_kontrol" -> {
                    JsonObject u = fleet.userBySession(Fleet.str(body, "username"), Fleet.str(body, "session_id"));
                    send(ex, 200, u == null ? error(401, "Unknown session") : ret(fleet.servers()));
                }
                default -> gps(ex, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject u = fleet.user(Fleet.str(body, "username"), Fleet.str(body, "password"));
        JsonObject out = new JsonObject();
        if (u == null || Fleet.str(body, "password") == null) {
            out.addProperty("message", "Wrong user name or password");
        } else {
            out.add("user", fleet.userAnswer(u));
            out.addProperty("token", u.get("token").getAsString());
        }
        send(ex, 200, out);
    }

    /** The GPS REST calls: each needs a known session_id header and names vehicles of its fleet. */
    private void gps(HttpExchange ex, String path, JsonObject body) throws IOException {
        JsonObject user = fleet.userBySession(null, ex.getRequestHeaders().getFirst("session_id"));
        if (user == null) {
            send(ex, 200, error(401, "Unknown session"));
            return;
        }
        String plate = Fleet.str(body, "plaka");
        JsonObject vehicle = fleet.vehicle(user, plate);
        switch (path) {
            case "/anlik_durum_raporu" -> {
                JsonArray list = new JsonArray();
                for (JsonObject v : fleet.vehiclesOf(user))
                    if (plate == null || v == vehicle) list.add(fleet.state(v));
                send(ex, 200, ret(list));
            }
            case "/genel_rapor" -> {
                LocalDate day = day(body, "tarih_ilk");
                JsonObject reports = new JsonObject();
                reports.add(day.toString(), fleet.generalReport(user, day));
                send(ex, 200, ret(reports));
            }
            case "/arac_rapor" -> {
                if (vehicle == null) {
                    send(ex, 200, error(404, "Unknown plate"));
                    return;
                }
                LocalDate from = day(body, "tarih_ilk");
                LocalDate to = Fleet.str(body, "tarih_son") == null ? from : day(body, "tarih_son");
                LocalDate today = Fleet.now().toLocalDate();
                JsonObject reports = new JsonObject();
                for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(today) && !d.isAfter(from.plusDays(366)); d = d.plusDays(1))
                    reports.add(d.toString(), fleet.dayReport(plate, d));
                send(ex, 200, ret(reports));
            }
            case "/arac_koordinatlar", "/arac_koordinatlar_adres" -> {
                LocalDateTime from = Fleet.parse(Fleet.str(body, "tarihzaman_ilk"));
                LocalDateTime to = Fleet.parse(Fleet.str(body, "tarihzaman_son"));
                if (vehicle == null || from == null || to == null) {
                    send(ex, 200, error(404, vehicle == null ? "Unknown plate" : "Bad time range"));
                    return;
                }
                boolean rows = path.endsWith("_adres");
                JsonArray list = new JsonArray();
                for (Fleet.Timed t : fleet.points(plate, from, to)) {
                    JsonObject o = new JsonObject();
                    if (rows) {
                        o.addProperty("tarihzaman", t.at().atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
                        o.addProperty("adres", t.p().address());
                        o.addProperty("hiz", t.p().speed());
                        o.addProperty("arac_durum3", t.p().state());
                    } else {
                        o.addProperty("konum_y", t.p().lat());
                        o.addProperty("konum_x", t.p().lon());
                        o.addProperty("tarihzaman", t.at().format(Fleet.DATE_TIME));
                        o.addProperty("hiz", t.p().speed());
                        o.addProperty("durum", t.p().state());
                    }
                    list.add(o);
                }
                send(ex, 200, ret(list));
            }
            case "/arac_seyahat" -> {
                if (vehicle == null) {
                    send(ex, 200, error(404, "Unknown plate"));
                    return;
                }
                JsonObject o = new JsonObject();
                o.add("seyahat_raporu", fleet.journeys(plate, day(body, "tarih")));
                send(ex, 200, ret(o));
            }
            default -> send(ex, 404, error(404, "Unknown request " + path));
        }
    }

    /** The media REST calls under fleets/{fleet}/devices/{serial}/, with a Bearer token. */
    private void media(HttpExchange ex, String fleetId, String serial, String call) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? fleet.userByToken(auth.substring(7)) : null;
        if (user == null) {
            send(ex, 401, rest(2, "Not authorised"));
            return;
        }
        JsonObject v = user.get("fleet").getAsString().equals(fleetId) ? fleet.device(user, serial) : null;
        if (v == null) {
            send(ex, 404, rest(1, "Device not found"));
            return;
        }
        Map<String, String> q = query(ex);
        switch (call) {
            case "cameras" -> send(ex, 200, list(fleet.cameras(v, user)));
            case "records" -> {
                String camera = q.get("camera"), day = q.get("day");
                if (camera == null || !fleet.hasCamera(v, camera) || (day != null && !fleet.days(v).contains(day))) {
                    send(ex, 404, rest(1, "No such camera or day"));
                    return;
                }
                JsonObject payload = new JsonObject();
                payload.add("list", GSON.toJsonTree(day == null ? fleet.days(v) : fleet.records(v)));
                send(ex, 200, list(payload));
            }
            case "settings" -> send(ex, 200, fleet.settingsAnswer(serial));
            case "setSettings" -> send(ex, 200, fleet.setSettings(serial, body(ex)));
            case "restartRec", "shutdown" -> send(ex, 200, fleet.command(serial, call));
            default -> send(ex, 404, rest(4, "Unknown operation"));
        }
    }

    /** A recording's bytes: <key>/<serial>/<camera>/<day>/<file>, the key (which may hold '/') first. */
    private void playRecord(HttpExchange ex, String rest) throws IOException {
        String[] seg = rest.split("/");
        if (seg.length < 5) {
            send(ex, 404, rest(1, "Not found"));
            return;
        }
        int n = seg.length;
        String key = String.join("/", java.util.Arrays.copyOf(seg, n - 4));
        String serial = seg[n - 4], camera = seg[n - 3], day = seg[n - 2], file = seg[n - 1];
        JsonObject user = fleet.userByKey(key);
        if (user == null) {
            send(ex, 401, rest(2, "Not authorised"));
            return;
        }
        JsonObject v = fleet.device(user, serial);
        long size = v == null ? -1 : fleet.recordSize(v, camera, day, file);
        if (size < 0) {
            send(ex, 404, rest(1, "Not found"));
            return;
        }
        long from = 0, to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] r = range.substring(6).split(",")[0].trim().split("-", -1);
            if (r[0].isEmpty()) {
                from = Math.max(0, size - Long.parseLong(r[1]));
            } else {
                from = Long.parseLong(r[0]);
                if (!r[1].isEmpty()) to = Math.min(to, Long.parseLong(r[1]));
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(partial ? 206 : 200, -1);
            return;
        }
        ex.sendResponseHeaders(partial ? 206 : 200, length);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] buf = new byte[8192];
            for (long i = from; i <= to; ) {
                int k = 0;
                while (k < buf.length && i <= to) buf[k++] = Fleet.recordByte(file, i++);
                out.write(buf, 0, k);
            }
        }
    }

    // ---- helpers ----

    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        if (b.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        return q;
    }

    /** The day a request names, or today when it names none. */
    private static LocalDate day(JsonObject body, String key) {
        LocalDateTime t = Fleet.parse(Fleet.str(body, key));
        return t == null ? Fleet.now().toLocalDate() : t.toLocalDate();
    }

    private static JsonObject ret(JsonElement ret) {
        JsonObject o = new JsonObject();
        o.add("ret", ret);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = ret(JsonNull.INSTANCE);
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        return o;
    }

    private static JsonObject rest(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject list(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("apiVersion", 1);
        o.addProperty("source", "legacyApi");
        o.add("payload", payload);
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
