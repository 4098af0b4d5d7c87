/*
 * Runs one background operation per instance. An integer kind is fixed at construction, and call()
 * casts the receiver and argument to whatever that kind expects. Kind 0 removes the screenshot
 * directory and reports the outcome through a one-slot string array. Kinds 1 to 4 hand off to
 * other classes, and kind 5 runs a function against the current session directory. Any other kind
 * gives a store its sessions root. A receiver or argument of the wrong type for the chosen kind
 * fails with a ClassCastException when call() runs, not at construction.
 */
package app.repro2

import android.content.Context
import android.content.Intent
import app.welsaria.CoreLogger
import app.core.AppContextHolder
import app.diagnostics.SdkLogger
import app.session.ThrowingFunction
import app.sessiondata.SessionDataController
import app.settings.PreferenceFactory
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import java.util.concurrent.Callable
import app.norlavo.SessionDirectory
import app.norlavo.SessionStorage
import cytelin.NorlaVoStore
import cytelin.SessionsRootDirectory

/**
 *  Runs one of several background operations, selected by [kind].
 */
class CallableTask : Callable<Any?> {

    /**
     * Selects the branch in call(); every value above 5 falls to the last branch.
     */
    private val kind: Int
    private val receiver: Any?
    private val argument: Any?

    constructor(kind: Int, receiver: Any?, argument: Any?) {
        this.kind = kind; this.receiver = receiver; this.argument = argument
    }

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val context = AppContextHolder.getContext()
                // The argument is an out-parameter: slot 0 receives a message on every path, so
                // the array needs at least one element.
                @Suppress("UNCHECKED_CAST")
                val messages = argument as Array<String>

                if (context != null) {
                    val directory = PreferenceFactory.getInstance().getScreenshotDirectory()
                    if (directory != null) {
                        if (directory.exists()) {
                            // list() returns null when the directory can't be read, and then no
                            // child is deleted; each child is passed by name, not by full path.
                            val childs = directory.list()
                            childs?.forEach {
                                VisualUserStepCleaner.deleteScreenshot(it)
                            }
                            // Children are removed first because File.delete() fails on a
                            // non-empty directory; only this path returns true, and every other
                            // path ends in false.
                            if (directory.delete()) {
                                messages[0] = "VisualUserStep screenshot directory {$directory} deleted"
                                CoreLogger.logVerbose("IBG-Core", messages[0])
                                return true
                            }
                            messages[0] = "Couldn't delete directory $directory. Something went wrong"
                        } else {
                            messages[0] = "Couldn't execute deleteFile(). Directory does not exist"
                        }
                    } else {
                        messages[0] = "Couldn't execute deleteFile(). directory is null"
                    }
                } else {
                    messages[0] = "Couldn't execute deleteFile(). Context is null"
                }
                return false
            }
            1 -> {
                return UserMetadata.a(receiver as UserMetadata, argument as List<*>)
            }
            2 -> {
                return FcmBroadcastProcessor.b(receiver as Context, argument as Intent)
            }
            3 -> {
                return ConfigCacheClient.b(receiver as ConfigCacheClient, argument as ConfigContainer)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val sessionIds = argument as List<String>
                return (receiver as SessionDataController).isDataReady(sessionIds)
            }
            5 -> {
                val storage = receiver as SessionStorage
                @Suppress("UNCHECKED_CAST")
                val operation = argument as ThrowingFunction<SessionDirectory, *>
                // The operation runs only when both a current span id and its directory exist;
                // otherwise null is returned and the operation is never invoked.
                val spanId = storage.currentSpanId
                val spanNorlaVoDir = if (spanId != null) storage.getNorlaVoDir() else null
                val sessionDirectory = if (spanId != null && spanNorlaVoDir != null) SessionDirectory(spanNorlaVoDir, spanId) else null
                return sessionDirectory?.let { operation.invoke(it) }
            }
            else -> {
                val store = receiver as NorlaVoStore
                val operationsDirectory = argument as SessionsRootDirectory
                SdkLogger.logDebug("[Monitoring] Initializing data store", "IBG-SR")
                // Assigning the sessions root is the whole initialization, and this branch always
                // returns true.
                store.operationsDirectory = operationsDirectory
                return true
            }
        }
    }
}
