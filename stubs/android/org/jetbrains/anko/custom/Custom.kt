// Stand-in for Anko's custom-view builder (org.jetbrains.anko.custom): creates a view with the
// parent's context (themed when a theme is given), runs its init block and adds it to the parent.
package org.jetbrains.anko.custom

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.appcompat.view.ContextThemeWrapper
import org.jetbrains.anko.AnkoContext

fun ViewManager.managerContext(): Context = when (this) {
    is ViewGroup -> context
    is AnkoContext<*> -> ctx
    else -> throw IllegalStateException("$this is not a view group or an AnkoContext")
}

fun themed(ctx: Context, theme: Int): Context = if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)

fun ViewManager.addChild(view: View) {
    if (this is ViewGroup) addView(view) else addView(view, view.layoutParams)
}

inline fun <T : View> ViewManager.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(themed(managerContext(), theme))
    view.init()
    addChild(view)
    return view
}

inline fun <T : View> Context.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(themed(this, theme))
    view.init()
    return view
}

inline fun <T : View> Activity.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(themed(this, theme))
    view.init()
    setContentView(view)
    return view
}
