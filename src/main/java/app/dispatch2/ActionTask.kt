/*
 * Runs one deferred action on an untyped target. kind picks both the branch and the type that
 * target is cast to, so a wrong pairing fails with ClassCastException only when run() executes.
 * Each branch reads value in its own way: a watcher id, a group index, a filter criterion or a
 * progress amount.
 */
package app.dispatch2

import app.core.CoreService
import app.diagnostics5.SdkHelper
import app.events.ActionEvent
import app.onboarding.TaggedHandler
import cytelin.SrMonitor
import com.google.android.material.sidesheet.SideSheetBehavior
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.JobFilterAdapter
import com.symezo.frontlinemobile.insights.activity.InsightsActivity
import com.symezo.frontlinemobile.util.ReadyListener

class ActionTask(
        private val target: Any,
        private val value: Int,
        private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                with(target as CrashReportManager) {
                    val id = value
                    // Undoes WatcherTask's registration of this id. refresh() runs after the
                    // removal, so it sees the updated consents.
                    consents.remove(id)
                    SdkHelper.logWarning("Watcher $id removed from crashes dir")
                    refresh()
                }
            }

            1 -> {
                with(target as TaggedHandler) {
                    val service = CoreService.getInstance()
                    // When no CoreService instance exists, the event is dropped without error.
                    if (service != null) {
                        service.submit(ActionEvent(value, this))
                    }
                }
            }

            2 -> {
                with(target as JobFilterAdapter) {
                    val i = value
                    try {
                        // An out-of-range index into groups also throws a RuntimeException, so it
                        // is printed and swallowed like any failure inside toggleGroup.
                        toggleGroup(expandableState.groups[i])
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                }
            }

            3 -> {
                val int = value
                with(target as InsightsActivity) {
                    // The criterion is stored before the event is logged, so criteriaParams is
                    // read after the change.
                    insightsService.selectedCriteria = int
                    analyticsService.logEventWithParams(
                        resources,
                        R.string.event_change_insights_filter_criteria,
                        insightsService.criteriaParams
                    )
                    // Null fragment lists are skipped. Only fragments implementing ReadyListener
                    // are notified, leading ones before following ones.
                    leadingFragments?.filterIsInstance<ReadyListener>()?.forEach(ReadyListener::onReady)
                    followingFragments?.filterIsInstance<ReadyListener>()?.forEach(ReadyListener::onReady)
                }
            }

            4 -> {
                with(target as SideSheetBehavior<*>) {
                    // Nothing happens when get() returns null.
                    D.get()?.run {
                        z(this, value, false)
                    }
                }
            }
            else -> (target as SrMonitor).loggingMonitor.onProgress(value)
        }
    }
}
