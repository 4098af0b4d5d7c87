/*
 * Callback the adapter invokes after any filter selection change.
 */
package com.symezo.frontlinemobile.feature.premium

interface OnFilterItemSelectListener {
    fun onSelectionChanged()
}
