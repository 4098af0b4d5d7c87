package com.symezo.frontlinemobile.logging.manager

/**
 * Severity of a log message; the name is what the logging endpoint receives as logLevel.
 */
enum class LogLevel {
    VerboseLog,
    DebugLog,
    InfoLog,
    WarnLog,
    ErrorLog,
    FatalLog
}
