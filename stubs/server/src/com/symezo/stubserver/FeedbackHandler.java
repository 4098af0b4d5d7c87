// Stand-in for the app's back end: user feedback.
//
// Path (for the app's FeedbackAPI):
//   POST /api/feedback   body FeedbackRequest {subject, body, requester{name,email}, meta{...}} -> 200 {}
// Feedback is kept in the "feedback" list of the state.
package com.symezo.stubserver;

import com.google.gson.JsonObject;

class FeedbackHandler extends Base {
    FeedbackHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        if (!"POST /api/feedback".equals(c.verb + " " + c.path)) throw new Fail(404, "No such endpoint");
        JsonObject body = c.json().getAsJsonObject();
        for (String field : new String[] {"subject", "body"}) {
            if (str(body, field) == null || str(body, field).isBlank()) throw new Fail(400, field + " is required", field);
        }
        body.addProperty("_userId", str(c.user, "id"));
        arr(server.db, "feedback").add(body);
        return null;
    }
}
