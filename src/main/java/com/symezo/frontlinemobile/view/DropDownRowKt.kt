/*
 * Anko builder extensions that add a DropDownRow to any ViewManager; the short overload passes an
 * empty init.
 */
package com.symezo.frontlinemobile.view

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.dropDownRow(theme: Int = 0) = dropDownRow(theme) {}

inline fun ViewManager.dropDownRow(theme: Int = 0, init: DropDownRow.() -> Unit) =
        ankoView({ ctx -> DropDownRow(ctx) }, theme, init)
