// Stand-in for the app's back end: professional growth (PD activities, meeting check-in and check-out).
//
// Paths (declared by the app's ProfessionalGrowthAPI):
//   GET    /api/pg/getActivityDetails?orgId=&ids=1,2                      -> List<PGDetails>
//   GET    /api/pg/getActivitiesDateRange?orgId=&startDate=&endDate=&currentDateTime=
//          -> PGActivitiesWithNextAvailableActivityResponse {activities, nextClosestActivities}
//   GET    /api/pg/checkIntoActivity?orgId=&meetingId=&checkInDateTime=&location=&lat=&lng=    -> PGCheckInResponse
//   GET    /api/pg/checkOutToActivity?orgId=&meetingId=&checkOutDateTime=&location=&lat=&lng= -> PGCheckOutResponse
//   DELETE /api/pg/undoCheckIn?orgId=&meetingId=                         -> PGUndoCheckInResponse
//   DELETE /api/pg/undoCheckOut?orgId=&meetingId=                        -> PGUndoCheckOutResponse
//   GET    /api/pg/getPdRequestChartData?orgId=&startDate=&endDate=      -> {"Completed": n, "Checked in": n, "Upcoming": n}
package com.symezo.stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PgHandler extends Base {
    PgHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        if (!c.need("orgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        JsonObject org = need(find(server.db.getAsJsonArray("orgs"), "id", c.orgId()), "Organization");
        // A user of the organization with no learning plans has no activities (the calendar asks for every user).
        if (!bool(org, "hasPGAccess")) throw new Fail(403, "No professional growth access");
        switch (c.verb + " " + c.last()) {
            case "GET getActivityDetails": {
                List<String> ids = Arrays.asList(c.need("ids").split("\\s*,\\s*"));
                return toArray(objects(arr(c.user, "pg")).stream().filter(d -> ids.contains(str(d, "id"))).toList());
            }
            case "GET getActivitiesDateRange":
                return range(c.user, date(c.need("startDate")), date(c.need("endDate")),
                        c.q("currentDateTime") == null ? LocalDateTime.now() : dateTime(c.q("currentDateTime")));
            case "GET checkIntoActivity":
                return check(c, true);
            case "GET checkOutToActivity":
                return check(c, false);
            case "DELETE undoCheckIn": {
                JsonObject m = meeting(c);
                if (!bool(m, "isCheckedIn") || bool(m, "isCheckedOut")) throw new Fail(409, "Not checked in, or already checked out");
                m.addProperty("isCheckedIn", false);
                m.add("checkInDate", JsonNull.INSTANCE);
                m.add("checkInLocation", JsonNull.INSTANCE);
                return summary(m);
            }
            case "DELETE undoCheckOut": {
                JsonObject m = meeting(c);
                if (!bool(m, "isCheckedOut")) throw new Fail(409, "Not checked out");
                m.addProperty("isCheckedOut", false);
                m.add("checkOutDate", JsonNull.INSTANCE);
                m.add("checkOutLocation", JsonNull.INSTANCE);
                return summary(m);
            }
            case "GET getPdRequestChartData": {
                LocalDate from = date(c.need("startDate")), to = date(c.need("endDate"));
                Map<String, Double> counts = new LinkedHashMap<>(Map.of("Completed", 0.0, "Checked in", 0.0, "Upcoming", 0.0));
                for (JsonObject m : meetings(c.user)) {
                    LocalDate d = date(str(m, "date"));
                    if (d.isBefore(from) || d.isAfter(to)) continue;
                    counts.merge(bool(m, "isCheckedOut") ? "Completed" : bool(m, "isCheckedIn") ? "Checked in" : "Upcoming", 1.0, Double::sum);
                }
                return counts;
            }
            default:
                throw new Fail(404, "No such endpoint");
        }
    }

    private JsonObject meeting(Call c) {
        return need(find(toArray(meetings(c.user)), "id", c.need("meetingId")), "Meeting");
    }

    private JsonObject check(Call c, boolean in) {
        JsonObject m = meeting(c);
        String prefix = in ? "checkIn" : "checkOut";
        if (in && bool(m, "isCheckedIn")) throw new Fail(409, "Already checked in");
        if (!in && (!bool(m, "isCheckedIn") || bool(m, "isCheckedOut"))) throw new Fail(409, "Not checked in, or already checked out");
        String at = isoZ(dateTime(c.need(prefix + "DateTime")));
        m.addProperty(in ? "isCheckedIn" : "isCheckedOut", true);
        m.addProperty(prefix + "Date", at);
        m.addProperty(prefix + "Location", c.q("location"));
        JsonObject out = summary(m);
        out.addProperty(prefix + "Date", at);
        out.addProperty(prefix + "Location", c.q("location"));
        out.addProperty(prefix + "GeoLat", Double.parseDouble(c.need("lat")));
        out.addProperty(prefix + "GeoLng", Double.parseDouble(c.need("lng")));
        return out;
    }

    private static JsonObject summary(JsonObject m) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "learningPlanId", "date", "startDateTime", "endDateTime", "location"}) out.add(key, m.get(key));
        return out;
    }

    /** Every meeting of the user's activities, by start time. */
    static List<JsonObject> meetings(JsonObject user) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : objects(arr(user, "pg"))) all.addAll(objects(arr(d, "meetingDates")));
        all.sort(Comparator.comparing((JsonObject m) -> str(m, "startDateTime")));
        return all;
    }

    /** Meetings dated from..to, and the meetings of the first day with a meeting starting at or after now. */
    static JsonObject range(JsonObject user, LocalDate from, LocalDate to, LocalDateTime now) {
        List<JsonObject> all = meetings(user);
        JsonObject out = new JsonObject();
        out.add("activities", toArray(all.stream().filter(m -> {
            LocalDate d = date(str(m, "date"));
            return !d.isBefore(from) && !d.isAfter(to);
        }).toList()));
        LocalDate next = all.stream().map(m -> dateTime(str(m, "startDateTime"))).filter(t -> !t.isBefore(now))
                .map(LocalDateTime::toLocalDate).findFirst().orElse(null);
        out.add("nextClosestActivities", toArray(all.stream()
                .filter(m -> next != null && next.equals(date(str(m, "startDateTime")))).toList()));
        return out;
    }
}
