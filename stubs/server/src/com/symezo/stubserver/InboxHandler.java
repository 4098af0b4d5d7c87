// Stand-in for the app's back end: the notifications inbox of the signed-in user.
//
// Path (declared by the app's NotificationsAPI):
//   GET /api/notification/getInboxNotifications   -> List<UserInboxNotification>, newest first
// A message shows from its startDate until its endDate (when it has one).
package com.symezo.stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;

class InboxHandler extends Base {
    InboxHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        if (!"GET /api/notification/getInboxNotifications".equals(c.verb + " " + c.path)) throw new Fail(404, "No such endpoint");
        return toArray(current(c.user));
    }

    static List<JsonObject> current(JsonObject user) {
        LocalDateTime now = LocalDateTime.now();
        return objects(arr(user, "inbox")).stream()
                .filter(m -> !dateTime(str(m, "startDate")).isAfter(now))
                .filter(m -> str(m, "endDate") == null || dateTime(str(m, "endDate")).isAfter(now))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "startDate")).reversed())
                .toList();
    }
}
