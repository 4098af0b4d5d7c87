/*
 * Handles tapping a breadcrumb's remove action by dropping its display text from the selected
 * items. It then refreshes the list, publishes the selection change and redraws the breadcrumbs.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import breadcrumb.BreadCrumbModel

class SelectedItemRemover(private val fragment: JobFilterItemFragment) : (BreadCrumbModel) -> Unit{

    override fun invoke(crumb: BreadCrumbModel) {
        fragment.selectedItems.remove(crumb.displayText)
        fragment.adapter.notifyDataSetChanged()
        fragment.adapter.publishSelectionChanged()
        fragment.refreshBreadCrumbs()
    }
}
