/*
 * Click handler for JobFiltersFragment buttons, whose behaviour is fixed at construction by
 * actionType.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.jobfilter.JobFilters

class PremiumClickListener internal constructor(private val fragment: JobFiltersFragment, private val actionType: Int) : View.OnClickListener {
    // Action 0 closes the sheet; any other action resets the filters to their defaults.
    override fun onClick(view: View?) {
        when(actionType){
            0 -> {
                (fragment.parentFragment as? BottomSheetDialogFragment)?.dismiss()
            }
            else -> {
                // A reset only replaces the working cache, leaving active and default filters
                // untouched until applyFilterSelection runs; the list and apply button are rebuilt
                // after the cache changes.
                JobFilters.filterCache = JobFilters.createDefaultFilters()
                val recyclerView = fragment.binding.recyclerView
                fragment.setupFilterList(recyclerView)
                fragment.updateApplyButton()
            }
        }
    }
}
