/*
 * Runs one of two tasks for the proactive bug modal presenter, chosen by classCode: code 0 logs an
 * SDK event, records when the modal last showed and sets the bug plugin's state; any other code
 * tells the still-referenced view it was dismissed, then unselected.
 */
package app.modal

import app.settings.ReportingSettings
import app.crash3.CrashSupport
import com.instabug.bug.BugPlugin
import java.lang.ref.WeakReference

/**
 * Runnable used by the proactive bug modal presenter; [classCode] selects which task runs.
 */
class StartupRunnable(val presenter: ProactiveBugsModalPresenter, val classCode: Int) : Runnable {
    override fun run() {
        when (classCode) {
            0 -> {
                CrashSupport.logSdkEvent(presenter.context)
                ReportingSettings.lastModalTime = System.currentTimeMillis()

                val bugPlugin = com.instabug.library.core.plugin.d_2.a(BugPlugin::class.java) as? BugPlugin
                bugPlugin?.setState(1)
            }
            else -> {
                (presenter.target as WeakReference<ModalView>?)?.get()?.onDismissed()
                (presenter.target as WeakReference<ModalView>?)?.get()?.onUnselected()
            }
        }
    }
}
