/*
 * Gives the ANR detector a data source named anr whose single shared snapshot function fetches the
 * current ANR snapshot from CoreServices on every invocation.
 */
package app.anr

import app.core.CoreServices
import app.detector.AnrDetector

internal class AnrDataProvider : AnrDetector.AnrDataSource {

    private val snapshotFunction: Function0<Any?> = AnrSnapshotFunction.instance

    override fun getSnapshotFunction(): Function0<Any?> = this.snapshotFunction

    override fun getName(): String = "anr"

    private class AnrSnapshotFunction : Function0<Any?> {

        override fun invoke(): Any? = CoreServices.getInstance().getAnrSnapshot()

        companion object {
            val instance: AnrSnapshotFunction = AnrSnapshotFunction()
        }
    }
}
