// Stand-in for the app's back end: the people directory (Employee Center).
//
// Path (for the app's EmployeeCenterAPI.fetchAllEmployees(orgId, applicationUserId, applicationUserId, lastName)):
//   GET /api/employeeCenter/employees?orgId=&applicationUserId=&requestingApplicationUserId=&lastName=  -> List<Employee>
// Employees of the organization whose last name starts with lastName (all when empty), sorted by last name.
package com.symezo.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.Locale;

class EmployeeHandler extends Base {
    EmployeeHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        if (!"GET /api/employeeCenter/employees".equals(c.verb + " " + c.path)) throw new Fail(404, "No such endpoint");
        if (!c.need("orgId").equals(c.orgId())) throw new Fail(403, "Not a member of that organization");
        // The app names the organization's Employee Center (its ecId); the user needs an app user with EC enabled.
        if (!c.need("applicationUserId").equals(str(need(find(server.db.getAsJsonArray("orgs"), "id", c.orgId()), "Organization"), "ecId"))
                || objects(c.user.getAsJsonArray("appUsers")).stream().noneMatch(a -> a.getAsJsonArray("enabledProducts").contains(new JsonPrimitive("EC")))) {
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
