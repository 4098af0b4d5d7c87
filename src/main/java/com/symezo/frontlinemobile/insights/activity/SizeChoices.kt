/*
 * Holds the size filter choices for two selections, A and the comparison B, and pushes the chosen
 * sizes to InsightsService. At init the labels, which are the first item of each pair in
 * InsightsFilterActivity.sizeChoices, are copied into sizeChoices. setListOfSizeChoices turns
 * checked indexes into labels and then maps each label to its pair's second value. Because this is
 * an object, the checked arrays are shared by every caller in the process.
 */
package com.symezo.frontlinemobile.insights.activity

import android.util.SparseBooleanArray
import com.symezo.frontlinemobile.service.InsightsService

object SizeChoices {
    //region Public Properties
    const val A_SIZE_CHOICES = "aSizeChoices"
    const val B_SIZE_CHOICES = "bSizeChoices"
    //endregion

    //region Properties
    val sizeChoices = mutableListOf<String>()
    /**
     * Capacity 4 is only a starting size; SparseBooleanArray grows when more keys are put.
     */
    var aCheckedItems = SparseBooleanArray(4)
    var bCheckedItems = SparseBooleanArray(4)
    //endregion

    init {
        // Built once, in the order of InsightsFilterActivity.sizeChoices. Selection keys are read as
        // indexes into this list.
        for(size in InsightsFilterActivity.sizeChoices) {
            this.sizeChoices.add(size.first)
        }
    }

    fun setListOfSizeChoices(selections: SparseBooleanArray, saveA: Boolean, insightsService: InsightsService) {
        val list = mutableListOf<String>()
        // Only true entries count, so {0: true, 1: false, 3: true} picks the labels at indexes 0
        // and 3; a key past the end of the list throws.
        for (index in 0 until selections.size()) {
            if (selections.valueAt(index)) {
                list.add(sizeChoices[selections.keyAt(index)])
            }
        }

        if (saveA) {
            // The caller's array is kept by reference, so later changes to it show up here.
            this.aCheckedItems = selections
            insightsService.selectedSizes = this.getSizesFromSelections(list)
        }
        else {
            this.bCheckedItems = selections

            insightsService.comparisonSizes = this.getSizesFromSelections(list)
        }
    }

    private fun getSizesFromSelections(selections: List<String>): List<String> {
        val list = mutableListOf<String>()
        // The output keeps the order of the selections, and a label that matches no pair is
        // dropped.
        for (selection in selections) {
            for (size in InsightsFilterActivity.sizeChoices) {
                if (selection == size.first) {
                    list.add(size.second)
                    break
                }
            }
        }

        return list
    }

    private fun getSizesFromSelectionsReverse(selections: List<String>): List<String> {
        val list = mutableListOf<String>()
        for (selection in selections) {
            for (size in InsightsFilterActivity.sizeChoices) {
                if (selection == size.second) {
                    list.add(size.first)
                    break
                }
            }
        }

        return list
    }
}
