/*
 * Anko builder extensions that add an FLMenuItem to any ViewManager; the short overload passes an
 * empty init.
 */
package com.symezo.frontlinemobile.view

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.flMenuItem(theme: Int = 0) = flMenuItem(theme) {}

inline fun ViewManager.flMenuItem(theme: Int = 0, init: FLMenuItem.() -> Unit) =
        ankoView({ ctx -> FLMenuItem(ctx) }, theme, init)
