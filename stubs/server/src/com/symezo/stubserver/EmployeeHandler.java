// Stand-in for the app's back end: the people directory (Employee Center).
//
// Path (for the app's EmployeeCenterAPI.fetchAllEmployees(orgId, applicationUserId, applicationUserId, lastName)):
//   GET /api/employeeCenter/getAllEmployees?orgId=&applicationUserId=&ecUserId=&lastName=  -> List<Employee>
// Employees of the organization whose last name starts with lastName (all when empty), sorted by last name.
package com.symezo.stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Locale;

class EmployeeHandler extends Base {
    EmployeeHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        if (!"GET /api/employeeCenter/getAllEmployees".equals(c.verb + " " + c.path)) throw new Fail(404, "No such endpoint");
        if (!c.need("orgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        if (find(c.user.getAsJsonArray("appUsers"), "id", c.need("applicationUserId")) == null) {
            throw new Fail(403, "No Employee Center access for this application user");
        }
        String prefix = c.q("lastName") == null ? "" : c.q("lastName").trim().toLowerCase(Locale.ROOT);
        return toArray(objects(server.db.getAsJsonArray("employees")).stream()
                .filter(e -> c.orgId().equals(str(e, "_orgId")))
                .filter(e -> String.valueOf(str(e, "lastName")).toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted(Comparator.comparing((JsonObject e) -> str(e, "lastName")))
                .toList());
    }
}
