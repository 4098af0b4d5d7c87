package com.symezo.frontlinemobile.view

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

fun ViewManager.nonScrollGridView(theme: Int = 0) = nonScrollGridView(theme) {}
/**
 * Builds the grid, runs init on it, then adds it to this parent.
 */
inline fun ViewManager.nonScrollGridView(theme: Int = 0, init: NonScrollGridView.() -> Unit) =
        ankoView({ NonScrollGridView(it)}, theme = theme, init = init)
