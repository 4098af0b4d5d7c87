/*
 * Decides whether each replay log or screenshot may be stored, using configuration switches, size
 * caps and a per-window log count. It starts disabled, and every check returns 64 until
 * onAggregateLoaded has reset the counters and set enabled. The store classes call a check method
 * before writing and recordLog or addScreenshotBytes after a successful write, so the tallies only
 * ever grow between loads.
 */
package app.norlavo

import norlavo.ReplayConfiguration
import app.logging.logMessage
import app.replaylogs.EventTypeProvider
import com.instabug.library.util.TimeUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Result codes: 32 store, 64 drop, 129 aggregate limit reached,
 * 130 session size limit reached, 131 logs on cool down.
 */
class SessionLoggingController(
    val configurations: ReplayConfiguration
) : SessionLoggingControl {

    var enabled = false

    /**
     * Logs written since the current cooldown window began.
     */
    var logCountInCooldown = 0

    /**
     * With -1 the first log check sees a huge elapsed time and opens a fresh window.
     */
    var lastCooldownTime: Long = -1

    var logsBytes: Long = 0

    var screenshotsBytes: Long = 0

    /**
     * Set only from the loaded aggregate; writes in this class never add to it.
     */
    var aggregateBytes: Long = 0

    override fun disable() {
        enabled = false
    }

    /**
     * Screenshots get no cooldown check here, only the enable switch and the aggregate and
     * screenshot size caps.
     */
    override fun checkScreenshotLimit(log: EventTypeProvider): Int {
        if (!enabled || log.getLogType() != "SCREENSHOT") {
            return 64
        }

        if (!configurations.isScreenshotsStoringEnabled()) {
            return 64
        }

        if (isAggregateLimitReached()) {
            return 129
        }

        // A limit of 1.5 MB gives ceil(1.5 * 1048576) = 1572864 bytes; the cap is hit once the
        // tally reaches it, even if it only equals it.
        val screenshotsLimitInBytes = ceil(
            (configurations.maxScreenshotsSizeMb() *
                    1024L *
                    1024L)
        ).toLong()

        val screenshotsSizeReached = screenshotsBytes >= screenshotsLimitInBytes

        if (screenshotsSizeReached) {
            "Screenshots storing blocked (Max screenshots/session size reached)".logMessage(tag = "IBG-SR")
        }

        return if (screenshotsSizeReached) 130 else 32
    }

    override fun recordLog(logBytes: Int) {
        logCountInCooldown++
        logsBytes += logBytes
    }

    override fun checkLogLimit(log: EventTypeProvider): Int {
        if (!enabled) {
            return 64
        }

        // Any other log type returns 64 straight from the else branch.
        val enabledLog = when (log.getLogType()) {
            "IBG_LOG" -> configurations.isIbgLogsEnabled()
            "USER_STEP" -> configurations.isUserStepsEnabled()
            "NETWORK_LOG" -> configurations.isNetworkLogsEnabled()
            "SCREENSHOT" -> configurations.isScreenshotsEnabled()
            else -> return 64
        }

        if (!enabledLog) {
            return 64
        }

        if (isAggregateLimitReached()) {
            return 129
        }

        val logsSizeInBytes = ceil(
            (configurations.maxLogsSizeMb() *
                    1024L *
                    1024L)
        ).toLong()

        val logsSizeReached = logsBytes >= logsSizeInBytes

        if (logsSizeReached) {
            "Logs storing blocked (Max logs/session size reached)".logMessage(tag = "IBG-SR")
        }

        if (logsSizeReached) {
            return 130
        }

        // With a 10 s cooldown and 5 logs allowed per window, a sixth log inside the window sees a
        // count of 5 and gets 131. After 10 s the window restarts at zero.
        if (TimeUtils.currentTimeMillis() - lastCooldownTime >=
            TimeUnit.SECONDS.toMillis(configurations.logsCoolDownSeconds().toLong())
        ) {
            lastCooldownTime = TimeUtils.currentTimeMillis()
            logCountInCooldown = 0
        }

        val cooldownReached = logCountInCooldown >= configurations.maxLogsPerCoolDown()

        if (cooldownReached) {
            "Logs/Screenshots storing is on cool down".logMessage(tag = "IBG-SR")
        }

        return if (cooldownReached) 131 else 32
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun onAggregateLoaded(task: FutureTask<*>) {
        lastCooldownTime = TimeUtils.currentTimeMillis()
        logCountInCooldown = 0
        logsBytes = 0
        screenshotsBytes = 0
        (task.get() as Long?)?.let {
            aggregateBytes = it
        }
        "== Aggregate bytes count -> ${aggregateBytes / 1048576L}MB(s)".logMessage(tag = "IBG-SR")
        enabled = true
    }

    override fun addScreenshotBytes(screenshotBytes: Long) {
        screenshotsBytes += screenshotBytes
    }

    /**
     * Logs a message on every call that finds the cap reached, so each blocked item logs once
     * here.
     */
    fun isAggregateLimitReached(): Boolean {
        val aggregateSizeReached = aggregateBytes >= ceil(
            (configurations.maxAggregateSizeMb() *
                    1024L *
                    1024L)
        ).toLong()

        if (aggregateSizeReached) {
            "Logs/Screenshots storing blocked (Max aggregate reached)".logMessage(tag = "IBG-SR")
        }

        return aggregateSizeReached
    }
}
