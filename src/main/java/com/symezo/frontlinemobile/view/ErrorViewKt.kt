/*
 * Anko builder extensions that add an ErrorView to any ViewManager; the short overload passes an
 * empty init.
 */
package com.symezo.frontlinemobile.view

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.errorView(theme: Int = 0) = errorView(theme) {}

inline fun ViewManager.errorView(theme: Int = 0, init: ErrorView.() -> Unit) =
        ankoView({ ctx -> ErrorView(ctx) }, theme, init)
