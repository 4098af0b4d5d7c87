// Stand-in for the app's sign-in service (OAuth-like authorization code flow).
//
// Paths (the app's AuthenticationAPI and ConfigService.getAccessCodeUrl() use these):
//   GET  /connect/authorize?client_id=&redirect_uri=&response_type=code&scope=&state=   sign-in page listing the seeded users
//   POST /connect/authorize   form: username, client_id, redirect_uri, state
//                             -> 302 to redirect_uri?code=<one-time code>&state=<state>
//   POST /connect/token       form: grant_type=authorization_code, code[, redirect_uri, client_id]
//                             or    grant_type=refresh_token, refresh_token
//                             -> {"access_token","token_type":"Bearer","refresh_token","expires_in"}
//   POST /connect/revocation  form: token[, token_type_hint=access_token|refresh_token] -> 200
package com.symezo.stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class AuthHandler extends Base {
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    AuthHandler(StubServer server) {
        super(server, false);
    }

    @Override
    Object serve(Call c) {
        Map<String, String> form = "POST".equals(c.verb) ? form(c.body) : Map.of();
        switch (c.verb + " " + c.path) {
            case "GET /connect/authorize":
                return page(c.query, null);
            case "POST /connect/authorize":
                return signIn(form);
            case "POST /connect/token":
                return token(form);
            case "POST /connect/revocation":
                return revoke(form);
            default:
                throw new Fail(404, "No such endpoint");
        }
    }

    private Raw page(Map<String, String> params, String problem) {
        String redirect = params.get("redirect_uri");
        if (redirect == null || redirect.isEmpty() || params.get("client_id") == null) {
            return html(400, "<p>client_id and redirect_uri are required.</p>");
        }
        if (params.containsKey("response_type") && !"code".equals(params.get("response_type"))) {
            return html(400, "<p>Only response_type=code is supported.</p>");
        }
        StringBuilder b = new StringBuilder("<h1>Sign in</h1>");
        if (problem != null) b.append("<p class=\"error\">").append(escape(problem)).append("</p>");
        b.append("<form method=\"post\" action=\"/connect/authorize\">");
        for (String name : new String[] {"client_id", "redirect_uri", "state", "scope"}) {
            if (params.get(name) != null) {
                b.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(escape(params.get(name))).append("\">");
            }
        }
        for (JsonObject u : objects(server.db.getAsJsonArray("users"))) {
            b.append("<p><button type=\"submit\" name=\"username\" value=\"").append(escape(str(u, "username")))
                    .append("\">").append(escape(str(u, "firstName") + " " + str(u, "lastName")))
                    .append(" (").append(escape(str(u, "role"))).append(")</button></p>");
        }
        return html(200, b.append("</form>").toString());
    }

    private Raw signIn(Map<String, String> form) {
        String username = form.get("username");
        JsonObject user = username == null ? null : server.user(username);
        if (user == null) return page(form, "Unknown user");
        Raw check = page(form, null);
        if (check.status() != 200) return check;
        String code = StubServer.newToken();
        server.codes.put(code, new StubServer.Code(str(user, "id"), form.get("client_id"), form.get("redirect_uri"),
                System.currentTimeMillis() + CODE_LIFETIME_MS));
        String redirect = form.get("redirect_uri");
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (form.get("state") != null ? "&state=" + URLEncoder.encode(form.get("state"), StandardCharsets.UTF_8) : "");
        return new Raw(302, "text/plain", new byte[0], Map.of("Location", location));
    }

    private Raw token(Map<String, String> form) {
        StubServer.Session session;
        String grant = String.valueOf(form.get("grant_type"));
        if (grant.equals("authorization_code")) {
            StubServer.Code code = server.codes.remove(String.valueOf(form.get("code")));
            if (code == null || code.expiresAt() < System.currentTimeMillis()
                    || (form.get("redirect_uri") != null && !form.get("redirect_uri").equals(code.redirectUri()))
                    || (form.get("client_id") != null && !form.get("client_id").equals(code.clientId()))) {
                return oauthError(400, "invalid_grant");
            }
            session = server.newSession(code.userId());
        } else if (grant.equals("refresh_token")) {
            StubServer.Session old = server.byRefresh.remove(String.valueOf(form.get("refresh_token")));
            if (old == null) return oauthError(400, "invalid_grant");
            // As an OAuth server does, the access token issued before stays valid until it expires
            // (requests may be in flight with it); the sign-in, and its Aesop token, go on.
            session = server.newSession(old.userId);
            session.grant = old.grant;
        } else {
            return oauthError(400, "unsupported_grant_type");
        }
        return json(200, obj("access_token", session.accessToken, "token_type", "Bearer", "refresh_token", session.refreshToken,
                "expires_in", (session.expiresAt - System.currentTimeMillis() + 500) / 1000));
    }

    /**
     * Revokes the session the token belongs to: its refresh token goes, and its access token is
     * refused from now on as an expired one is (the Aesop logout sent with the revocation is still
     * taken on it: see JobsHandler); unknown tokens are accepted silently (RFC 7009).
     */
    private Raw revoke(Map<String, String> form) {
        String token = form.get("token");
        if (token == null) return oauthError(400, "invalid_request");
        StubServer.Session session = server.byAccess.get(token);
        if (session == null) session = server.byRefresh.get(token);
        if (session != null) {
            session.expiresAt = 0;
            server.byRefresh.remove(session.refreshToken);
        }
        return new Raw(200, "text/plain", new byte[0], Map.of());
    }

    private static Raw oauthError(int status, String error) {
        return json(status, obj("error", error));
    }

    private static Raw json(int status, JsonObject o) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Raw html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
                + body + "</body></html>";
        return new Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
