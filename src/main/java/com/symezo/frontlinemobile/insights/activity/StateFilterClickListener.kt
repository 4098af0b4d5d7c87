/*
 * Opens the state list picker when a filter control is tapped. The mode given at construction
 * picks which selection state and choice constant the picker gets: 0 uses the A set and any other
 * value the B set. Both branches show the labels from StateFilterChoices under the same
 * select_states title and fragment tag.
 */
package com.symezo.frontlinemobile.insights.activity

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.dialogfragment.ListPickerFragment

class StateFilterClickListener(
    private val filterActivity: InsightsFilterActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any mode other than 0, not only 1, falls through to the B set.
        when (this.mode) {
            0 -> {
                val picker = ListPickerFragment()
                picker.setList(
                    StateFilterChoices.stateLabels,
                    InsightsFilterActivity.aStateSelections,
                    StateChoices.A_STATE_CHOICES,
                    filterActivity.getString(R.string.select_states)
                )
                picker.show(filterActivity.supportFragmentManager, "ListPickerFragment")
            }
            else -> {
                val picker = ListPickerFragment()
                picker.setList(
                    StateFilterChoices.stateLabels,
                    InsightsFilterActivity.bStateSelections,
                    StateChoices.B_STATE_CHOICES,
                    filterActivity.getString(R.string.select_states)
                )
                picker.show(filterActivity.supportFragmentManager, "ListPickerFragment")
            }
        }
    }
}
