package com.symezo.frontlinemobile.logging.manager

import com.dynatrace.android.agent.q_2
import com.dynatrace.android.agent.w_2
import app.util2.CoreHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.P
import kotlinx.coroutines.launch

/**
 * This class is responsible for filtering the log level and pushing it to respective logging server
 */
class FilterAndLogCoroutine (
    val errorLogManager: FLLogManager,
    val message: String,
    val level: LogMetaData,
    val logLevel: LogLevel,
    val fatal: Boolean
){
    /**
     * For each level the sinks run in order: Dynatrace, Instabug, then Kibana. Kibana is reached
     * only when fatal is true.
     */
    suspend fun execute() {
            // Without a session storage service no flag can be read, so nothing is logged.
            if (errorLogManager.sessionStorageService == null) {
                return
            }
            // Each flag follows the mobile configuration when present, else the stored preference.
            // Dynatrace and Instabug default to on, Kibana to off.
            val isDynatraceEnable =
                errorLogManager.sessionStorageService?.takeIf { errorLogManager.sessionStorageService?.getMobileConfiguration() != null }
                    ?.getMobileConfiguration()?.isDynatraceEnable()
                    ?: errorLogManager.sessionStorageService?.getPreferences()?.getBoolean("isDynatraceEnable", true) ?: false
            val isInstaBugEnable =
                errorLogManager.sessionStorageService?.takeIf { errorLogManager.sessionStorageService?.getMobileConfiguration() != null }
                    ?.getMobileConfiguration()?.isInstaBugEnable()
                    ?: errorLogManager.sessionStorageService?.getPreferences()?.getBoolean("isInstaBugEnable", true) ?: false
            val isKibanaEnable =
                errorLogManager.sessionStorageService?.takeIf { errorLogManager.sessionStorageService?.getMobileConfiguration() != null }
                    ?.getMobileConfiguration()?.isKibanaEnable()
                    ?: errorLogManager.sessionStorageService?.getPreferences()?.getBoolean("isKibanaEnable", false) ?: false

            // Metadata is rebuilt when it is missing or has no orgId. If the rebuild yields null,
            // nothing is logged.
            if (errorLogManager.userMetaData == null || errorLogManager.userMetaData?.orgId.isNullOrEmpty()) {
                errorLogManager.userMetaData = errorLogManager.buildUserMetaData()
            }
            errorLogManager.userMetaData?.let {
                // Kibana receives the message, the level and the metadata joined by "|".
                val logMessage = message + "|" + level.toString() + "|" + it.toString()
                val logModel = LoggingModel(message, errorLogManager.userMetaData!!, level)
                when (logLevel) {
                    LogLevel.InfoLog -> {
                        // For this level the Dynatrace manager is only fetched and nothing is sent
                        // to it.
                        if (isDynatraceEnable) {
                            errorLogManager.getDynatraceManager()
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.getInstabugManager()
                            // Info uses y9.a_2 with 0. Other levels differ in both wrapper and
                            // number, so keep each level's pair as written.
                            J7.c_2.b(
                                "InstabugLog.i",
                                y9.a_2(
                                    CoreHelpers.formatLogEntry(logModel),
                                    0
                                )
                            )
                        }
                        // Kibana sends only for fatal calls, whatever the level.
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.getKibanaLoggingManager()
                                .sendLog(logMessage, LogLevel.InfoLog)
                        }

                    }

                    LogLevel.DebugLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.getDynatraceManager()
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.getInstabugManager()
                            J7.c_2.b(
                                "InstabugLog.d",
                                y9.a_2(
                                    CoreHelpers.formatLogEntry(logModel),
                                    2
                                )
                            )
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.getKibanaLoggingManager().sendLog(logMessage, LogLevel.DebugLog)
                        }

                    }

                    LogLevel.ErrorLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.getDynatraceManager()
                            // reports the error to Dynatrace off the calling coroutine
                            CoroutineScope(P.b).launch {
                                val errorName = logModel.logMessage
                                val throwable = Throwable(CoreHelpers.formatLogEntry(logModel))
                                q1.c_2.b("reportError, errorName: " + errorName + ", throwable: " + throwable)
                                // Skipped when q_2.a() is false. It is checked again before the
                                // second report.
                                if (errorName != null && q_2.a()) {
                                    val session = j1.a_2.b(w_2.c.a(), false)
                                    // The first report goes out as soon as the session is fetched.
                                    // The parsed, frame-limited report follows.
                                    com.dynatrace.android.agent.h_2.g.a(session, I2.a_2(throwable, errorName, session, 3))
                                    val settings = com.dynatrace.android.agent.b_2.l
                                    // APP_MON mode keeps at most 10 frames; other modes keep all
                                    // of them.
                                    val maxFrames = if (settings.g.d == g1.a_2.APP_MON) 10 else Int.MAX_VALUE
                                    val parsedError = androidx.constraintlayout.core.d_2(throwable, maxFrames).a()
                                    val stackTrace = com.google.firebase.c_2.f(parsedError.d)
                                    val errorParams = arrayOf(parsedError.a, parsedError.b, parsedError.c, stackTrace)
                                    if (q_2.a()) {
                                        // Sent only if q_2.a() still holds after parsing.
                                        com.dynatrace.android.agent.h_2.a(errorName, 10, 0L, null, session, settings.c, errorParams)
                                    }
                                }
                            }
                        }
                        if (isInstaBugEnable) {
                            errorLogManager.getInstabugManager()
                            J7.c_2.b(
                                "InstabugLog.e",
                                T9.b_2(
                                    CoreHelpers.formatLogEntry(logModel),
                                    2
                                )
                            )
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.getKibanaLoggingManager().sendLog(logMessage, LogLevel.ErrorLog)
                        }
                    }

                    LogLevel.FatalLog -> {

                        if (isDynatraceEnable) {
                            errorLogManager.getDynatraceManager()
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.getInstabugManager()
                            J7.c_2.b(
                                "InstabugLog.wtf",
                                y9.a_2(
                                    CoreHelpers.formatLogEntry(logModel),
                                    1
                                )
                            )
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.getKibanaLoggingManager()
                                .sendLog(logMessage, LogLevel.FatalLog)
                        }

                    }

                    LogLevel.WarnLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.getDynatraceManager()
                        }
                        if (isInstaBugEnable) {
                            errorLogManager.getInstabugManager()
                            J7.c_2.b(
                                "InstabugLog.w",
                                T9.b_2(
                                    CoreHelpers.formatLogEntry(logModel),
                                    4
                                )
                            )
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.getKibanaLoggingManager()
                                .sendLog(logMessage, LogLevel.WarnLog)
                        }
                    }

                    LogLevel.VerboseLog -> {

                        if (isDynatraceEnable) {
                            errorLogManager.getDynatraceManager()
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.getInstabugManager()
                            J7.c_2.b(
                                "InstabugLog.v",
                                T9.b_2(
                                    CoreHelpers.formatLogEntry(logModel),
                                    3
                                )
                            )
                        }

                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.getKibanaLoggingManager()
                                .sendLog(logMessage, LogLevel.VerboseLog)
                        }
                    }
                }
            }
    }
}
