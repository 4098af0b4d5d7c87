/*
 * Forwards a click to the owner's listener: kind 0 calls onDateClicked and any other kind calls
 * onTimeClicked. No call is made while no listener is set.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.view.View

class ReviewDateClickHandler(private val owner: ReviewDateView, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {
            0 -> owner.listener?.onDateClicked()
            else -> owner.listener?.onTimeClicked()
        }
    }
}
