/*
 * Implements Logger by passing every message to the log method of AbsenceRequestService's shared
 * instance.
 */
package app.logging

import app.absence.AbsenceRequestService

class LogcatLogger : Logger {
    override fun log(message: String) {
        AbsenceRequestService.instance.log(message)
    }
}
