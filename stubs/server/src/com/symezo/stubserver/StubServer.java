// Stand-in for the app's back end (the BFF) and its sign-in service: a small local HTTP server
// (JDK com.sun.net.httpserver with Gson) keeping in-memory state seeded from stubs/server/seed.json.
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts on 127.0.0.1 only. Tests use {@link #start(int)}, {@link #baseUrl()}, {@link #requests()},
 * {@link #setUnavailable(boolean)} (every answer becomes 503), {@link #setTokenLifetime(int)} and
 * {@link #expireTokens()}.
 */
public class StubServer {
    /** One received request, in arrival order, with the values of its Authorization header. */
    public record Recorded(String method, String path, String query, String body, List<String> authorization) {}

    /** A signed-in session: the tokens the sign-in stand-in issued to one user. */
    static final class Session {
        final String userId;
        String accessToken, refreshToken, aesopToken;
        long expiresAt;
        /** The session of the sign-in these tokens were refreshed from, which holds its Aesop token. */
        Session grant = this;

        Session(String userId) {
            this.userId = userId;
        }
    }

    /** A one-time authorization code. */
    record Code(String userId, String clientId, String redirectUri, long expiresAt) {}

    /** Seed values "@D+3T08:00:00" (today + 3 days) and "@W+0" (Monday of this week) become dates. */
    private static final Pattern RELATIVE_DATE = Pattern.compile("^@([DW])([+-]?\\d+)(.*)$");

    final JsonObject db;
    final Map<String, Session> byAccess = new HashMap<>();
    final Map<String, Session> byRefresh = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    volatile boolean unavailable;
    volatile int tokenLifetimeSeconds = 3600;
    private int nextId = 90000;

    private StubServer(int port, JsonObject seed) throws IOException {
        db = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        register(new AuthHandler(this), "/connect/");
        register(new StatusHandler(this), "/api/users/", "/api/configuration", "/api/whatsNewAndroid");
        register(new StatusHandler.Logging(this), "/api/logging/");
        register(new InboxHandler(this), "/api/notification/");
        register(new DeviceHandler(this), "/api/device/");
        register(new JobsHandler(this), "/api/substitute/", "/api/absenceRequest/", "/api/User/");
        register(new TimeHandler(this), "/api/timeClock/", "/api/organizations/");
        register(new PgHandler(this), "/api/pg/");
        register(new InsightsHandler(this), "/api/instituteReports/");
        register(new AbsenceHandler(this), "/api/absence/");
        register(new EmployeeHandler(this), "/api/employeeCenter/");
        register(new FeedbackHandler(this), "/api/feedback");
        http.setExecutor(executor);
        http.start();
    }

    private void register(Base handler, String... paths) {
        for (String path : paths) http.createContext(path, handler);
    }

    /** Starts on the given port (0 = a free one) with the seed at stubs/server/seed.json. */
    public static StubServer start(int port) {
        return start(port, Paths.get("stubs", "server", "seed.json"));
    }

    public static StubServer start(int port, Path seedFile) {
        try {
            String text = Files.readString(seedFile, StandardCharsets.UTF_8);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            resolveDates(seed, LocalDate.now());
            return new StubServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every request received so far (method, path, query, body, Authorization values). */
    public List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    void record(Recorded r) {
        requests.add(r);
    }

    /** While set, every endpoint answers 503 with the app's error JSON. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** Lifetime in seconds of access tokens issued from now on (expires_in). */
    public void setTokenLifetime(int seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** The live state (seed plus changes), for tests to read what the app stored and to set it up. */
    public JsonObject state() {
        return db;
    }

    /** Makes every access token issued so far expired; refresh tokens stay usable. */
    public synchronized void expireTokens() {
        for (Session session : byAccess.values()) session.expiresAt = 0;
    }

    /** The seeded user with this id or username, or null (tests read the state the server keeps). */
    public synchronized JsonObject user(String idOrName) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (idOrName.equals(Base.str(u, "id")) || idOrName.equalsIgnoreCase(Base.str(u, "username"))) return u;
        }
        return null;
    }

    synchronized int nextId() {
        return ++nextId;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Session newSession(String userId) {
        Session session = new Session(userId);
        session.accessToken = newToken();
        session.refreshToken = newToken();
        session.aesopToken = newToken();
        session.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000L;
        byAccess.put(session.accessToken, session);
        byRefresh.put(session.refreshToken, session);
        return session;
    }

    private static void resolveDates(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (isRelativeDate(v)) entry.setValue(new JsonPrimitive(relativeDate(v.getAsString(), today)));
                else resolveDates(v, today);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isRelativeDate(a.get(i))) a.set(i, new JsonPrimitive(relativeDate(a.get(i).getAsString(), today)));
                else resolveDates(a.get(i), today);
            }
        }
    }

    private static boolean isRelativeDate(JsonElement v) {
        return v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@");
    }

    private static String relativeDate(String value, LocalDate today) {
        Matcher m = RELATIVE_DATE.matcher(value);
        if (!m.matches()) return value;
        LocalDate base = m.group(1).equals("W") ? today.with(DayOfWeek.MONDAY) : today;
        return base.plusDays(Long.parseLong(m.group(2))) + m.group(3);
    }

    /** Starts the server on the port given as the first argument (default: a free one) and prints its base URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println(server.baseUrl());
    }
}
