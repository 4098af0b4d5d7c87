/*
 * Maps ReviewDateView callbacks onto the list view's listener: date clicks call onAddClick and
 * time clicks call onRemoveClick.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

class ReviewDateListenerForwarder(private val view: CreateAbsenceReviewDateListView) : ReviewDateView.ReviewDateListener {

    override fun onDateClicked() {
        view.listener?.onAddClick()
    }

    override fun onTimeClicked() {
        view.listener?.onRemoveClick()
    }
}
