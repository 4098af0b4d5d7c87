/*
 * Routes one log message to up to three outputs, chosen by enable flags and by the given LogLevel.
 * execute reads each flag from the session's mobile configuration when one exists, and otherwise
 * from stored preferences. It then makes sure errorLogManager holds user metadata, rebuilding it
 * when it is absent or has no orgId. Next it builds a pipe-joined text line and a LoggingModel,
 * and the when on logLevel sends them to the device log through InstabugLog, to
 * Dynatrace.reportError for errors only, and to the Kibana manager. The userMetaData field on
 * errorLogManager is shared state that this method may overwrite.
 */
package com.symezo.frontlinemobile.logging.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class is responsible for filtering the log level and pushing it to respective logging server
 */
class FilterAndLogCoroutine (
    val errorLogManager: ErrorLogManager,
    val message: String,
    val level: LogMetaData,
    val logLevel: LogLevel,
    val fatal: Boolean
){
    suspend fun execute() {
            // With no session storage service, the method returns before it reads any flag or
            // touches user metadata, so the message is dropped.
            if (errorLogManager.sessionStorageService == null) {
                return
            }
            // takeIf passes the service on only when getMobileConfiguration() is non-null, so the
            // configured isDynatraceEnable is used then. If that chain yields null, the preference
            // "isDynatraceEnable" is read with default true, and false is the last fallback when
            // preferences are null.
            val isDynatraceEnable =
                errorLogManager.sessionStorageService?.takeIf { errorLogManager.sessionStorageService?.getMobileConfiguration() != null }
                    ?.getMobileConfiguration()?.isDynatraceEnable
                    ?: errorLogManager.sessionStorageService?.getPreferences()?.getBoolean("isDynatraceEnable", true) ?: false
            // Same lookup for Instabug, which also defaults to true when the preference key is
            // missing.
            val isInstaBugEnable =
                errorLogManager.sessionStorageService?.takeIf { errorLogManager.sessionStorageService?.getMobileConfiguration() != null }
                    ?.getMobileConfiguration()?.isInstaBugEnable
                    ?: errorLogManager.sessionStorageService?.getPreferences()?.getBoolean("isInstaBugEnable", true) ?: false
            // Same lookup, but the default is false, so with no configuration and no stored key
            // Kibana stays off.
            val isKibanaEnable =
                errorLogManager.sessionStorageService?.takeIf { errorLogManager.sessionStorageService?.getMobileConfiguration() != null }
                    ?.getMobileConfiguration()?.isKibanaEnable
                    ?: errorLogManager.sessionStorageService?.getPreferences()?.getBoolean("isKibanaEnable", false) ?: false

            // Rebuilt when missing or when orgId is null or empty, and the result is kept on
            // errorLogManager for later calls. If buildUserMetaData returns null, the let below is
            // skipped and nothing is logged.
            if (errorLogManager.userMetaData == null || errorLogManager.userMetaData?.orgId.isNullOrEmpty()) {
                errorLogManager.userMetaData = errorLogManager.buildUserMetaData()
            }
            errorLogManager.userMetaData?.let {
                // Joins the parts with "|" using each object's toString, so message "Saved" gives
                // "Saved|" followed by the level text, "|" and the user metadata text.
                val logMessage = message + "|" + level.toString() + "|" + it.toString()
                // The model's toString is the text written to the device log and used as the
                // Dynatrace throwable message.
                val logModel = LoggingModel(message, it, level)
                // The six branches differ only in the log priority and the LogLevel passed on.
                // Only ErrorLog calls Dynatrace.reportError, and the other branches do nothing for
                // Dynatrace.
                when (logLevel) {
                    LogLevel.InfoLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.dynatraceManager
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.instabugManager
                            // Each level goes to the Instabug log of the same severity.
                            InstabugLog.i(logModel.toString())
                        }
                        // Kibana receives the line only when fatal is true, whatever the level,
                        // and always with the level of the branch it came from.
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.kibanaLoggingManager
                                .logMessageToServer(logMessage, LogLevel.InfoLog)
                        }

                    }

                    LogLevel.DebugLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.dynatraceManager
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.instabugManager
                            InstabugLog.d(logModel.toString())
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.kibanaLoggingManager.logMessageToServer(logMessage, LogLevel.DebugLog)
                        }

                    }

                    LogLevel.ErrorLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.dynatraceManager
                            // reports the error to Dynatrace off the calling coroutine
                            CoroutineScope(Dispatchers.Default).launch {
                                // The report message is logModel.logMessage, while the throwable
                                // carries the whole model text. The launch is not awaited, so
                                // execute can return before the report is written.
                                Dynatrace.reportError(logModel.logMessage, Throwable(logModel.toString()))
                            }
                        }
                        if (isInstaBugEnable) {
                            errorLogManager.instabugManager
                            InstabugLog.e(logModel.toString())
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.kibanaLoggingManager.logMessageToServer(logMessage, LogLevel.ErrorLog)
                        }
                    }

                    LogLevel.FatalLog -> {

                        if (isDynatraceEnable) {
                            errorLogManager.dynatraceManager
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.instabugManager
                            InstabugLog.wtf(logModel.toString())
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.kibanaLoggingManager
                                .logMessageToServer(logMessage, LogLevel.FatalLog)
                        }

                    }

                    LogLevel.WarnLog -> {
                        if (isDynatraceEnable) {
                            errorLogManager.dynatraceManager
                        }
                        if (isInstaBugEnable) {
                            errorLogManager.instabugManager
                            InstabugLog.w(logModel.toString())
                        }
                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.kibanaLoggingManager
                                .logMessageToServer(logMessage, LogLevel.WarnLog)
                        }
                    }

                    LogLevel.VerboseLog -> {

                        if (isDynatraceEnable) {
                            errorLogManager.dynatraceManager
                        }

                        if (isInstaBugEnable) {
                            errorLogManager.instabugManager
                            InstabugLog.v(logModel.toString())
                        }

                        if (isKibanaEnable && fatal == true) {
                            errorLogManager.kibanaLoggingManager
                                .logMessageToServer(logMessage, LogLevel.VerboseLog)
                        }
                    }
                }
            }
    }
}

// The monitoring and bug-reporting SDKs are not in this build: their log lines go to the device log.
private object InstabugLog {
    /**
     * Every function writes under the same "InstabugLog" tag, so all levels can be filtered
     * together in the device log.
     */
    fun i(message: String) = android.util.Log.i("InstabugLog", message)
    fun d(message: String) = android.util.Log.d("InstabugLog", message)
    fun e(message: String) = android.util.Log.e("InstabugLog", message)
    fun wtf(message: String) = android.util.Log.wtf("InstabugLog", message)
    fun w(message: String) = android.util.Log.w("InstabugLog", message)
    fun v(message: String) = android.util.Log.v("InstabugLog", message)
}

private object Dynatrace {
    /**
     * A null message is replaced with an empty string, and the throwable is logged along with it.
     */
    fun reportError(message: String?, error: Throwable) = android.util.Log.e("Dynatrace", message ?: "", error)
}
