// Stand-in for the app's back end: insights reports for administrators.
//
// Path (declared by the app's InsightsAPI, 18 reports):
//   POST /api/instituteReports/{report}?orgId=&rollUp=&skipZeros=
//        body {data:{attributes:{parameters:[selected, comparison]}}}, each parameter with start and end dates
//   rollUp=false -> InsightsDataV2 {maxY, minY, dataType, data:[{startDate, endDate, maxY, minY, district[], national[]}]},
//                   one entry per month from the start date to the month under way
//   rollUp=true  -> InsightsDataByYearV2 {.., data:[{year, schoolYear, ..}]}, one entry per school year (July to June)
//   a report the seed marks byYear (the applications summary, asked without rollUp) answers as rollUp=true
// minY is the axis floor: 0, or the lowest value when one is below 0.
// Each point is {key, value, chartPointY, percentageOfMax, percentFromNational}. The figures come from
// the seed's "insights" (per report: keys, district and national values, yearly trend).
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class InsightsHandler extends Base {
    InsightsHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        JsonObject report = server.db.getAsJsonObject("insights").getAsJsonObject(c.last());
        if (!"POST".equals(c.verb) || report == null) throw new Fail(404, "No such report");
        if (!c.need("orgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        JsonObject org = need(find(server.db.getAsJsonArray("orgs"), "id", c.orgId()), "Organization");
        boolean allowed = bool(c.user, "isAdmin") && (bool(report, "recruiting") ? bool(org, "hasRHInsights") : bool(c.user, "hasAbsenceInsights"));
        if (!allowed) throw new Fail(403, "No access to insights");

        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.of(today.getMonthValue() >= 7 ? today.getYear() : today.getYear() - 1, 7, 1);
        LocalDate end = start.plusYears(1).minusDays(1);
        JsonObject selected = selectedParameters(c.json().getAsJsonObject());
        if (selected != null) {
            String from = str(selected, selected.has("start") ? "start" : "startDate");
            String to = str(selected, selected.has("end") ? "end" : "endDate");
            if (from != null) start = date(from);
            if (to != null) end = date(to);
        }
        JsonArray data = new JsonArray();
        if (c.flag("rollUp") || bool(report, "byYear")) {
            for (LocalDate y = start; y.isBefore(end); y = y.plusYears(1)) {
                JsonObject entry = figures(report, c.flag("skipZeros"), end.getYear() - y.getYear() - 1);
                entry.addProperty("year", String.valueOf(y.getYear()));
                entry.addProperty("schoolYear", y.getYear() + "-" + (y.getYear() + 1));
                data.add(entry);
            }
        } else {
            // Month by month, up to the month under way (later months have no figures yet).
            for (LocalDate m = start.withDayOfMonth(1); !m.isAfter(end) && !m.isAfter(today); m = m.plusMonths(1)) {
                JsonObject entry = figures(report, c.flag("skipZeros"), Math.max(0, schoolYear(today) - schoolYear(m)));
                entry.addProperty("startDate", iso(m.atStartOfDay()));
                entry.addProperty("endDate", iso(m.plusMonths(1).minusDays(1).atStartOfDay()));
                data.add(entry);
            }
        }
        JsonObject out = new JsonObject();
        double max = 0, min = Double.MAX_VALUE;
        for (JsonElement e : data) {
            max = Math.max(max, e.getAsJsonObject().get("maxY").getAsDouble());
            min = Math.min(min, e.getAsJsonObject().get("minY").getAsDouble());
        }
        out.addProperty("maxY", max);
        out.addProperty("minY", data.isEmpty() ? 0 : Math.min(0, min));
        out.addProperty("dataType", bool(report, "percent") ? "0" : "1");
        out.add("data", data);
        return out;
    }

    /** The year the school year of a date starts in (school years run July to June). */
    private static int schoolYear(LocalDate d) {
        return d.getMonthValue() >= 7 ? d.getYear() : d.getYear() - 1;
    }

    /** The first request parameter set (the selection), whatever its list is called. */
    private static JsonObject selectedParameters(JsonObject body) {
        JsonObject attributes = body.has("data") ? body.getAsJsonObject("data").getAsJsonObject("attributes") : null;
        if (attributes == null) return null;
        for (String key : attributes.keySet()) {
            JsonElement v = attributes.get(key);
            if (v.isJsonArray() && v.getAsJsonArray().size() > 0) return v.getAsJsonArray().get(0).getAsJsonObject();
        }
        return null;
    }

    /** District and national points, yearsAgo school years before the latest (shifted by the report's trend). */
    private static JsonObject figures(JsonObject report, boolean skipZeros, int yearsAgo) {
        JsonArray keys = report.getAsJsonArray("keys");
        double factor = Math.max(0, 1 - yearsAgo * report.get("trend").getAsDouble());
        double max = 0, min = Double.MAX_VALUE;
        double[][] values = new double[2][keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            values[0][i] = Math.round(report.getAsJsonArray("district").get(i).getAsDouble() * factor * 100) / 100.0;
            values[1][i] = Math.round(report.getAsJsonArray("national").get(i).getAsDouble() * factor * 100) / 100.0;
            max = Math.max(max, Math.max(values[0][i], values[1][i]));
            min = Math.min(min, Math.min(values[0][i], values[1][i]));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("maxY", max);
        entry.addProperty("minY", keys.isEmpty() ? 0 : Math.min(0, min));
        String[] sides = {"district", "national"};
        for (int s = 0; s < 2; s++) {
            JsonArray points = new JsonArray();
            for (int i = 0; i < keys.size(); i++) {
                if (skipZeros && values[s][i] == 0) continue;
                JsonObject p = new JsonObject();
                p.add("key", keys.get(i));
                p.addProperty("value", values[s][i]);
                p.addProperty("chartPointY", values[s][i]);
                p.addProperty("percentageOfMax", max == 0 ? 0 : Math.round(values[s][i] / max * 10000) / 100.0);
                if (s == 0 && values[1][i] != 0) {
                    p.addProperty("percentFromNational", Math.round((values[0][i] - values[1][i]) / values[1][i] * 10000) / 100.0);
                }
                points.add(p);
            }
            entry.add(sides[s], points);
        }
        return entry;
    }
}
