package com.symezo.stubserver

import com.google.gson.JsonObject

/*
 * Test access to the stand-in server's state: what a job holds now, and the seeded data a test
 * starts from.
 */

/** A copy of the server's record of one job as it stands now. */
fun StubServer.job(vacancyId: String): JsonObject = synchronized(this) {
    Base.find(db.getAsJsonArray("jobs"), "vacancyId", vacancyId).deepCopy()
}

/** Gives the user's organization earned-wage access at [wrapUrl] (the org's wagestream record). */
fun StubServer.giveWagestream(orgId: String, wrapUrl: String) = synchronized(this) {
    val wagestream = JsonObject()
    wagestream.addProperty("hasAccess", true)
    wagestream.addProperty("wrapUrl", wrapUrl)
    Base.find(db.getAsJsonArray("orgs"), "id", orgId).add("wagestream", wagestream)
}

/** Whether [token] is an access token the server issued to [userId]. */
fun StubServer.isAccessTokenOf(token: String, userId: String): Boolean = synchronized(this) {
    byAccess[token]?.userId == userId
}
