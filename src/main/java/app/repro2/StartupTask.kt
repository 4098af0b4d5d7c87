/*
 * Runs one of three start-up jobs chosen by kind. Kind 1 cleans crash state, kind 0 prepares and
 * processes the vusf attachment directory, and any other value writes an app profile through
 * ProfileInstaller.
 */
package app.repro2

import android.content.Context
import androidx.arch.core.executor.a_2
import androidx.profileinstaller.ProfileInstaller
import app.action.ActionHandler
import app.attachment.AttachmentDirectory
import app.attachment.CrashStateHelper
import app.dispatch2.ProcessingCallable
import app.rx.Schedulers
import app.rx.SingleFromCallable
import app.state.ConfigStateMachine
import com.google.crypto.tink.aead.c
import java.io.File
import java.io.IOException

internal class StartupTask(private val context: Context, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> CrashStateHelper.cleanup(c(context))
            0 -> {
                val appContext = context
                val vusfDir = AttachmentDirectory.getDirPath(appContext) + "/vusf/"
                var dir = File(vusfDir)
                // A newly created directory gets an empty .nomedia file so the Android media
                // scanner skips its files. A failure to create that file is only printed.
                if (!dir.exists()) {
                    dir.mkdirs()
                    val nomedia = File(dir, ".nomedia")
                    try {
                        nomedia.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Both processing runs are scheduled on the io scheduler and return at once. The
                // second uses the directory from AttachmentDirectory.getDir rather than the path
                // built above.
                SingleFromCallable(ProcessingCallable(dir, 2)).subscribeOn(Schedulers.io)
                    .subscribe(ActionHandler(9))
                dir = AttachmentDirectory.getDir(appContext, "vusf")
                SingleFromCallable(ProcessingCallable(dir, 2)).subscribeOn(Schedulers.io)
                    .subscribe(ConfigStateMachine(9))
            }
            else -> {
                val appContext = context
                val executor = a_2(1)
                val launchCallback = ProfileInstaller.EMPTY_DIAGNOSTICS
                ProfileInstaller.writeProfile(appContext, executor, launchCallback, false)
            }
        }
    }
}
