/*
 * Stores userId in field e of the session returned by j1.a_2.b and passes that session to h_2.g,
 * but only when q_2.a() is true and the session allows IDENTIFY_USER. A null or empty userId is
 * stored as null.
 */
package com.symezo.frontlinemobile.logging.manager

import com.dynatrace.android.agent.q_2
import com.dynatrace.android.agent.s_2
import com.dynatrace.android.agent.w_2

class SetUserIdentificationCoroutine(val userId: String?) {
    suspend fun execute() {
        var enduserId = userId
        if (enduserId.isNullOrEmpty()) {
            enduserId = ""
        }
        if (q_2.a()) {
            val session = j1.a_2.b(w_2.c.a(), false)
            if (session.i.a(s_2.IDENTIFY_USER)) {
                session.e = enduserId.ifEmpty { null }
                com.dynatrace.android.agent.h_2.g(session)
            }
        }
    }
}
