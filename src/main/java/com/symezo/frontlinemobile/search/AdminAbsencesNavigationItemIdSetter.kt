/*
 * Sets the passed item's id to a newly generated View ID.
 */
package com.symezo.frontlinemobile.search

import android.view.View

internal object AdminAbsencesNavigationItemIdSetter : (NavigationItem) -> Unit {
    override fun invoke(item: NavigationItem) {
        item.id = View.generateViewId()
    }
}
