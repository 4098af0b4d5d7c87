/*
 * Anko DSL builders that create a YearYouNationalRow inside any ViewManager: one does no setup,
 * and the other runs an init block on the new row.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.yearYouNationalRow(theme: Int = 0): YearYouNationalRow {
    return ankoView({ YearYouNationalRow(it) }, theme, {})
}

inline fun ViewManager.yearYouNationalRow(theme: Int = 0, init: (YearYouNationalRow) -> Unit): YearYouNationalRow {
    return ankoView({ YearYouNationalRow(it) }, theme, { init(this) })
}
