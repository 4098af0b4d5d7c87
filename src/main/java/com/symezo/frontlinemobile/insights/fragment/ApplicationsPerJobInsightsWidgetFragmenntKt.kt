/*
 * Anko layout DSL builders that create a HorizontalBarWithDetails and add it to the enclosing
 * ViewManager.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Passes an empty init block to the configurable overload.
 */
inline fun ViewManager.horizontalBarWithDetails(theme: Int = 0) = horizontalBarWithDetails(theme) {}
/**
 * ankoView builds the view from the layout's context and runs init on it before adding it to the
 * parent.
 */
inline fun ViewManager.horizontalBarWithDetails(theme: Int = 0, init: (horizontalBarWithDetails: HorizontalBarWithDetails) -> Unit) =
        ankoView({ ctx: Context -> HorizontalBarWithDetails(ctx) }, theme, init)
