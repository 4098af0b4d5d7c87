/*
 * Runs one of several UI or service actions on a stored target, chosen by an integer selector,
 * with a single boolean passed along to that action. run() casts the target to the type its
 * selector expects, so a mismatched pair throws ClassCastException when the runnable executes. The
 * two widget cases put a card or time clock view back into its content state and post
 * FinishedLoadingWidget, while selector 5 raises the soft keyboard for a view.
 */
package app.welsaria

import app.network2.NetworkClient
import app.repro2.KeyboardReporter
import app.diagnostics4.DiagnosticsLogger
import app.session4.SessionServices
import app.sessions.sync.SessionDispatcher
import app.sessions.sync.SessionFilters
import app.mapview.MapNodeTable
import S.a_2
import com.symezo.frontlinemobile.events.FinishedLoadingWidget
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.view.BaseTimeClockWidgetView
import com.symezo.frontlinemobile.feature.timeclock.view.TimeClockWidgetView
import com.google.firebase.installations.FirebaseInstallations
import androidx.core.view.H_2
import androidx.core.view.T_2
import androidx.core.view.Z_2
import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import java.util.WeakHashMap

/**
 * The boolean is read as showKeyboard for every selector, but its effect depends on the selector:
 * in case 1 it picks the OFFLINE filter, and in cases 3 and 4 it shows the footer.
 */
class UiTaskRunnable(val target: Any, val boolArg: Boolean, val type: Int) : Runnable {

    /**
     * Passing false means case 5 skips the controller branch entirely, so an EditText built this
     * way always goes straight to InputMethodManager.showSoftInput.
     */
    constructor(editText: EditText) : this(editText, false, 5)

    /**
     * Passing true means case 4 also calls showFooter after the reset.
     */
    constructor(widgetView: TimeClockWidgetView) : this(widgetView, true, 4)

    override fun run() {
        var controller: Z_2? = null
        val showKeyboard = boolArg
        val t = target

        when (type) {
            0 -> {
                val listener = t as MapNodeTable.Listener
                listener.onChanged(showKeyboard)
            }
            1 -> {
                // The connection is reset and then opened again, and afterwards the dispatcher
                // receives OFFLINE when the boolean is true and READY otherwise.
                val connection = (t as NetworkClient).connection
                connection.reset()
                connection.open()
                val sessionServices = SessionServices.INSTANCE
                SessionDispatcher.INSTANCE.post(
                    if (showKeyboard) SessionFilters.OFFLINE else SessionFilters.READY
                )
            }
            2 -> {
                val abstractCardWidget = t as KeyboardReporter
                // Any exception from report or session.current() is logged at level 0 and
                // swallowed, so a reporting failure never escapes run().
                try {
                    abstractCardWidget.report(
                        abstractCardWidget.session.current(),
                        showKeyboard
                    )
                } catch (ex: Exception) {
                    DiagnosticsLogger.log(0, "couldn't log keyboard event", ex)
                }
            }
            3 -> {
                val abstractCardWidget = t as AbstractCardWidget
                // A widget that is not attached is left untouched, so loaded stays unchanged and
                // no FinishedLoadingWidget event is posted.
                if (abstractCardWidget.isAttachedSafely) {
                    abstractCardWidget.widgetHeader.reset()
                    abstractCardWidget.widgetFooter.setVisibleState(false)
                    abstractCardWidget.container.removeAllViews()
                    abstractCardWidget.container.visibility = View.GONE
                    abstractCardWidget.mainContent.visibility = View.VISIBLE
                    abstractCardWidget.noDataAvailableView.visibility = View.GONE
                    abstractCardWidget.errorView.reset()
                    abstractCardWidget.errorView.setReloadClickListener(null)
                    if (showKeyboard) {
                        abstractCardWidget.showFooter()
                    }
                    val callback: FragmentActivity? = abstractCardWidget.activity
                    // A null activity fails this check, so the callback step is skipped rather
                    // than throwing.
                    if (callback is BaseWidgetFragment.WidgetCallback) {
                        callback.onDismissed()
                    }
                    abstractCardWidget.loaded = true
                    abstractCardWidget.eventBus.post(FinishedLoadingWidget())
                }
            }
            4 -> {
                val widgetView = t as BaseTimeClockWidgetView
                widgetView.widgetHeader.reset()
                widgetView.widgetFooter.setVisibleState(false)
                widgetView.loadingContent.removeAllViews()
                widgetView.loadingContent.visibility = View.GONE
                widgetView.mainContent.visibility = View.VISIBLE
                widgetView.noDataAvailableView.visibility = View.GONE
                widgetView.errorView.reset()
                widgetView.errorView.setReloadClickListener(null)
                if (showKeyboard) {
                    widgetView.showFooter()
                }
                widgetView.isActive = true
                // The direct cast requires the view's context to be the
                // TimeClockLandingPageActivity itself; an activity reached only through a
                // ContextWrapper would fail here.
                val activity = widgetView.context as TimeClockLandingPageActivity
                activity.eventBus.post(FinishedLoadingWidget())
            }
            5 -> {
                val target5 = t as View
                // Try the window insets controller first, fall back to the input method manager
                if (showKeyboard) {
                    val animatorMap: WeakHashMap<View, T_2> = H_2.a
                    // Below API 30 the Activity is found by unwrapping base contexts, for example
                    // a theme wrapper whose base context is the Activity. The loop stops at the
                    // first Activity even when its window is null, which leaves controller null.
                    if (Build.VERSION.SDK_INT < 30) {
                        var context = target5.context
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                val window: Window? = context.window
                                if (window != null) {
                                    controller = Z_2(window, target5)
                                }
                                break
                            }
                            context = context.baseContext
                        }
                    } else {
                        controller = H_2.j_2.c(target5)
                    }
                    // Returning here keeps the InputMethodManager call below from also running
                    // once a controller was obtained.
                    if (controller != null) {
                        controller.a.d()
                        return
                    }
                }
                // The !! throws NullPointerException if no InputMethodManager is returned, and
                // SHOW_IMPLICIT marks the request as not being an explicit user action.
                a_2.getSystemService(target5.context, InputMethodManager::class.java)!!
                    .showSoftInput(target5, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                // Every selector outside 0 to 5, negative values included, ends up here, so the
                // target must be a FirebaseInstallations.
                FirebaseInstallations.c(t as FirebaseInstallations, showKeyboard)
            }
        }
    }
}
