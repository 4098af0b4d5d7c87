// Stand-in for the app's back end: absences (employee self-service and administration).
//
// Paths (for the app's AbsenceAPI; one per method, named after it; ids and dates are query parameters):
//   GET    /api/absence/getAbsenceRequestById?id=                        -> AbsenceRequestBFF
//   GET    /api/absence/getApprovers?absenceRequestId=                   -> List<Approver>
//   GET    /api/absence/getWorker?workerId=                              -> Worker
//   GET    /api/absence/getWorkers?lastName=                             -> List<Worker>  (administrators)
//   POST   /api/absence/createAbsence        body CreateAbsenceRequest   -> AbsenceRequestBFF
//   PUT    /api/absence/editAbsence          body CreateAbsenceRequest (with id) -> AbsenceRequestBFF
//   GET    /api/absence/getCreateAbsenceInitializationData?orgId=&workerId=&isManager=&institutionId= -> CreateAbsenceData
//   GET    /api/absence/getSubstitutesForAbsenceRequest?absenceRequestId=&searchText=&returnOnlyAvailable=&limit= -> List<Substitute>
//   POST   /api/absence/assignSubstitute?absenceRequestId=&substituteWorkerId=  -> AssignSubstituteResponse {success, absenceRequestId, substituteId}
//   GET    /api/absence/getAbsenceRequests?orgId=&workerId=&date=        -> AbsenceData (buckets Upcoming, Past from date, Denied)
//   GET    /api/absence/fetchEntitlementBalances?orgId=&workerId=&date=  -> EntitlementSummaryResponse
//   POST   /api/absence/approveAbsenceRequest?id=  | denyAbsenceRequest?id=  | lockAbsenceRequest?id=  | unlockAbsenceRequest?id=
//          -> AbsenceRequestBFF  (administrators)
//   DELETE /api/absence/deleteAbsenceRequest?id=                         -> 200
//   GET    /api/absence/getAbsenceRequestsForDayAsAdmin?orgId=&date=     -> AdminAbsenceRequestsForDay
//   GET    /api/absence/getAbsenceApprovals?orgId=&date=                 -> List<AbsenceRequestBFF> awaiting approval
//   GET    /api/absence/getFillCounts?orgId=&startDate=&endDate=         -> List<FillCount>
//   GET    /api/absence/getAccountingCodes?date=&orgId=&codes=           -> List<AccountingCode>
// Worker {id, firstName, lastName, fullName, email, title, canChooseSub, requiresSub, balanceTrackingType (1: balances in days),
//         institutions[{id, name}]};
// Substitute {id, firstName, lastName, fullName, email, phone, feedBackScore, feedBackTotal, isAssignable, isQualified};
// EntitlementBalance {entitlementId, entitlementName, startingBalance, usedBalance, currentBalance, unit};
// AbsenceReason {id, name, needsApproval, holdUntilApproved}.
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AbsenceHandler extends Base {
    private static final String[] SHIFT_TYPES = {"FULL_DAY", "HALF_DAY_AM", "HALF_DAY_PM", "CUSTOM"};
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter AM_PM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    AbsenceHandler(StubServer server) {
        super(server, true);
        // The seed lists absences in the request form; they are stored as the app's create call would store them.
        JsonArray stored = arr(server.db, "absences");
        for (JsonObject seed : objects(arr(server.db, "absenceRequests"))) {
            JsonObject worker = worker(str(seed, "worker"));
            JsonObject request = store(worker, seed, null);
            if (bool(seed, "_approved")) decide(request, true);
            if (seed.has("_substituteId")) assign(request, substitute(str(worker, "_orgId"), str(seed, "_substituteId")));
            stored.add(request);
        }
    }

    @Override
    Object serve(Call c) {
        JsonObject u = c.user;
        if (c.q("orgId") != null && !c.q("orgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        switch (c.verb + " " + c.last()) {
            case "GET getAbsenceRequestById":
                return view(request(c, c.need("id")), u);
            case "GET getApprovers": {
                JsonObject r = request(c, c.need("absenceRequestId"));
                return toArray(objects(org(c).getAsJsonArray("approvers")).stream()
                        .filter(a -> num(a, "approverLevel") <= num(r, "maxApproverLevel")).toList());
            }
            case "GET getWorker":
                return visible(ownWorker(c, c.need("workerId")));
            case "GET getWorkers": {
                admin(c);
                String prefix = String.valueOf(c.q("lastName")).toLowerCase(Locale.ROOT);
                return visible(toArray(workers(c.orgId()).stream()
                        .filter(w -> c.q("lastName") == null || str(w, "lastName").toLowerCase(Locale.ROOT).startsWith(prefix))
                        .sorted(Comparator.comparing((JsonObject w) -> str(w, "lastName"))).toList()));
            }
            case "POST createAbsence": {
                JsonObject body = c.json().getAsJsonObject();
                JsonObject request = store(ownWorker(c, str(body, "worker")), body, null);
                server.db.getAsJsonArray("absences").add(request);
                return view(request, u);
            }
            case "PUT editAbsence": {
                JsonObject body = c.json().getAsJsonObject();
                JsonObject old = editable(c, str(body, "id"));
                JsonObject request = store(ownWorker(c, String.valueOf(old.get("workerId"))), body, old);
                JsonArray all = server.db.getAsJsonArray("absences");
                all.set(indexOf(all, old), request);
                return view(request, u);
            }
            case "GET getCreateAbsenceInitializationData":
                return initializationData(c);
            case "GET getSubstitutesForAbsenceRequest":
                return substitutes(c);
            case "POST assignSubstitute": {
                JsonObject r = request(c, c.need("absenceRequestId"));
                JsonObject worker = worker(String.valueOf(r.get("workerId")));
                if (!bool(u, "isAdmin") && !bool(worker, "canChooseSub")) throw new Fail(403, "You cannot choose a substitute");
                if (!bool(r, "needSub")) throw new Fail(409, "This absence needs no substitute");
                JsonObject sub = substitute(c.orgId(), c.need("substituteWorkerId"));
                if (busy(sub, r)) throw new Fail(409, "The substitute is not available on these dates");
                assign(r, sub);
                return obj("success", true, "absenceRequestId", r.get("id"), "substituteId", sub.get("id"));
            }
            case "GET getAbsenceRequests":
                return absenceData(c, ownWorker(c, c.need("workerId")), date(c.need("date")));
            case "GET fetchEntitlementBalances":
                return balances(ownWorker(c, c.need("workerId")), date(c.need("date")));
            case "POST approveAbsenceRequest":
            case "POST denyAbsenceRequest": {
                admin(c);
                JsonObject r = request(c, c.need("id"));
                if (bool(r, "isApproved") || bool(r, "isDenied")) throw new Fail(409, "This absence was already decided");
                decide(r, c.last().startsWith("approve"));
                return view(r, u);
            }
            case "POST lockAbsenceRequest":
            case "POST unlockAbsenceRequest": {
                admin(c);
                JsonObject r = request(c, c.need("id"));
                r.addProperty("isLocked", c.last().startsWith("lock"));
                return view(r, u);
            }
            case "DELETE deleteAbsenceRequest": {
                JsonObject r = editable(c, c.need("id"));
                JsonArray all = server.db.getAsJsonArray("absences");
                all.remove(indexOf(all, r));
                return null;
            }
            case "GET getAbsenceRequestsForDayAsAdmin": {
                admin(c);
                LocalDate day = date(c.need("date"));
                JsonObject out = new JsonObject();
                for (String key : new String[] {"unfilledAbsences", "filledAbsences", "noSubRequiredAbsences"}) out.add(key, new JsonArray());
                for (JsonObject r : requests(c.orgId())) {
                    if (bool(r, "isDenied") || objects(r.getAsJsonArray("absences")).stream().noneMatch(a -> day.equals(date(str(a, "date"))))) continue;
                    String key = !bool(r, "needSub") ? "noSubRequiredAbsences" : r.get("substitute").isJsonNull() ? "unfilledAbsences" : "filledAbsences";
                    out.getAsJsonArray(key).add(view(r, u));
                }
                return out;
            }
            case "GET getAbsenceApprovals": {
                admin(c);
                LocalDate from = date(c.need("date"));
                return toArray(requests(c.orgId()).stream()
                        .filter(r -> bool(r, "requiresApproval") && !bool(r, "isApproved") && !bool(r, "isDenied"))
                        .filter(r -> !date(str(r, "endDate")).isBefore(from)).map(r -> view(r, u)).toList());
            }
            case "GET getFillCounts":
                admin(c);
                return fillCounts(c.orgId(), date(c.need("startDate")), date(c.need("endDate")));
            case "GET getAccountingCodes": {
                List<String> ids = c.q("codes") == null || c.q("codes").isBlank() ? null : Arrays.asList(c.q("codes").split("\\s*,\\s*"));
                return toArray(objects(org(c).getAsJsonArray("accountingCodes")).stream()
                        .filter(a -> ids == null || ids.contains(str(a, "id"))).toList());
            }
            default:
                throw new Fail(404, "No such endpoint");
        }
    }

    // People

    private JsonObject org(Call c) {
        return need(find(server.db.getAsJsonArray("orgs"), "id", c.orgId()), "Organization");
    }

    private static void admin(Call c) {
        if (!bool(c.user, "isAdmin")) throw new Fail(403, "Administrators only");
    }

    private JsonObject worker(String id) {
        return need(find(server.db.getAsJsonArray("workers"), "id", id), "Worker");
    }

    private List<JsonObject> workers(String orgId) {
        return objects(server.db.getAsJsonArray("workers")).stream()
                .filter(w -> orgId.equals(str(w, "_orgId")) && !bool(w, "_substitute")).toList();
    }

    /** A worker of the user's organization: the user's own one, or any for an administrator. */
    private JsonObject ownWorker(Call c, String id) {
        JsonObject w = worker(id);
        if (!c.orgId().equals(str(w, "_orgId")) || (!bool(c.user, "isAdmin") && !id.equals(str(c.user, "workerId")))) {
            throw new Fail(403, "Not your worker");
        }
        return w;
    }

    private JsonObject substitute(String orgId, String id) {
        JsonObject sub = need(find(server.db.getAsJsonArray("substitutes"), "id", id), "Substitute");
        if (!orgId.equals(str(sub, "_orgId"))) throw new Fail(404, "Substitute not found");
        return sub;
    }

    // Requests

    private List<JsonObject> requests(String orgId) {
        return objects(server.db.getAsJsonArray("absences")).stream().filter(r -> orgId.equals(str(r, "_orgId"))).toList();
    }

    /** A request of the user's organization that the user may see: their own, or any for an administrator. */
    private JsonObject request(Call c, String id) {
        JsonObject r = need(find(server.db.getAsJsonArray("absences"), "id", id), "Absence request");
        if (!c.orgId().equals(str(r, "_orgId"))) throw new Fail(404, "Absence request not found");
        if (!bool(c.user, "isAdmin") && !String.valueOf(r.get("workerId")).equals(str(c.user, "workerId"))) throw new Fail(403, "Not your absence");
        return r;
    }

    private JsonObject editable(Call c, String id) {
        JsonObject r = request(c, id);
        if (bool(r, "isLocked")) throw new Fail(409, "This absence is locked");
        if (isPast(r)) throw new Fail(409, "Past absences cannot be changed");
        return r;
    }

    private static boolean isPast(JsonObject r) {
        return date(str(r, "endDate")).isBefore(LocalDate.now());
    }

    private static int indexOf(JsonArray a, JsonObject o) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) return i;
        return -1;
    }

    /** The request as the viewer sees it, with the flags that depend on the viewer. */
    private static JsonObject view(JsonObject r, JsonObject viewer) {
        JsonObject v = r.deepCopy();
        boolean admin = bool(viewer, "isAdmin");
        boolean changeable = !bool(r, "isLocked") && !isPast(r);
        v.addProperty("isPast", isPast(r));
        v.addProperty("canApprove", admin && bool(r, "requiresApproval") && !bool(r, "isApproved") && !bool(r, "isDenied"));
        v.addProperty("canEdit", changeable);
        v.addProperty("canDelete", changeable);
        return v;
    }

    /** Builds the stored request from a CreateAbsenceRequest body (checked against reasons, institutions, overlaps, balances). */
    private JsonObject store(JsonObject worker, JsonObject body, JsonObject old) {
        String orgId = str(worker, "_orgId");
        JsonObject org = need(find(server.db.getAsJsonArray("orgs"), "id", orgId), "Organization");
        List<JsonObject> days = objects(arr(body, "absences"));
        if (days.isEmpty()) throw new Fail(400, "At least one absence day is required", "absences");
        int id = old != null ? num(old, "id") : server.nextId();
        JsonArray absences = new JsonArray();
        boolean needsApproval = false;
        LocalDate first = null, last = null;
        for (JsonObject day : days) {
            LocalDate date = date(str(day, "date"));
            if (date == null) throw new Fail(400, "An absence day has no date", "date");
            for (JsonObject other : requests(orgId)) {
                if (num(other, "id") == id || bool(other, "isDenied") || !String.valueOf(other.get("workerId")).equals(str(worker, "id"))) continue;
                for (JsonObject a : objects(other.getAsJsonArray("absences"))) {
                    if (date.equals(date(str(a, "date")))) throw new Fail(409, "There is already an absence on " + date, "date");
                }
            }
            JsonObject reason = need(find(org.getAsJsonArray("absenceReasons"), "id", str(day, "entitlementId")), "Absence reason");
            JsonObject institution = find(worker.getAsJsonArray("institutions"), "id", str(day, "institutionId"));
            if (institution == null) institution = worker.getAsJsonArray("institutions").get(0).getAsJsonObject();
            JsonObject settings = need(find(org.getAsJsonArray("institutionSettings"), "id", str(institution, "id")), "Institution");
            int shift = day.has("shiftType") && !day.get("shiftType").isJsonNull() ? num(day, "shiftType") : 1;
            if (shift < 1 || shift > 4) throw new Fail(400, "Unknown shift type", "shiftType");
            LocalTime start = time(str(day, "absenceStartTime")), end = time(str(day, "absenceEndTime"));
            if (shift != 4 || start == null) start = time(str(settings, shift == 3 ? "defaultAbsenceHalfDayPMStartTime" : "defaultAbsenceStartTime"));
            if (shift != 4 || end == null) end = time(str(settings, shift == 2 ? "defaultAbsenceHalfDayAMEndTime" : "defaultAbsenceEndTime"));
            if (!end.isAfter(start)) throw new Fail(400, "The end time must be after the start time", "absenceEndTime");
            double duration = shift == 1 ? 1 : shift < 4 ? 0.5 : Math.round(Duration.between(start, end).toMinutes() / 480.0 * 4) / 4.0;
            needsApproval |= bool(reason, "needsApproval");

            LocalTime subStart = time(str(day, "substituteStartTime")), subEnd = time(str(day, "substituteEndTime"));
            absences.add(obj("id", num(day, "id") != 0 ? num(day, "id") : server.nextId(), "date", iso(date.atStartOfDay()),
                    "absenceStartTime", start.format(HMS), "absenceEndTime", end.format(HMS), "adjustedDurationAmount", duration,
                    "entitlement", obj("id", reason.get("id"), "name", reason.get("name"), "needsApproval", reason.get("needsApproval"),
                            "holdUntilApproved", reason.get("holdUntilApproved")),
                    "holdUntilApproved", bool(reason, "holdUntilApproved"), "shiftType", SHIFT_TYPES[shift - 1],
                    "institution", obj("name", institution.get("name"), "id", institution.get("id")),
                    "needsApproval", bool(reason, "needsApproval"),
                    "substituteStartTime", (subStart != null ? subStart : start).format(HMS),
                    "substituteEndTime", (subEnd != null ? subEnd : end).format(HMS),
                    "deductBreakFromAbsenceDuration", bool(day, "deductBreakFromAbsenceDuration"),
                    "isBreakTimeEdited", bool(day, "isBreakTimeEdited")));
            first = first == null || date.isBefore(first) ? date : first;
            last = last == null || date.isAfter(last) ? date : last;
        }
        boolean needSub = body.has("needSub") && !body.get("needSub").isJsonNull() ? bool(body, "needSub") : bool(worker, "requiresSub");
        JsonObject r = obj("id", id, "_orgId", orgId, "absenceCount", absences.size(), "balanceTrackingType", 1,
                "created", old != null ? str(old, "created") : iso(LocalDateTime.now()),
                "startDate", iso(first.atStartOfDay()), "endDate", iso(last.atStartOfDay()),
                "isApproved", !needsApproval, "isDenied", false, "isPartiallyApproved", false, "needSub", needSub,
                "notes", body.get("notes"), "notesToAdmin", body.get("notesToAdmin"), "notesToAdminOnly", body.get("notesToAdminOnly"),
                "substitute", old != null && needSub ? old.get("substitute") : null, "requiresApproval", needsApproval,
                "absences", absences, "workerFirstName", worker.get("firstName"), "workerLastName", worker.get("lastName"),
                "workerFullName", worker.get("fullName"), "workerId", num(worker, "id"), "workerNeedSub", bool(worker, "requiresSub") ? 1 : 0,
                "isLocked", bool(body, "shouldLockAbsence"), "maxApproverLevel", needsApproval ? 1 : 0, "numApproved", 0,
                "lastApprovedAction", null);

        if (!bool(body, "ignoreEntitlementBalanceOverage")) {
            List<JsonObject> others = requests(orgId).stream().filter(o -> num(o, "id") != id).toList();
            for (JsonObject b : balanceList(worker, first, others, r)) {
                if (b.get("currentBalance").getAsDouble() < 0) {
                    throw new Fail(400, "Not enough " + str(b, "entitlementName") + " balance", "EXCEEDWORKENTS");
                }
            }
        }
        return r;
    }

    private static LocalTime time(String s) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim().toUpperCase(Locale.US);
        if (t.contains("T")) t = t.substring(t.indexOf('T') + 1);
        if (t.endsWith("AM") || t.endsWith("PM")) {
            t = t.replaceAll("\\s*([AP]M)$", " $1");
            return LocalTime.parse(t.indexOf(':') == 1 ? "0" + t : t, AM_PM);
        }
        if (t.indexOf(':') == 1) t = "0" + t;
        return LocalTime.parse(t.length() > 8 ? t.substring(0, 8) : t);
    }

    private static void decide(JsonObject r, boolean approve) {
        r.addProperty(approve ? "isApproved" : "isDenied", true);
        if (approve) r.addProperty("numApproved", num(r, "numApproved") + 1);
        r.addProperty("lastApprovedAction", approve ? "Approved" : "Denied");
    }

    private static void assign(JsonObject r, JsonObject sub) {
        r.add("substitute", obj("id", sub.get("id"), "firstName", sub.get("firstName"), "lastName", sub.get("lastName")));
    }

    /** Whether the substitute is assigned to another absence on one of the request's days. */
    private boolean busy(JsonObject sub, JsonObject request) {
        List<LocalDate> days = objects(request.getAsJsonArray("absences")).stream().map(a -> date(str(a, "date"))).toList();
        for (JsonObject other : objects(server.db.getAsJsonArray("absences"))) {
            if (other == request || other.get("substitute") == null || other.get("substitute").isJsonNull()
                    || !str(other.getAsJsonObject("substitute"), "id").equals(str(sub, "id"))) continue;
            if (objects(other.getAsJsonArray("absences")).stream().anyMatch(a -> days.contains(date(str(a, "date"))))) return true;
        }
        return false;
    }

    private JsonArray substitutes(Call c) {
        JsonObject r = request(c, c.need("absenceRequestId"));
        boolean onlyAvailable = c.flag("returnOnlyAvailable");
        String search = c.q("searchText") == null ? "" : c.q("searchText").toLowerCase(Locale.ROOT);
        int limit = c.q("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.q("limit"));
        return toArray(objects(server.db.getAsJsonArray("substitutes")).stream()
                .filter(s -> c.orgId().equals(str(s, "_orgId")))
                .filter(s -> str(s, "fullName").toLowerCase(Locale.ROOT).contains(search))
                .filter(s -> !onlyAvailable || (bool(s, "isAssignable") && !busy(s, r)))
                .limit(limit).toList());
    }

    private JsonObject initializationData(Call c) {
        JsonObject worker = ownWorker(c, c.need("workerId"));
        JsonObject org = org(c);
        JsonObject context = org.getAsJsonObject("absenceContext").deepCopy();
        context.addProperty("canAssignSub", c.flag("isManager") ? bool(c.user, "isAdmin") : bool(worker, "canChooseSub"));
        context.addProperty("earliestAbsenceDate", LocalDate.now().minusDays(bool(c.user, "isAdmin") ? 30 : 0).format(US_DATE));
        context.add("institutionSettings", toArray(objects(org.getAsJsonArray("institutionSettings")).stream()
                .filter(s -> find(worker.getAsJsonArray("institutions"), "id", str(s, "id")) != null).toList()));
        return obj("context", context, "absenceReasons", org.get("absenceReasons"));
    }

    // Summaries

    private static double duration(JsonObject r) {
        return objects(r.getAsJsonArray("absences")).stream().mapToDouble(a -> a.get("adjustedDurationAmount").getAsDouble()).sum();
    }

    /** Approved days per reason in the school year (July to June) holding the date. */
    private JsonObject summary(JsonObject worker, LocalDate date) {
        LocalDate start = LocalDate.of(date.getMonthValue() >= 7 ? date.getYear() : date.getYear() - 1, 7, 1);
        Map<String, Double> byReason = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject r : requests(str(worker, "_orgId"))) {
            if (!String.valueOf(r.get("workerId")).equals(str(worker, "id")) || !bool(r, "isApproved")) continue;
            for (JsonObject a : objects(r.getAsJsonArray("absences"))) {
                LocalDate d = date(str(a, "date"));
                if (d.isBefore(start) || !d.isBefore(start.plusYears(1))) continue;
                double days = a.get("adjustedDurationAmount").getAsDouble();
                byReason.merge(str(a.getAsJsonObject("entitlement"), "name"), days, Double::sum);
                total += days;
            }
        }
        JsonArray reasons = new JsonArray();
        byReason.forEach((name, days) -> reasons.add(obj("duration", days, "name", name)));
        return obj("approvedDuration", total, "approvedByAbsenceReasonCondensed", reasons, "approvedByAbsenceReason", reasons);
    }

    private JsonObject absenceData(Call c, JsonObject worker, LocalDate from) {
        List<JsonObject> mine = requests(c.orgId()).stream()
                .filter(r -> String.valueOf(r.get("workerId")).equals(str(worker, "id")))
                .sorted(Comparator.comparing((JsonObject r) -> str(r, "startDate"))).toList();
        JsonArray buckets = new JsonArray();
        for (String bucket : new String[] {"Upcoming", "Past", "Denied"}) {
            Map<String, JsonArray> byMonth = new LinkedHashMap<>();
            for (JsonObject r : mine) {
                JsonObject shortView = view(r, c.user);
                shortView.remove("absences");
                for (JsonObject a : objects(r.getAsJsonArray("absences"))) {
                    LocalDate d = date(str(a, "date"));
                    if (bucket.equals("Denied") ? !bool(r, "isDenied") : bool(r, "isDenied") || d.isBefore(from) == bucket.equals("Upcoming")) continue;
                    JsonObject copy = a.deepCopy();
                    copy.add("absenceRequest", shortView);
                    byMonth.computeIfAbsent(d.getYear() + "-" + d.getMonthValue(), k -> new JsonArray()).add(copy);
                }
            }
            JsonArray months = new JsonArray();
            byMonth.forEach((key, list) -> months.add(obj("month", Integer.parseInt(key.split("-")[1]),
                    "year", Integer.parseInt(key.split("-")[0]), "absences", list)));
            buckets.add(obj("bucket", bucket, "absencesByMonth", months));
        }
        return obj("absenceBuckets", buckets, "summary", summary(worker, from),
                "rawRequests", toArray(mine.stream().map(r -> view(r, c.user)).toList()));
    }

    /** The worker's balances in the school year holding date, counting pending and approved requests (plus an extra one). */
    private List<JsonObject> balanceList(JsonObject worker, LocalDate date, List<JsonObject> requests, JsonObject extra) {
        LocalDate start = LocalDate.of(date.getMonthValue() >= 7 ? date.getYear() : date.getYear() - 1, 7, 1);
        List<JsonObject> all = new ArrayList<>(requests);
        if (extra != null) all.add(extra);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject seed : objects(arr(worker, "_balances"))) {
            double used = 0;
            for (JsonObject r : all) {
                if (!String.valueOf(r.get("workerId")).equals(str(worker, "id")) || bool(r, "isDenied")) continue;
                for (JsonObject a : objects(r.getAsJsonArray("absences"))) {
                    LocalDate d = date(str(a, "date"));
                    if (!d.isBefore(start) && d.isBefore(start.plusYears(1))
                            && str(seed, "entitlementId").equals(str(a.getAsJsonObject("entitlement"), "id"))) {
                        used += a.get("adjustedDurationAmount").getAsDouble();
                    }
                }
            }
            JsonObject b = seed.deepCopy();
            b.addProperty("usedBalance", used);
            b.addProperty("currentBalance", b.get("startingBalance").getAsDouble() - used);
            out.add(b);
        }
        return out;
    }

    private JsonObject balances(JsonObject worker, LocalDate date) {
        List<JsonObject> list = balanceList(worker, date, requests(str(worker, "_orgId")), null);
        return obj("bucketSummary", summary(worker, date), "balances", toArray(list),
                "condensedBalances", toArray(list.stream().filter(b -> b.get("startingBalance").getAsDouble() > 0).toList()),
                "availableTotal", list.stream().mapToDouble(b -> b.get("currentBalance").getAsDouble()).sum(),
                "total", list.stream().mapToDouble(b -> b.get("startingBalance").getAsDouble()).sum());
    }

    private JsonArray fillCounts(String orgId, LocalDate from, LocalDate to) {
        if (to.isBefore(from) || from.plusDays(366).isBefore(to)) throw new Fail(400, "Invalid date range", "endDate");
        JsonArray out = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            int filled = 0, unfilled = 0;
            for (JsonObject r : requests(orgId)) {
                if (!bool(r, "needSub") || bool(r, "isDenied")) continue;
                LocalDate day = d;
                if (objects(r.getAsJsonArray("absences")).stream().noneMatch(a -> day.equals(date(str(a, "date"))))) continue;
                if (r.get("substitute") == null || r.get("substitute").isJsonNull()) unfilled++;
                else filled++;
            }
            out.add(obj("unFilled", unfilled, "shortDate", d.format(DateTimeFormatter.ofPattern("MM/dd")), "filled", filled));
        }
        return out;
    }
}
