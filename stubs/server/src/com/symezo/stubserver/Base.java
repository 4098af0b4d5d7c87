// Stand-in for the app's back end: the shared part of every handler (request recording, the 503
// switch, the token check, JSON in and out, query parsing, dates).
package com.symezo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

abstract class Base implements HttpHandler {
    static final Gson GSON = new Gson();
    static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter ISO_SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final StubServer server;
    private final boolean needsToken;

    Base(StubServer server, boolean needsToken) {
        this.server = server;
        this.needsToken = needsToken;
    }

    /** An answer other than 2xx, sent as the app's error JSON. */
    static final class Fail extends RuntimeException {
        final int status;
        final String field;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, String field) {
            super(message);
            this.status = status;
            this.field = field;
        }
    }

    /** A raw answer (not JSON). */
    record Raw(int status, String contentType, byte[] body, Map<String, String> headers) {}

    /** One request as a handler sees it. */
    static final class Call {
        final HttpExchange exchange;
        final String verb, path, body;
        final Map<String, String> query;
        StubServer.Session session;
        JsonObject user;

        Call(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.verb = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.query = form(exchange.getRequestURI().getRawQuery());
        }

        String q(String name) {
            return query.get(name);
        }

        String need(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) throw new Fail(400, "Missing parameter " + name, name);
            return v;
        }

        boolean flag(String name) {
            return Boolean.parseBoolean(query.get(name));
        }

        JsonElement json() {
            if (body.isBlank()) throw new Fail(400, "Missing request body");
            return JsonParser.parseString(body);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The path segments after the handler's prefix, e.g. "/api/pg/x" -> [api, pg, x]. */
        String[] segments() {
            return path.replaceAll("^/+|/+$", "").split("/+");
        }

        String last() {
            String[] s = segments();
            return s[s.length - 1];
        }

        String orgId() {
            return str(user, "orgId");
        }
    }

    abstract Object serve(Call c);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            server.record(new StubServer.Recorded(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), body,
                    List.copyOf(exchange.getRequestHeaders().getOrDefault("Authorization", List.of()))));
            Object result;
            int status = 200;
            try {
                if (server.unavailable) throw new Fail(503, "Service unavailable");
                Call c = new Call(exchange, body);
                synchronized (server) {
                    if (needsToken) authenticate(c);
                    result = serve(c);
                }
            } catch (Fail f) {
                status = f.status;
                result = error(f.status, f.getMessage(), f.field);
            } catch (JsonParseException | IllegalStateException | IllegalArgumentException | DateTimeParseException
                     | UnsupportedOperationException | NullPointerException e) {
                status = 400;
                result = error(400, "Bad request: " + e.getMessage(), null);
            }
            Raw raw = result instanceof Raw r ? r
                    : new Raw(status, "application/json; charset=utf-8",
                            GSON.toJson(visible(result == null ? new JsonObject() : GSON.toJsonTree(result)))
                                    .getBytes(StandardCharsets.UTF_8), Map.of());
            raw.headers().forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            exchange.getResponseHeaders().set("Content-Type", raw.contentType());
            exchange.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
            if (raw.body().length > 0) exchange.getResponseBody().write(raw.body());
        }
    }

    /** Checks "Authorization: <token_type> <access_token>" against the live sessions. */
    void authenticate(Call c) {
        for (StubServer.Session session : bearers(c)) {
            if (session.expiresAt > System.currentTimeMillis()) {
                c.session = session;
                c.user = server.user(session.userId);
                return;
            }
        }
        throw new Fail(401, c.header("Authorization") == null ? "Missing access token" : "Invalid or expired access token");
    }

    /** The sessions whose access tokens "Authorization: Bearer <access_token>" names, expired and revoked ones too. */
    List<StubServer.Session> bearers(Call c) {
        List<StubServer.Session> sessions = new ArrayList<>();
        for (String value : c.exchange.getRequestHeaders().getOrDefault("Authorization", List.of())) {
            String[] parts = value.trim().split("\\s+");
            StubServer.Session session = parts.length == 2 && parts[0].equalsIgnoreCase("Bearer") ? server.byAccess.get(parts[1]) : null;
            if (session != null) sessions.add(session);
        }
        return sessions;
    }

    static JsonObject error(int status, String message, String field) {
        return obj("mobileErrorStatusCode", status, "message", message, "details", message, "requestId", UUID.randomUUID().toString(),
                "errorDetail", message, "errorField", field == null ? null : obj("field", field, "type", "invalid"));
    }

    /** A copy without the stand-in's own bookkeeping members (names starting with "_"). */
    static JsonElement visible(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().stream().filter(m -> !m.getKey().startsWith("_"))
                    .forEach(m -> out.add(m.getKey(), visible(m.getValue())));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(visible(x)));
            return out;
        }
        return e;
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    // JSON helpers

    /** A JSON object from name, value pairs (a value is a JsonElement, or anything Gson writes). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement e ? e : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    /** The array member, created empty when absent. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** The object in the array whose member has this value (compared as text), or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objects(a)) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    static JsonObject need(JsonObject found, String what) {
        if (found == null) throw new Fail(404, what + " not found");
        return found;
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // Dates: the app sends yyyy-MM-dd, MM/dd/yyyy or yyyy-MM-ddTHH:mm:ss[.SSS][Z] depending on the call.

    static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim();
        if (t.length() >= 10 && t.charAt(2) == '/') return LocalDate.parse(t.substring(0, 10), US_DATE);
        return LocalDate.parse(t.substring(0, 10));
    }

    static LocalDateTime dateTime(String s) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim().replace(' ', 'T');
        if (t.length() < 19) return date(t).atStartOfDay();
        if (t.charAt(2) == '/') return LocalDateTime.of(date(t), java.time.LocalTime.parse(t.substring(11, 19)));
        return LocalDateTime.parse(t.substring(0, 19));
    }

    static String iso(LocalDateTime t) {
        return t.format(ISO_SECONDS);
    }

    static String isoZ(LocalDateTime t) {
        return iso(t) + "Z";
    }
}
