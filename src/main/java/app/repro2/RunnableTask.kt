/*
 * Runs one of three visual-step jobs, chosen by which constructor built the task. Each
 * constructor's arguments are kept in untyped fields that run() casts back. Kind 0 reads a stored
 * screenshot from disk and enqueues a ScreenshotSaveTask on the background executor to persist it.
 * Kind 1 records a step against the tracker's current view. Kind 2 executes a list of hierarchy
 * requests for an activity and delivers their flattened results to a callback.
 */
package app.repro2

import android.app.Activity
import android.graphics.BitmapFactory
import app.activityutil.ActivityFilter
import app.executor.BackgroundExecutor
import app.hierarchy.ViewHierarchy
import app.hierarchy.ViewHierarchyUtils
import app.inspector.HierarchyInspector
import app.settings.PreferenceFactory
import app.tasks.ReturnableExecutable

/**
 *  Runs one of several visual user step operations, selected by [kind].
 */
class RunnableTask : Runnable {

    private val kind: Int
    private val owner: Any?
    private val path: Any?
    private val text: Any?
    private val callback: Any?
    private val label: Any?

    /** Loads a stored screenshot and hands it over for saving. */
    constructor(tracker: VisualUserStepTracker, path: String, text: String, config: CaptureConfig, label: String) {
        // The config rides in the callback field and the screen name in label, and run() reads
        // them back with that same mapping.
        this.kind = 0; this.owner = tracker; this.path = path; this.text = text; this.callback = config; this.label = label
    }

    /** Adds a visual user step for the current view. */
    constructor(tracker: VisualUserStepTracker, path: String, text: String, label: String) {
        this.kind = 1; this.owner = tracker; this.path = path; this.text = text; this.label = label; this.callback = null
    }

    /** Collects the root view hierarchies of an activity. */
    constructor(inspector: HierarchyInspector, executables: ArrayList<ReturnableExecutable>, hierarchy: ViewHierarchy, activity: Activity, callback: HierarchyCallback) {
        this.kind = 2; this.owner = inspector; this.path = executables; this.text = hierarchy; this.label = activity; this.callback = callback
    }

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = owner as VisualUserStepTracker
                val fileName = path as String
                val viewOrientation = text as String
                val config = callback as CaptureConfig
                val screenName = label as String
                // decodeFile yields null when the file is missing or can't be decoded, and that
                // null bitmap is still passed on for saving.
                val bitmap = BitmapFactory.decodeFile("${PreferenceFactory.getInstance().getScreenshotDirectory()}/$fileName")
                BackgroundExecutor.enqueue(ScreenshotSaveTask(tracker, viewOrientation, bitmap, config, screenName))
            }
            1 -> {
                val tracker = owner as VisualUserStepTracker
                val pathString = path as String
                val textString = text as String
                val labelString = label as String
                // Tasks built by the four-argument constructor set callback to null, so this value
                // is null for them.
                val callbackString = callback as String?
                tracker.addVisualUserStep(tracker.viewTracker.getCurrentView(), pathString, textString, labelString, callbackString)
            }
            else -> {
                val inspector = owner as HierarchyInspector
                @Suppress("UNCHECKED_CAST")
                val requests = path as ArrayList<ReturnableExecutable>
                val data = text as ViewHierarchy
                val activity = label as Activity
                @Suppress("UNCHECKED_CAST")
                val callback = callback as Function1<Any, Unit>
                // Cancellation is checked once, before any request runs; a cancel that arrives
                // during the loop does not stop it.
                if (inspector.isCancelled) {
                    return
                }

                val segmentValuesList = ArrayList<Any?>()
                for (executable in requests) {
                    var hierarchy: ViewHierarchy? = null
                    try {
                        // A request that throws leaves hierarchy null, and that null is still
                        // appended to the children.
                        hierarchy = executable.execute() as ViewHierarchy?
                    } catch (ignored: Exception) {
                    }

                    data.children.add(hierarchy)
                    // An excluded activity still fills data.children but adds nothing to the list,
                    // so the callback can receive an empty list.
                    if (!ActivityFilter.isExcluded(activity)) {
                        segmentValuesList.addAll(ViewHierarchyUtils.flatten(hierarchy))
                    }
                }
                callback(segmentValuesList)
            }
        }
    }
}
