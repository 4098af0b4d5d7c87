// Stand-in for the app's back end: time clock, time events and timesheets of the signed-in user.
//
// Paths (declared by the app's TimeClockAPI, TimeEventAPI and TimeSheetsAPI; {orgId} is the
// organization id or its time-and-attendance id, "TA" below = /api/organizations/{orgId}/products/time-and-attendance):
//   GET    /api/timeClock/getTimeAttendanceDetails?veritimeOrgId=&kioskDateTime=&loadStamp=&workerId=  -> TimeAttendanceDetails
//   POST   /api/timeClock/processClockAction?appVersion=   body ProcessClockActionQuery (clockAction 1 = in, 2 = out)
//          -> TimeAttendanceDetails; a clock-out also files the event on that day's timesheet
//   GET    TA/clock-event-comments?identity=                          -> List<ClockEventComment {id, comment}>
//   GET    TA/location-shift-type-event-types?timeWindowStart=&timeWindowEnd=&identity=
//          -> List<LocationShiftType {date, locationId, locationName, shiftTypeId, shiftTypeDescription, eventTypes[{eventTypeId, eventTypeDescription}]}>
//   POST   TA/timesheets?identity=         body List<TATimesheet>          -> the stored timesheets
//   PUT    TA/timesheets?identity=         body {timesheets, userPin}      -> the stored timesheets
//   DELETE TA/timesheets/{timesheetId}/clock-events/{clockEventId}?identity=
//   GET    TA/timesheets/summary?startOfWorkWeek=&numberOfWeeks=&includeDetails=&identity=&useCacheControl=
//          -> WeekSummaryWrapper {weekSummaries: List<WeekSummary>}; each day's timesheets unless includeDetails=false
//   PUT    TA/timesheets/submit?identity=  body TimeSheetSubmissionRequest
//   PUT    TA/timesheets/reset?identity=   body TimeSheetSubmissionRequest
// Time-clock events are stored with ISO times and served with times as "hh:mm a" and days as MM/dd/yyyy.
// Timesheet clock events: {id, clockIn, clockOut (yyyy-MM-ddTHH:mm:ss), eventTypeId, eventTypeDescription, inComment, outComment}.
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class TimeHandler extends Base {
    TimeHandler(StubServer server) {
        super(server, true);
        for (JsonObject user : objects(server.db.getAsJsonArray("users"))) objects(arr(user, "timesheets")).forEach(TimeHandler::total);
    }

    @Override
    Object serve(Call c) {
        JsonObject org = need(find(server.db.getAsJsonArray("orgs"), "id", c.orgId()), "Organization");
        String[] s = c.segments();
        if (s[1].equals("timeClock")) {
            if (!bool(c.user, "hasTimeClock")) throw new Fail(403, "No time clock for this user");
            switch (c.verb + " " + s[s.length - 1]) {
                case "GET getTimeAttendanceDetails":
                    checkWorker(c, org, c.need("veritimeOrgId"), c.need("workerId"));
                    return details(c.user, date(c.need("kioskDateTime")));
                case "POST processClockAction":
                    return clockAction(c, org, c.json().getAsJsonObject());
                default:
                    throw new Fail(404, "No such endpoint");
            }
        }
        if (s.length < 6 || !s[3].equals("products") || !s[4].equals("time-and-attendance")) throw new Fail(404, "No such endpoint");
        if (!s[2].equals(str(org, "id")) && !s[2].equals(str(org, "veritimeOrgId"))) throw new Fail(403, "Not a member of that organization");
        String rest = String.join("/", java.util.Arrays.copyOfRange(s, 5, s.length));
        if (rest.equals("clock-event-comments") && c.verb.equals("GET")) return arr(org, "clockEventComments");
        if (rest.equals("location-shift-type-event-types") && c.verb.equals("GET")) {
            return locationShiftTypes(org, date(c.need("timeWindowStart")), date(c.need("timeWindowEnd")));
        }
        if (!bool(c.user, "hasTimesheets")) throw new Fail(403, "No timesheets for this user");
        switch (c.verb + " " + rest.replaceAll("^timesheets/\\d+/clock-events/\\d+$", "timesheets/*/clock-events/*")) {
            case "POST timesheets":
                return save(c, org, c.json().getAsJsonArray(), true);
            case "PUT timesheets": {
                JsonObject body = c.json().getAsJsonObject();
                checkPin(c.user, str(body, "userPin"));
                return save(c, org, arr(body, "timesheets"), false);
            }
            case "DELETE timesheets/*/clock-events/*": {
                JsonObject ts = editable(c.user, s[6]);
                JsonObject event = need(find(arr(ts, "timeClockEvents"), "id", s[8]), "Clock event");
                ts.getAsJsonArray("timeClockEvents").remove(event);
                total(ts);
                return null;
            }
            case "GET timesheets/summary":
                return summary(c);
            case "PUT timesheets/submit":
            case "PUT timesheets/reset":
                return submit(c, c.json().getAsJsonObject(), rest.endsWith("submit"));
            default:
                throw new Fail(404, "No such endpoint");
        }
    }

    private void checkWorker(Call c, JsonObject org, String veritimeOrgId, String workerId) {
        if (!veritimeOrgId.equals(str(org, "veritimeOrgId"))) throw new Fail(403, "Not a member of that organization");
        if (find(c.user.getAsJsonArray("appUsers"), "workerId", workerId) == null) throw new Fail(403, "Not your worker id");
    }

    private JsonObject details(JsonObject user, LocalDate day) {
        JsonObject clock = user.getAsJsonObject("timeClock");
        List<JsonObject> events = objects(arr(clock, "events"));
        List<JsonObject> open = events.stream().filter(e -> bool(e, "isOpen")).toList();
        JsonObject out = new JsonObject();
        out.add("mostRecentOpenClockEvent", open.isEmpty() ? JsonNull.INSTANCE : shown(open.get(open.size() - 1)));
        out.add("openClockEvents", toArray(open.stream().map(TimeHandler::shown).toList()));
        out.add("closedClockEvents", toArray(events.stream()
                .filter(e -> !bool(e, "isOpen") && day.equals(date(str(e, "timesheetDateString")))).map(TimeHandler::shown).toList()));
        for (String key : new String[] {"closestTimeEventBasedOnSchedule", "actionableClockEvents", "scheduleGroups"}) {
            out.add(key, clock.get(key));
        }
        return out;
    }

    /** A clock event as the app shows it: its times as "hh:mm a" and its day as MM/dd/yyyy (the store keeps ISO). */
    private static JsonObject shown(JsonObject e) {
        JsonObject copy = e.deepCopy();
        for (String key : new String[] {"adjustedClockInDateTimeString", "adjustedClockOutDateTimeString",
                "actualClockInDateTimeString", "actualClockOutDateTimeString"}) {
            LocalDateTime t = dateTime(str(e, key));
            if (t != null) copy.addProperty(key, t.format(CLOCK_TIME));
        }
        copy.addProperty("timesheetDateString", date(str(e, "timesheetDateString")).format(US_DATE));
        return copy;
    }

    private static final java.time.format.DateTimeFormatter CLOCK_TIME = java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US);

    private JsonObject clockAction(Call c, JsonObject org, JsonObject q) {
        checkWorker(c, org, String.valueOf(str(q, "veritimeOrgId")), String.valueOf(str(q, "workerId")));
        JsonObject clock = c.user.getAsJsonObject("timeClock");
        JsonArray events = arr(clock, "events");
        LocalDateTime at = str(q, "kioskDateTime") == null ? LocalDateTime.now() : dateTime(str(q, "kioskDateTime"));
        List<JsonObject> open = objects(events).stream().filter(e -> bool(e, "isOpen")).toList();
        int action = num(q, "clockAction");
        if (action == 1) {
            if (!open.isEmpty()) throw new Fail(409, "Already clocked in");
            JsonObject place = need(find(arr(clock, "actionableClockEvents"), "locationId", str(q, "locationId")), "Location");
            JsonArray types = arr(place, "timeClockEvents");
            JsonObject type = find(types, "eventTypeId", str(q, "eventTypeId"));
            if (type == null && types.size() > 0) type = types.get(0).getAsJsonObject();
            events.add(obj("id", String.valueOf(server.nextId()), "userInputDuration", 0,
                    "adjustedClockInDateTimeString", iso(at), "adjustedClockOutDateTimeString", "",
                    "actualClockInDateTimeString", iso(at), "actualClockOutDateTimeString", "", "totalDuration", 0, "isOpen", true,
                    "locationId", place.get("locationId"), "locationName", place.get("locationDescription"),
                    "shiftTypeId", place.get("shiftTypeId"), "employeeRole", place.get("shiftTypeDescription"),
                    "eventTypeId", type == null ? null : type.get("eventTypeId"),
                    "eventTypeDescription", type == null ? null : type.get("eventTypeDescription"),
                    "timesheetDateString", at.toLocalDate().toString(), "_comment", str(q, "comment")));
        } else if (action == 2) {
            JsonObject e = str(q, "timeClockEventId") != null ? find(events, "id", str(q, "timeClockEventId"))
                    : open.isEmpty() ? null : open.get(open.size() - 1);
            if (e == null || !bool(e, "isOpen")) throw new Fail(409, "Not clocked in");
            int minutes = (int) Duration.between(dateTime(str(e, "actualClockInDateTimeString")), at).toMinutes();
            for (String key : new String[] {"adjustedClockOutDateTimeString", "actualClockOutDateTimeString"}) e.addProperty(key, iso(at));
            e.addProperty("totalDuration", minutes);
            e.addProperty("userInputDuration", minutes);
            e.addProperty("isOpen", false);
            fileOnTimesheet(c.user, org, e, str(q, "comment"));
        } else {
            throw new Fail(400, "Unknown clock action", "clockAction");
        }
        return details(c.user, at.toLocalDate());
    }

    /** Adds a closed clock event, under its own id, to that day's timesheet for its location and shift type. */
    private void fileOnTimesheet(JsonObject user, JsonObject org, JsonObject e, String outComment) {
        JsonObject ts = null;
        for (JsonObject t : objects(arr(user, "timesheets"))) {
            if (str(e, "timesheetDateString").equals(str(t, "date")) && str(e, "locationId").equals(str(t, "locationId"))
                    && str(e, "shiftTypeId").equals(str(t, "shiftTypeId"))) ts = t;
        }
        if (ts == null) {
            ts = obj("date", str(e, "timesheetDateString"), "locationId", Integer.parseInt(str(e, "locationId")),
                    "shiftTypeId", Integer.parseInt(str(e, "shiftTypeId")));
            create(user, org, ts);
        }
        arr(ts, "timeClockEvents").add(obj("id", Integer.parseInt(str(e, "id")), "clockIn", e.get("actualClockInDateTimeString"),
                "clockOut", e.get("actualClockOutDateTimeString"), "eventTypeId", e.get("eventTypeId"),
                "eventTypeDescription", e.get("eventTypeDescription"), "inComment", e.get("_comment"), "outComment", outComment));
        total(ts);
    }

    private JsonArray locationShiftTypes(JsonObject org, LocalDate from, LocalDate to) {
        if (to.isBefore(from) || Duration.between(from.atStartOfDay(), to.atStartOfDay()).toDays() > 62) {
            throw new Fail(400, "Invalid time window", "timeWindowEnd");
        }
        JsonArray out = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (JsonObject t : objects(arr(org, "locationShiftTypes"))) {
                JsonObject copy = t.deepCopy();
                copy.addProperty("date", d.toString());
                out.add(copy);
            }
        }
        return out;
    }

    private JsonObject template(JsonObject org, String locationId, String shiftTypeId) {
        for (JsonObject t : objects(arr(org, "locationShiftTypes"))) {
            if (Objects.equals(locationId, str(t, "locationId")) && Objects.equals(shiftTypeId, str(t, "shiftTypeId"))) return t;
        }
        throw new Fail(400, "Unknown location or shift type", "locationId");
    }

    private void create(JsonObject user, JsonObject org, JsonObject ts) {
        date(Objects.requireNonNull(str(ts, "date"), "date is required"));
        describe(org, ts);
        ts.addProperty("id", server.nextId());
        ts.addProperty("statusDescription", "Pending");
        arr(ts, "leaveEvents");
        arr(ts, "schedules");
        arr(user, "timesheets").add(ts);
    }

    private void describe(JsonObject org, JsonObject ts) {
        JsonObject t = template(org, str(ts, "locationId"), str(ts, "shiftTypeId"));
        ts.add("locationName", t.get("locationName"));
        ts.add("shiftTypeDescription", t.get("shiftTypeDescription"));
    }

    /** POST adds timesheets (or events to an existing one); PUT replaces existing ones. */
    private JsonArray save(Call c, JsonObject org, JsonArray body, boolean add) {
        // Every event is checked before anything is stored, so a refused one (clock-out before clock-in) is not kept.
        for (JsonObject in : objects(body)) total(obj("timeClockEvents", arr(in, "timeClockEvents")));
        JsonArray out = new JsonArray();
        for (JsonObject in : objects(body)) {
            JsonObject ts = num(in, "id") == 0 && add ? null : editable(c.user, str(in, "id"));
            JsonArray events = arr(in, "timeClockEvents");
            for (JsonObject e : objects(events)) if (num(e, "id") == 0) e.addProperty("id", server.nextId());
            if (ts == null) {
                ts = in;
                create(c.user, org, ts);
            } else if (add) {
                arr(ts, "timeClockEvents").addAll(events);
            } else {
                ts.add("timeClockEvents", events);
                for (String key : new String[] {"comments", "locationId", "shiftTypeId"}) if (in.has(key)) ts.add(key, in.get(key));
                describe(org, ts);
            }
            total(ts);
            out.add(ts);
        }
        return out;
    }

    private JsonObject editable(JsonObject user, String id) {
        JsonObject ts = need(find(arr(user, "timesheets"), "id", id), "Timesheet");
        String status = str(ts, "statusDescription");
        if ("Submitted".equals(status) || "Approved".equals(status)) throw new Fail(409, "A " + status.toLowerCase() + " timesheet cannot be changed");
        return ts;
    }

    private static void total(JsonObject ts) {
        int total = 0, paid = 0;
        for (JsonObject e : objects(arr(ts, "timeClockEvents"))) {
            if (str(e, "clockIn") == null || str(e, "clockOut") == null || str(e, "clockOut").isEmpty()) continue;
            int minutes = (int) Duration.between(dateTime(str(e, "clockIn")), dateTime(str(e, "clockOut"))).toMinutes();
            if (minutes < 0) throw new Fail(400, "Clock-out is before clock-in", "clockOut");
            total += minutes;
            if (!e.has("paid") || bool(e, "paid")) paid += minutes;
        }
        ts.addProperty("totalEventTimeInMinutes", total);
        ts.addProperty("totalEventPaidTimeInMinutes", paid);
    }

    private void checkPin(JsonObject user, String pin) {
        if (bool(user.getAsJsonObject("veritimeProfile"), "usersMustDigitallySignTimesheets") && !Objects.equals(pin, str(user, "pin"))) {
            throw new Fail(400, "The PIN is not correct", "userPin");
        }
    }

    private Object submit(Call c, JsonObject body, boolean submit) {
        if (submit) {
            JsonObject profile = c.user.getAsJsonObject("veritimeProfile");
            if (bool(profile, "usersMustConfirmTimesheetSubmission") && !bool(body, "userConfirmed")) {
                throw new Fail(400, "The submission must be confirmed", "userConfirmed");
            }
            checkPin(c.user, str(body, "userPin"));
        }
        List<JsonObject> wanted = objects(arr(body, "timesheets"));
        if (wanted.isEmpty()) throw new Fail(400, "No timesheets given", "timesheets");
        for (JsonObject w : wanted) {
            JsonObject ts = need(find(arr(c.user, "timesheets"), "id", str(w, "id")), "Timesheet");
            String status = str(ts, "statusDescription");
            if (submit ? "Submitted".equals(status) || "Approved".equals(status) : !"Submitted".equals(status)) {
                throw new Fail(409, "Timesheet " + str(ts, "id") + " is " + status);
            }
            ts.addProperty("statusDescription", submit ? "Submitted" : "Pending");
            if (submit && str(body, "userComments") != null) ts.add("comments", body.get("userComments"));
        }
        return null;
    }

    private JsonObject summary(Call c) {
        LocalDate start = c.q("startOfWorkWeek") == null ? LocalDate.now().with(DayOfWeek.MONDAY) : date(c.q("startOfWorkWeek"));
        int weeks = c.q("numberOfWeeks") == null ? 1 : Integer.parseInt(c.q("numberOfWeeks"));
        boolean details = c.q("includeDetails") == null || c.flag("includeDetails");
        JsonArray summaries = new JsonArray();
        for (int w = 0; w < weeks; w++) {
            LocalDate weekStart = start.plusWeeks(w);
            JsonArray dates = new JsonArray();
            Map<String, Integer> weekRoles = new LinkedHashMap<>();
            JsonArray weekSheets = new JsonArray();
            int paid = 0, scheduled = 0;
            for (int d = 0; d < 7; d++) {
                LocalDate day = weekStart.plusDays(d);
                List<JsonObject> sheets = objects(arr(c.user, "timesheets")).stream()
                        .filter(t -> day.equals(date(str(t, "date")))).toList();
                sheets.forEach(weekSheets::add);
                Map<String, Integer> roles = new LinkedHashMap<>();
                int dayPaid = 0;
                boolean paidLeave = false;
                for (JsonObject t : sheets) {
                    dayPaid += num(t, "totalEventPaidTimeInMinutes");
                    roles.merge(str(t, "shiftTypeDescription"), num(t, "totalEventTimeInMinutes"), Integer::sum);
                    for (JsonObject leave : objects(arr(t, "leaveEvents"))) {
                        if (bool(leave, "paid")) {
                            paidLeave = true;
                            dayPaid += num(leave, "durationInMinutes");
                        }
                    }
                }
                int dayScheduled = day.getDayOfWeek().getValue() <= 5 ? num(c.user, "scheduledMinutesPerDay") : 0;
                dates.add(obj("date", day.toString(), "totalPaidTimeInMinutes", dayPaid, "timesheets", details ? toArray(sheets) : new JsonArray(),
                        "totalScheduledTimeInMinutes", dayScheduled, "minutesPerRole", roles(roles), "status", status(toArray(sheets)),
                        "isHasPaidTimeOff", paidLeave));
                roles.forEach((k, v) -> weekRoles.merge(k, v, Integer::sum));
                paid += dayPaid;
                scheduled += dayScheduled;
            }
            summaries.add(obj("startOfWeek", weekStart.toString(), "endOfWeek", weekStart.plusDays(6).toString(),
                    "totalPaidTimeInMinutes", paid, "dates", dates, "totalScheduledTimeInMinutes", scheduled,
                    "status", status(weekSheets), "totalMinutesPerRole", roles(weekRoles)));
        }
        return obj("weekSummaries", summaries);
    }

    private static JsonArray roles(Map<String, Integer> roles) {
        JsonArray out = new JsonArray();
        roles.forEach((k, v) -> out.add(obj("roleDescription", k, "minutes", v)));
        return out;
    }

    /** REJECTED, APPROVED, SUBMITTED, PARTIALLY_SUBMITTED or PENDING from the timesheets' statuses. */
    private static String status(JsonArray sheets) {
        int submitted = 0, approved = 0;
        for (JsonElement e : sheets) {
            String s = str(e.getAsJsonObject(), "statusDescription");
            if ("Rejected".equals(s)) return "REJECTED";
            if ("Approved".equals(s)) approved++;
            if ("Submitted".equals(s)) submitted++;
        }
        if (sheets.size() > 0 && approved == sheets.size()) return "APPROVED";
        if (sheets.size() > 0 && submitted + approved == sheets.size()) return "SUBMITTED";
        return submitted + approved > 0 ? "PARTIALLY_SUBMITTED" : "PENDING";
    }
}
