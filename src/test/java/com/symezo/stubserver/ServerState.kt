package com.symezo.stubserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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

/**
 * Serves the Aesop logout only once a token revocation has been served: log out sends both at once,
 * and in this order the Aesop logout comes with an access token already revoked.
 */
fun StubServer.serveRevocationBeforeAesopLogout() {
    val revoked = CountDownLatch(1)
    val auth = AuthHandler(this)
    val jobs = JobsHandler(this)
    val http = ReflectionHelpers.getField<HttpServer>(this, "http")
    http.createContext("/connect/revocation") { auth.handle(it); revoked.countDown() }
    http.createContext("/api/User/logoutAesopUser") { revoked.await(1, TimeUnit.MINUTES); jobs.handle(it) }
}
