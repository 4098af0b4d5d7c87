// Stand-in for the app's back end: substitute jobs (available, accepted, notes, attachments).
//
// Paths (declared by the app's JobulatorAPI):
//   GET    /api/substitute/getJobsList[?startDate=&endDate=]       -> List<JobListing> still open, not rejected by the user
//   GET    /api/substitute/getAssignedJobsList?startDate=&endDate= -> List<JobListing> accepted by the user
//   POST   /api/substitute/acceptJob?vacancyId=&tenantId=          -> {success}; 409 when taken by someone else
//   POST   /api/substitute/rejectJob?vacancyId=&tenantId=          -> {success}
//   POST   /api/substitute/cancelScheduledJob?vacancyId=&substituteId=  -> {success}; the job is open again
//   GET    /api/substitute/getJobNotes?vacancyId=                  -> JobNotes
//   GET    /api/absenceRequest/getFiles?absenceId=<vacancyId>      -> List<JobAttachment>
//   GET    /api/absenceRequest/downloadFile?fileId=&key=           -> the file's bytes
//   DELETE /api/User/logoutAesopUser  (header aesoptoken)          -> 200; ends the Aesop token (taken on it even
//        when the access token was revoked or has expired, as log out revokes it at the same time)
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class JobsHandler extends Base {
    JobsHandler(StubServer server) {
        super(server, true);
    }

    /**
     * The Aesop logout ends the Aesop token it carries. Log out sends it while it revokes the access
     * token it also carries, and either may land first: it is taken on that sign-in's live Aesop
     * token even when the access token has been revoked or has expired. Every other call needs a
     * live access token.
     */
    @Override
    void authenticate(Call c) {
        String aesopToken = c.header("aesoptoken");
        if (isAesopLogout(c) && aesopToken != null) {
            for (StubServer.Session session : bearers(c)) {
                if (aesopToken.equals(session.grant.aesopToken)) {
                    c.session = session;
                    c.user = server.user(session.userId);
                    return;
                }
            }
        }
        super.authenticate(c);
    }

    private static boolean isAesopLogout(Call c) {
        return "DELETE /api/User/logoutAesopUser".equals(c.verb + " " + c.path);
    }

    @Override
    Object serve(Call c) {
        if (isAesopLogout(c)) {
            String token = c.header("aesoptoken");
            if (token == null || !token.equals(c.session.grant.aesopToken)) throw new Fail(400, "Unknown Aesop token");
            c.session.grant.aesopToken = null;
            return null;
        }
        if (!"substitute".equals(str(c.user, "role"))) throw new Fail(403, "Only substitutes have jobs");
        String uid = str(c.user, "id");
        switch (c.verb + " " + c.path) {
            case "GET /api/substitute/getJobsList":
                return list(c, j -> isOpen(j) && !arr(j, "_rejectedBy").contains(new JsonPrimitive(uid)));
            case "GET /api/substitute/getAssignedJobsList":
                c.need("startDate");
                c.need("endDate");
                return list(c, j -> uid.equals(str(j, "_assignedTo")));
            case "POST /api/substitute/acceptJob": {
                JsonObject job = job(c);
                if (!isOpen(job) && !uid.equals(str(job, "_assignedTo"))) throw new Fail(409, "This job is no longer available");
                job.addProperty("_assignedTo", uid);
                arr(job, "_rejectedBy").remove(new JsonPrimitive(uid));
                return success(job);
            }
            case "POST /api/substitute/rejectJob": {
                JsonObject job = job(c);
                if (!isOpen(job)) throw new Fail(409, "This job is no longer available");
                JsonArray rejected = arr(job, "_rejectedBy");
                if (!rejected.contains(new JsonPrimitive(uid))) rejected.add(uid);
                return success(job);
            }
            case "POST /api/substitute/cancelScheduledJob": {
                JsonObject job = need(find(server.db.getAsJsonArray("jobs"), "vacancyId", c.need("vacancyId")), "Job");
                if (!c.need("substituteId").equals(str(c.user, "workerId")) || !uid.equals(str(job, "_assignedTo"))) {
                    throw new Fail(403, "This job is not assigned to you");
                }
                job.add("_assignedTo", JsonNull.INSTANCE);
                return success(job);
            }
            case "GET /api/substitute/getJobNotes":
                return obj("notes", visibleJob(c, c.need("vacancyId")).get("_notes"));
            case "GET /api/absenceRequest/getFiles":
                return arr(visibleJob(c, c.need("absenceId")), "_attachments");
            case "GET /api/absenceRequest/downloadFile":
                for (JsonObject job : objects(server.db.getAsJsonArray("jobs"))) {
                    JsonObject file = find(arr(job, "_attachments"), "id", c.need("fileId"));
                    if (file != null && c.need("key").equals(str(file, "downloadKey"))) {
                        visibleJob(c, str(job, "vacancyId"));
                        return new Raw(200, "application/octet-stream",
                                String.valueOf(str(file, "_content")).getBytes(StandardCharsets.UTF_8),
                                Map.of("Content-Disposition", "attachment; filename=\"" + str(file, "fileName") + "\""));
                    }
                }
                throw new Fail(404, "File not found");
            default:
                throw new Fail(404, "No such endpoint");
        }
    }

    private static boolean isOpen(JsonObject job) {
        return str(job, "_assignedTo") == null && !date(str(job, "endDate")).isBefore(LocalDate.now());
    }

    /** Jobs passing the filter and overlapping the startDate..endDate query range when one is given. */
    private JsonArray list(Call c, java.util.function.Predicate<JsonObject> filter) {
        LocalDate from = c.q("startDate") == null ? LocalDate.MIN : date(c.q("startDate"));
        LocalDate to = c.q("endDate") == null ? LocalDate.MAX : date(c.q("endDate"));
        List<JsonObject> jobs = objects(server.db.getAsJsonArray("jobs")).stream().filter(filter)
                .filter(j -> !date(str(j, "endDate")).isBefore(from) && !date(str(j, "startDate")).isAfter(to))
                .sorted(Comparator.comparing((JsonObject j) -> str(j, "startDate"))).toList();
        return toArray(jobs);
    }

    private JsonObject job(Call c) {
        JsonObject job = need(find(server.db.getAsJsonArray("jobs"), "vacancyId", c.need("vacancyId")), "Job");
        if (!c.need("tenantId").equals(str(job.getAsJsonObject("tenant"), "id"))) throw new Fail(404, "Job not found");
        return job;
    }

    /** A job the user may look at: open, or accepted by the user. */
    private JsonObject visibleJob(Call c, String vacancyId) {
        JsonObject job = need(find(server.db.getAsJsonArray("jobs"), "vacancyId", vacancyId), "Job");
        if (!isOpen(job) && !str(c.user, "id").equals(str(job, "_assignedTo"))) throw new Fail(403, "Not your job");
        return job;
    }

    private static JsonObject success(JsonObject job) {
        return obj("success", true, "vacancyId", job.get("vacancyId"));
    }
}
