/*
 * Holds the state filter choices for selection A and the comparison selection B, and writes the
 * chosen states to InsightsService. The labels, the first item of each pair in
 * InsightsFilterActivity.stateChoices, are copied once at init. A checked index selects a label,
 * and that label is mapped to its pair's second value. The object is shared process-wide, so both
 * checked arrays persist between calls.
 */
package com.symezo.frontlinemobile.insights.activity

import android.util.SparseBooleanArray
import com.symezo.frontlinemobile.service.InsightsService

object StateChoices {
    //region Public Properties
    const val A_STATE_CHOICES = "aStateChoices"
    const val B_STATE_CHOICES = "bStateChoices"
    //endregion

    //region Properties
    val stateChoices = mutableListOf<String>()
    /**
     * 59 is an initial capacity, not a limit; the array grows as needed.
     */
    var aCheckedItems = SparseBooleanArray(59)
    var bCheckedItems = SparseBooleanArray(59)
    //endregion

    init {
        for(state in InsightsFilterActivity.stateChoices) {
            stateChoices.add(state.first)
        }
    }

    fun setListOfStateChoices(selections: SparseBooleanArray, saveA : Boolean, insightsService: InsightsService) {
        val list = mutableListOf<String>()
        // Keys are indexes into stateChoices; a false entry is skipped, so {2: true, 5: false}
        // yields only the label at index 2.
        for (index in 0 until selections.size()) {
            if (selections.valueAt(index)) {
                list.add(stateChoices[selections.keyAt(index)])
            }
        }
        if(saveA) {
            // The array is stored by reference, not copied.
            aCheckedItems = selections
            insightsService.selectedStates = getStatesFromSelections(list)
        }
        else {
            bCheckedItems = selections
            insightsService.comparisonStates = getStatesFromSelections(list)
        }
    }

    private fun getStatesFromSelections(selections: List<String>): MutableList<String> {
        val list = mutableListOf<String>()
        // A label with no matching pair adds nothing, and at most one value is added per selection
        // because of the break.
        for (selection in selections) {
            for (state in InsightsFilterActivity.stateChoices) {
                if (selection == state.first) {
                    list.add(state.second)
                    break
                }
            }
        }
        return list
    }

    private fun getStatesFromSelectionsReversed(selections: List<String>): MutableList<String> {
        val list = mutableListOf<String>()
        for (selection in selections) {
            for (state in InsightsFilterActivity.stateChoices) {
                if (selection == state.second) {
                    list.add(state.first)
                    break
                }
            }
        }
        return list
    }
}
