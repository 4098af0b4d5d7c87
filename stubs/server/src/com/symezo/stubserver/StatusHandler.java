// Stand-in for the app's back end: session status, configuration, token refresh, what's new, logging.
//
// Paths (the app's GetStatusAPI uses the first; the others are declared by the app's interfaces):
//   GET  /api/users/getStatus[?selectedOrgId=&selectedAesopUserId=]  -> GetStatus for the signed-in user; with several
//        absence roles and none selected, no role is chosen (the app then asks the user to pick one)
//   GET  /api/users/refreshTokens?workerPrefix=&workerId=&selectedOrgId=&isMultiOrgSub=  -> {aesopToken}
//   GET  /api/configuration[?orgId=]          (headers version, platform) -> MobileConfiguration
//   GET  /api/whatsNewAndroid[?getLatestUpdate=true]  -> ReleaseNotes
//   POST /api/logging/logToServer?logLevel=   (header platform) body LogToServerRequest / InvoluntaryLogoutRequest
//   POST /api/logging/logDiagnosticToSlack    body DiagnosticsRequest
// The logging endpoints take no token: an involuntary logout is logged after the session is gone.
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

class StatusHandler extends Base {
    StatusHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        switch (c.verb + " " + c.path) {
            case "GET /api/users/getStatus":
                return status(c);
            case "GET /api/users/refreshTokens":
                return refreshTokens(c);
            case "GET /api/configuration":
                return server.db.get("configuration");
            case "GET /api/whatsNewAndroid":
                return whatsNew(c.flag("getLatestUpdate"));
            default:
                throw new Fail(404, "No such endpoint");
        }
    }

    private JsonObject status(Call c) {
        JsonObject u = c.user;
        if (c.q("selectedOrgId") != null && !c.q("selectedOrgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        JsonObject stored = need(find(server.db.getAsJsonArray("orgs"), "id", c.orgId()), "Organization");
        JsonObject org = new JsonObject();
        for (String key : new String[] {"id", "name", "ecId", "hasECAccess", "hasRHAccess", "hasRHInsights", "hasPGAccess", "wagestream", "orgSettings"}) {
            org.add(key, stored.get(key));
        }
        org.add("users", toArray(List.of(obj("applicationUsers", u.get("appUsers")))));
        JsonObject products = obj("username", u.get("username"), "firstName", u.get("firstName"), "lastName", u.get("lastName"),
                "email", u.get("email"), "id", u.get("id"), "isSubInAnEnabledOrg", "substitute".equals(str(u, "role")),
                "organizations", toArray(List.of(org)));

        String selected = c.q("selectedAesopUserId");
        List<JsonObject> roles = objects(u.getAsJsonArray("appUsers")).stream()
                .filter(a -> String.valueOf(str(a, "type")).startsWith("abs_time"))
                .filter(a -> selected == null || selected.equals(str(a, "id"))).toList();
        if (selected != null && roles.isEmpty()) throw new Fail(403, "Not one of your roles");
        JsonObject aesopUser = roles.size() == 1 ? roles.get(0) : null;
        JsonObject status = new JsonObject();
        status.addProperty("statusCode", 200);
        status.add("configuration", server.db.get("configuration"));
        status.add("whatsNew", whatsNew(false).get("updates"));
        status.add("productAccess", products);
        status.addProperty("selectedOrgId", c.orgId());
        status.add("selectedOrg", org);
        if (aesopUser != null) {
            String id = str(aesopUser, "id");
            status.addProperty("selectedAesopUserId", id);
            status.add("selectedAesopUser", aesopUser);
            status.addProperty("workerPrefix", id.contains("-") ? id.substring(0, id.indexOf('-')) : "");
            status.addProperty("workerId", str(aesopUser, "workerId"));
        }
        status.addProperty("uniqueIdentifier", str(u, "id"));
        status.add("loginProfile", loginProfile(c, stored));
        status.add("inboxMessageInfo", obj("totalCount", InboxHandler.current(u).size()));
        JsonArray pg = arr(u, "pg");
        status.add("pgDetails", pg);
        LocalDateTime now = LocalDateTime.now();
        status.add("upcomingPGActivities", toArray(PgHandler.meetings(u).stream()
                .filter(m -> !dateTime(str(m, "startDateTime")).isBefore(now)).toList()));
        status.add("nextClosestPGActivities",
                toArray(List.of(PgHandler.range(u, now.toLocalDate(), now.toLocalDate().plusDays(30), now))));
        return status;
    }

    private JsonObject loginProfile(Call c, JsonObject org) {
        JsonObject u = c.user;
        JsonObject p = new JsonObject();
        p.addProperty("aesopToken", c.session.grant.aesopToken);
        p.add("organizationIdFromRefId", org.get("veritimeOrgId"));
        p.add("veritimeProfile", u.get("veritimeProfile"));
        p.add("workerDetails", visible(need(find(server.db.getAsJsonArray("workers"), "id", str(u, "workerId")), "Worker")));
        for (String key : new String[] {"hasAbsenceInsights", "isAdmin", "hasTimesheets", "hasTimeClock", "hasLeaveBalances"}) {
            p.addProperty(key, bool(u, key));
        }
        return p;
    }

    /** A new Aesop token for the session, for the user's own worker and organization only. */
    private JsonObject refreshTokens(Call c) {
        if (c.q("selectedOrgId") != null && !c.q("selectedOrgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        if (find(c.user.getAsJsonArray("appUsers"), "workerId", c.need("workerId")) == null) throw new Fail(403, "Not your worker id");
        c.session.grant.aesopToken = StubServer.newToken();
        return obj("aesopToken", c.session.grant.aesopToken);
    }

    private JsonObject whatsNew(boolean latestOnly) {
        JsonObject notes = server.db.getAsJsonObject("releaseNotes").deepCopy();
        JsonArray updates = notes.getAsJsonArray("updates");
        if (latestOnly && updates.size() > 1) notes.add("updates", toArray(List.of(updates.get(0))));
        return notes;
    }

    /** The logging endpoints: messages are kept in the "logs" list of the state. */
    static class Logging extends Base {
        Logging(StubServer server) {
            super(server, false);
        }

        @Override
        Object serve(Call c) {
            switch (c.verb + " " + c.path) {
                case "POST /api/logging/logToServer":
                    arr(server.db, "logs").add(obj("platform", c.header("platform"), "logLevel", c.need("logLevel"), "request", c.json()));
                    return null;
                case "POST /api/logging/logDiagnosticToSlack":
                    arr(server.db, "logs").add(obj("channel", "diagnostics", "request", c.json()));
                    return null;
                default:
                    throw new Fail(404, "No such endpoint");
            }
        }
    }
}
