/*
 * Opens the size list picker when a filter control is tapped. The mode given at construction picks
 * which selection state and choice constant the picker gets: 0 uses the A set and any other value
 * the B set. Both branches show the labels from SizeFilterChoices under the same select_sizes
 * title and fragment tag.
 */
package com.symezo.frontlinemobile.insights.activity

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.dialogfragment.ListPickerFragment

class SizeFilterClickListener(
    private val filterActivity: InsightsFilterActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any mode other than 0, not only 1, falls through to the B set.
        when (this.mode) {
            0 -> {
                val picker = ListPickerFragment()
                picker.setList(
                    SizeFilterChoices.sizeLabels,
                    InsightsFilterActivity.aSizeSelections,
                    SizeChoices.A_SIZE_CHOICES,
                    filterActivity.getString(R.string.select_sizes)
                )
                picker.show(filterActivity.supportFragmentManager, "ListPickerFragment")
            }
            else -> {
                val picker = ListPickerFragment()
                picker.setList(
                    SizeFilterChoices.sizeLabels,
                    InsightsFilterActivity.bSizeSelections,
                    SizeChoices.B_SIZE_CHOICES,
                    filterActivity.getString(R.string.select_sizes)
                )
                picker.show(filterActivity.supportFragmentManager, "ListPickerFragment")
            }
        }
    }
}
