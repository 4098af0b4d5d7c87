package com.symezo.frontlinemobile.insights.activity

import android.util.SparseBooleanArray
import com.symezo.frontlinemobile.service.InsightsService

/**
 * Holds pending filter choices until they are saved or cleared.
 */
internal object InsightsFilterTransaction {

    /**
     * Shared process-wide. Null means no pending choice for that list.
     */
    var aCheckedStates: SparseBooleanArray? = null
    var aCheckedSizes: SparseBooleanArray? = null
    var bCheckedStates: SparseBooleanArray? = null
    var bCheckedSizes: SparseBooleanArray? = null

    fun clear() {
        aCheckedStates = null
        aCheckedSizes = null
        bCheckedStates = null
        bCheckedSizes = null
    }

    /**
     * Saves the pending state and size choices, then clears them.
     * @param insightsService service used to store the choices
     */
    fun save(insightsService: InsightsService) {
        // The a lists are stored with true and the b lists with false. Null lists are skipped.
        aCheckedStates?.let { StateChoices.setListOfStateChoices(it, true, insightsService) }
        bCheckedStates?.let { StateChoices.setListOfStateChoices(it, false, insightsService) }
        aCheckedSizes?.let { SizeChoices.setListOfSizeChoices(it, true, insightsService) }
        bCheckedSizes?.let { SizeChoices.setListOfSizeChoices(it, false, insightsService) }
        // Runs only after all four writes, so a write that throws leaves the pending lists in
        // place.
        clear()
    }

}
