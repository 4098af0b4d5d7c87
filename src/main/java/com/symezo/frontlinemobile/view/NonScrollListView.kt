package com.symezo.frontlinemobile.view

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

fun ViewManager.nonScrollListView(theme: Int = 0) = nonScrollListView(theme) {}
/**
 * Builds the list, runs init on it, then adds it to this parent.
 */
inline fun ViewManager.nonScrollListView(theme: Int = 0, init: NonScrollListView.() -> Unit) =
        ankoView({ NonScrollListView(it)}, theme = theme, init = init)
