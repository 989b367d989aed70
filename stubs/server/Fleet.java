// Stand-in for the fleet's back end (users, sessions, vehicles and their GPS tracks, cameras,
// recordings and device settings) behind the stand-in servers: every answer is computed here from
// the data file (stubs/server/fleet.json) and from what clients changed since start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fleet {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern WHEN = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

    /** One point of a vehicle's daily track: seconds after midnight and what the vehicle did. */
    record Point(int second, double lat, double lon, int speed, int state, String address) { }

    final JsonObject data;
    final int speedLimit;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    final Map<String, List<Point>> tracks = new LinkedHashMap<>();
    /** Per device serial: its settings and what was done to it (restartRec, shutdown). */
    final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Per device serial: the live streams being played now. */
    final Map<String, AtomicInteger> playing = new ConcurrentHashMap<>();

    Fleet(JsonObject data) {
        this.data = data;
        speedLimit = data.get("speed_limit").getAsInt();
        for (JsonElement u : data.getAsJsonArray("users")) users.add(u.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            String serial = v.get("serial").getAsString();
            vehicles.put(v.get("plate").getAsString(), v);
            List<Point> track = new ArrayList<>();
            for (JsonElement pe : v.getAsJsonArray("track")) {
                JsonObject p = pe.getAsJsonObject();
                LocalTime t = LocalTime.parse(p.get("t").getAsString());
                track.add(new Point(t.toSecondOfDay(), p.get("lat").getAsDouble(), p.get("lon").getAsDouble(),
                        p.get("speed").getAsInt(), p.get("state").getAsInt(), p.get("address").getAsString()));
            }
            tracks.put(v.get("plate").getAsString(), track);
            JsonObject device = new JsonObject();
            device.add("settings", v.getAsJsonObject("settings").deepCopy());
            device.addProperty("recording", true);
            device.addProperty("restarts", 0);
            devices.put(serial, device);
            playing.put(serial, new AtomicInteger());
        }
    }

    // ---- users and sessions ----

    synchronized JsonObject user(String username, String password) {
        for (JsonObject u : users)
            if (u.get("username").getAsString().equals(username)
                    && (password == null || u.get("password").getAsString().equals(password)))
                return u;
        return null;
    }

    synchronized JsonObject userBySession(String username, String session) {
        for (JsonObject u : users)
            if (u.get("session").getAsString().equals(session)
                    && (username == null || u.get("username").getAsString().equals(username)))
                return u;
        return null;
    }

    synchronized JsonObject userByToken(String token) {
        for (JsonObject u : users)
            if (u.get("token").getAsString().equals(token)) return u;
        return null;
    }

    /** A user from "user:password" (the app's key decoded, or Basic credentials); the token may stand for the password. */
    synchronized JsonObject userByCredentials(String userColonPassword) {
        int i = userColonPassword == null ? -1 : userColonPassword.indexOf(':');
        if (i < 0) return null;
        JsonObject u = user(userColonPassword.substring(0, i), null);
        String secret = userColonPassword.substring(i + 1);
        if (u != null && (u.get("password").getAsString().equals(secret) || u.get("token").getAsString().equals(secret)))
            return u;
        return null;
    }

    /** A user from base64 "user:password": the app's key, or the value of Basic credentials. */
    JsonObject userByKey(String key) {
        try {
            return userByCredentials(new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Adds a user to the sign-up fleet; false when the name is taken or a field is missing. */
    synchronized boolean signup(JsonObject body) {
        String username = str(body, "username"), password = str(body, "password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()
                || user(username, null) != null)
            return false;
        JsonObject signup = data.getAsJsonObject("signup");
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("mail", str(body, "eposta"));
        u.addProperty("organisation", str(body, "firma"));
        u.addProperty("role", signup.get("role").getAsString());
        u.addProperty("fleet", signup.get("fleet").getAsString());
        u.addProperty("session", "S-" + UUID.randomUUID().toString().substring(0, 8));
        u.addProperty("token", "t0k3n-" + UUID.randomUUID().toString().replace("-", ""));
        users.add(u);
        return true;
    }

    String organisation(JsonObject user) {
        String own = str(user, "organisation");
        if (own != null && !own.isEmpty()) return own;
        for (JsonElement f : data.getAsJsonArray("fleets"))
            if (f.getAsJsonObject().get("id").getAsString().equals(user.get("fleet").getAsString()))
                return f.getAsJsonObject().get("organisation").getAsString();
        return null;
    }

    /** The master and media servers as the app's Servers reads them. */
    JsonObject servers() {
        JsonObject s = data.getAsJsonObject("servers");
        JsonObject master = new JsonObject();
        master.addProperty("api_url", s.getAsJsonObject("master").get("api_url").getAsString());
        JsonObject m = s.getAsJsonObject("media");
        JsonObject media = new JsonObject();
        media.addProperty("api_url", m.get("api_url").getAsString());
        media.addProperty("domain_adi", m.get("domain").getAsString());
        media.addProperty("mediaServerRtspPort", m.get("rtsp_port").getAsInt());
        media.addProperty("mediaServerRestPort", m.get("rest_port").getAsInt());
        JsonObject out = new JsonObject();
        out.add("master_sunucu", master);
        out.add("media_sunucu", media);
        return out;
    }

    JsonObject userAnswer(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("username", u.get("username").getAsString());
        out.addProperty("eposta", str(u, "mail"));
        out.addProperty("firma", organisation(u));
        out.addProperty("session_id", u.get("session").getAsString());
        out.addProperty("rol_adi", u.get("role").getAsString());
        out.addProperty("filo_id", u.get("fleet").getAsString());
        out.add("endpoints", servers());
        return out;
    }

    // ---- vehicles ----

    List<JsonObject> vehiclesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vehicles.values())
            if (v.get("fleet").getAsString().equals(user.get("fleet").getAsString())) out.add(v);
        return out;
    }

    JsonObject vehicle(JsonObject user, String plate) {
        JsonObject v = plate == null ? null : vehicles.get(plate);
        return v != null && v.get("fleet").getAsString().equals(user.get("fleet").getAsString()) ? v : null;
    }

    JsonObject device(JsonObject user, String serial) {
        for (JsonObject v : vehiclesOf(user))
            if (v.get("serial").getAsString().equals(serial)) return v;
        return null;
    }

    static LocalDateTime now() {
        return LocalDateTime.now(ZoneId.systemDefault());
    }

    /** The track's points from..to (inclusive), day by day, never past now. */
    List<Timed> points(String plate, LocalDateTime from, LocalDateTime to) {
        List<Timed> out = new ArrayList<>();
        LocalDateTime end = to.isAfter(now()) ? now() : to;
        for (LocalDate day = from.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1))
            for (Point p : tracks.get(plate)) {
                LocalDateTime at = day.atStartOfDay().plusSeconds(p.second());
                if (!at.isBefore(from) && !at.isAfter(end)) out.add(new Timed(at, p));
            }
        return out;
    }

    record Timed(LocalDateTime at, Point p) { }

    /** Distance, durations and speeds of a plate over a window of one day, up to now. */
    class Summary {
        double km;
        long moving, idle, stop;
        int highest, violations;
        double speedSum;
        int speedCount;
        LocalDateTime start, quit, lastMoving, first, last;

        Summary(String plate, LocalDate day, LocalDateTime from, LocalDateTime to) {
            LocalDateTime end = to.isAfter(now()) ? now() : to;
            List<Point> track = tracks.get(plate);
            Point prev = null;
            for (int i = 0; i < track.size(); i++) {
                Point p = track.get(i);
                LocalDateTime at = day.atStartOfDay().plusSeconds(p.second());
                LocalDateTime next = i + 1 < track.size() ? day.atStartOfDay().plusSeconds(track.get(i + 1).second())
                        : day.plusDays(1).atStartOfDay();
                // the time from this point to the next counts in this point's state
                LocalDateTime a = at.isBefore(from) ? from : at, b = next.isAfter(end) ? end : next;
                if (b.isAfter(a)) {
                    long s = java.time.Duration.between(a, b).getSeconds();
                    if (p.state() == 2) moving += s;
                    else if (p.state() == 1) idle += s;
                    else stop += s;
                }
                if (at.isBefore(from) || at.isAfter(end)) continue;
                if (first == null) first = at;
                last = at;
                if (prev != null) km += distance(prev, p);
                prev = p;
                if (p.speed() > 0) {
                    speedSum += p.speed();
                    speedCount++;
                    highest = Math.max(highest, p.speed());
                    if (p.speed() > speedLimit) violations++;
                    if (start == null) start = at;
                    quit = null;
                } else if (start != null && quit == null && p.state() == 0) {
                    quit = at;
                }
                if (p.speed() > 0) lastMoving = at;
            }
            if (quit == null) quit = lastMoving;
            // a day without movement: from its first to its last reported point
            if (start == null) {
                start = first;
                quit = last;
            }
        }
    }

    static double distance(Point a, Point b) {
        double r = 6371.0, dLat = Math.toRadians(b.lat() - a.lat()), dLon = Math.toRadians(b.lon() - a.lon());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat()))
                * Math.cos(Math.toRadians(b.lat())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** The vehicle as anlik_durum_raporu gives it: its latest point at or before now, with today's figures. */
    JsonObject state(JsonObject v) {
        String plate = v.get("plate").getAsString();
        LocalDate today = now().toLocalDate();
        List<Timed> pts = points(plate, today.atStartOfDay(), now());
        Timed last = pts.get(pts.size() - 1);
        Summary s = new Summary(plate, today, today.atStartOfDay(), now());
        JsonObject device = devices.get(v.get("serial").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("plaka", plate);
        o.addProperty("serial_number", v.get("serial").getAsString());
        o.addProperty("arac_modeli", v.get("model").getAsString());
        o.addProperty("yil", v.get("year").getAsInt());
        o.addProperty("kilometre", v.get("mileage").getAsInt() + (int) s.km);
        o.add("sofor_username", v.get("driver"));
        o.addProperty("grup_id", v.get("group").getAsString());
        o.addProperty("hiz", last.p().speed());
        o.addProperty("konum_y", last.p().lat());
        o.addProperty("konum_x", last.p().lon());
        o.addProperty("mesafe", (int) Math.round(s.km));
        o.addProperty("adres", last.p().address());
        o.addProperty("durum", last.p().state());
        o.addProperty("kaydeden_kamera_sayisi", device.get("recording").getAsBoolean() ? v.getAsJsonArray("cameras").size() : 0);
        o.addProperty("goruntulenen_kamera_sayisi", playing.get(v.get("serial").getAsString()).get());
        // minutes, as the vehicle's durations are shown
        o.addProperty("hareket_suresi", Math.round(s.moving / 6.0) / 10.0);
        o.addProperty("rolanti_suresi", Math.round(s.idle / 6.0) / 10.0);
        o.addProperty("durma_suresi", Math.round(s.stop / 6.0) / 10.0);
        o.addProperty("tarihzaman", last.at().format(DATE_TIME));
        return o;
    }

    /** One day's report of a plate as arac_rapor gives it (durations in seconds). */
    JsonObject dayReport(String plate, LocalDate day) {
        Summary s = new Summary(plate, day, day.atStartOfDay(), day.plusDays(1).atStartOfDay());
        JsonObject o = new JsonObject();
        if (s.start != null) o.addProperty("ise_baslama_zamani", s.start.format(DATE_TIME));
        if (s.quit != null) o.addProperty("is_bitis_zamani", s.quit.format(DATE_TIME));
        o.addProperty("mesafe", (int) Math.round(s.km));
        o.addProperty("ort_hiz", s.speedCount == 0 ? 0 : Math.round(s.speedSum * 10 / s.speedCount) / 10.0);
        o.addProperty("max_hiz", s.highest);
        o.addProperty("hareket_suresi", s.moving);
        o.addProperty("rolanti_suresi", s.idle);
        o.addProperty("durma_suresi", s.stop);
        o.addProperty("hiz_ihlali_sayisi", s.violations);
        return o;
    }

    /** The fleet's totals of one day as genel_rapor gives them. */
    JsonObject generalReport(JsonObject user, LocalDate day) {
        long moving = 0, idle = 0, stop = 0;
        int km = 0, violations = 0, recording = 0, playingNow = 0;
        List<JsonObject> list = vehiclesOf(user);
        for (JsonObject v : list) {
            JsonObject r = dayReport(v.get("plate").getAsString(), day);
            moving += r.get("hareket_suresi").getAsLong();
            idle += r.get("rolanti_suresi").getAsLong();
            stop += r.get("durma_suresi").getAsLong();
            km += r.get("mesafe").getAsInt();
            violations += r.get("hiz_ihlali_sayisi").getAsInt();
            String serial = v.get("serial").getAsString();
            if (devices.get(serial).get("recording").getAsBoolean()) recording += v.getAsJsonArray("cameras").size();
            playingNow += playing.get(serial).get();
        }
        JsonObject o = new JsonObject();
        o.addProperty("arac_sayisi", list.size());
        o.addProperty("hareket_suresi", moving);
        o.addProperty("rolanti_suresi", idle);
        o.addProperty("durma_suresi", stop);
        o.addProperty("goruntulenen_kamera_sayisi", playingNow);
        o.addProperty("kaydeden_kamera_sayisi", recording);
        o.addProperty("hiz_ihlali_sayisi", violations);
        o.addProperty("mesafe", km);
        return o;
    }

    /** The trips of a day: from the last stop before moving to the next stop. */
    JsonArray journeys(String plate, LocalDate day) {
        JsonArray out = new JsonArray();
        List<Timed> pts = points(plate, day.atStartOfDay(), day.plusDays(1).atStartOfDay().minusSeconds(1));
        Timed start = null, prev = null;
        double km = 0;
        for (Timed t : pts) {
            if (start == null && t.p().state() == 2) {
                start = prev != null ? prev : t;
                km = prev != null ? distance(prev.p(), t.p()) : 0;
            } else if (start != null) {
                km += distance(prev.p(), t.p());
                if (t.p().state() == 0) {
                    out.add(journey(start, t, km));
                    start = null;
                }
            }
            prev = t;
        }
        if (start != null && prev != start) out.add(journey(start, prev, km));
        return out;
    }

    private static JsonObject journey(Timed from, Timed to, double km) {
        JsonObject o = new JsonObject();
        o.addProperty("baslangic_zamani", from.at().format(ISO));
        o.addProperty("bitis_zamani", to.at().format(ISO));
        o.addProperty("baslangic_adres", from.p().address());
        o.addProperty("bitis_adres", to.p().address());
        o.addProperty("mesafe", Math.round(km * 10) / 10.0);
        return o;
    }

    // ---- cameras, recordings, settings ----

    JsonArray cameras(JsonObject v, JsonObject user) {
        JsonObject media = data.getAsJsonObject("servers").getAsJsonObject("media");
        String serial = v.get("serial").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("cameras")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("profile", c.get("profile").getAsString());
            o.addProperty("recordingFormat", "mp4");
            o.addProperty("liveProtocol", "rtsp");
            // the token stands for the password, so a player can open the endpoint as it is
            o.addProperty("liveEndpoint", "rtsp://" + user.get("username").getAsString() + ":" + user.get("token").getAsString()
                    + "@" + media.get("domain").getAsString() + ":" + media.get("rtsp_port").getAsInt()
                    + "/" + serial + "/" + c.get("name").getAsString());
            o.addProperty("isRecording", devices.get(serial).get("recording").getAsBoolean());
            out.add(o);
        }
        return out;
    }

    boolean hasCamera(JsonObject v, String camera) {
        for (JsonElement e : v.getAsJsonArray("cameras"))
            if (e.getAsJsonObject().get("name").getAsString().equals(camera)) return true;
        return false;
    }

    /** Recording days: today and the days before it, as many as the data says. */
    List<String> days(JsonObject v) {
        List<String> out = new ArrayList<>();
        LocalDate today = now().toLocalDate();
        for (int i = 0; i < v.get("recording_days").getAsInt(); i++) out.add(today.minusDays(i).toString());
        return out;
    }

    /** The size of a recording file, or -1 when the device has no such file on that day. */
    long recordSize(JsonObject v, String camera, String day, String file) {
        if (!hasCamera(v, camera) || !days(v).contains(day)) return -1;
        for (JsonElement e : v.getAsJsonArray("records"))
            if (e.getAsJsonObject().get("name").getAsString().equals(file)) return e.getAsJsonObject().get("size").getAsLong();
        return -1;
    }

    List<String> records(JsonObject v) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("records")) out.add(e.getAsJsonObject().get("name").getAsString());
        return out;
    }

    /** A recording's byte at an offset: an MP4 file-type box, then a pattern of the file's name. */
    static byte recordByte(String name, long i) {
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        return i < head.length ? head[(int) i] : (byte) (i * 31 + name.hashCode());
    }

    /** The device's settings with a message telling what was last done to it. */
    synchronized JsonObject settingsAnswer(String serial) {
        JsonObject d = devices.get(serial);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", deviceMessage(d));
        o.add("settings", d.getAsJsonObject("settings").deepCopy());
        return o;
    }

    synchronized JsonObject setSettings(String serial, JsonObject settings) {
        JsonObject stored = devices.get(serial).getAsJsonObject("settings");
        for (String k : new String[]{"quota", "autoShutdown", "shutdownTimeout", "autoPlay", "recordPath"})
            if (settings.has(k) && !settings.get(k).isJsonNull()) stored.add(k, settings.get(k));
        return settingsAnswer(serial);
    }

    /** Carries out restartRec or shutdown on the device and records it. */
    synchronized JsonObject command(String serial, String command) {
        JsonObject d = devices.get(serial);
        String at = now().format(DATE_TIME);
        if (command.equals("restartRec")) {
            d.addProperty("recording", true);
            d.addProperty("restarts", d.get("restarts").getAsInt() + 1);
            d.addProperty("lastRestart", at);
        } else {
            d.addProperty("recording", false);
            d.addProperty("shutdownAt", at);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", deviceMessage(d));
        o.addProperty("data", at);
        return o;
    }

    private static String deviceMessage(JsonObject d) {
        if (d.has("shutdownAt") && !d.get("recording").getAsBoolean())
            return "Device shut down at " + d.get("shutdownAt").getAsString();
        if (d.has("lastRestart"))
            return "Recording restarted " + d.get("restarts").getAsInt() + " time(s), last at " + d.get("lastRestart").getAsString();
        return "OK";
    }

    // ---- helpers ----

    /** Reads "yyyy-M-d", optionally with " H:mm" or " H:mm:ss" (or 'T'); 24:00 is the next midnight. */
    static LocalDateTime parse(String s) {
        if (s == null) return null;
        Matcher m = WHEN.matcher(s.trim());
        if (!m.lookingAt()) return null;
        LocalDateTime t = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).atStartOfDay();
        if (m.group(4) != null)
            t = t.plusHours(Integer.parseInt(m.group(4))).plusMinutes(Integer.parseInt(m.group(5)))
                    .plusSeconds(m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return t;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }
}
