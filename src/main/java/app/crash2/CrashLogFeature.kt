/*
 * Registers crash reporting as an AnrDetector data source named "crash", whose action returns
 * whatever the shared CrashLogger's report call yields.
 */
package app.crash2

import app.anr.AnrDetector
import app.crash.CrashLogger

/**
 * 一个基于[AnrDetector]扩展Crash的监控能力
 */
class CrashLogFeature: AnrDetector.AnrDataSource {

    @JvmField
    val crashAction: () -> Any? = {
        val crashLogger = CrashLogger.instance()
        crashLogger.report()
    }

    override fun getName()= "crash"

    override fun getAction(): () -> Any? = crashAction
}
