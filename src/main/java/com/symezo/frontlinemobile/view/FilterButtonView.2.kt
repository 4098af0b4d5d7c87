package com.symezo.frontlinemobile.view

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

fun ViewManager.filterButtonView(theme: Int = 0) = filterButtonView(theme) {}
/**
 * Builds the view, runs init on it, then adds it to this parent.
 */
inline fun ViewManager.filterButtonView(theme: Int = 0, init: FilterButtonView.() -> Unit) =
        ankoView({ FilterButtonView(it)}, theme, init)
