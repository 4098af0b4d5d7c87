/*
 * Keeps process-wide size filter state: the display labels from InsightsFilterActivity.sizeChoices
 * and two selection sets, one applied and one draft. applySizeSelection turns a picker's checked
 * positions into labels, stores the selection set, and writes the matching codes to the service's
 * selectedSizes or comparisonSizes. toSizeCodes does the label-to-code lookup.
 */
package com.symezo.frontlinemobile.insights.activity

import android.util.SparseBooleanArray
import com.symezo.frontlinemobile.service.InsightsService

object SizeFilterChoices {

    val sizeLabels: ArrayList<String> = ArrayList()

    var appliedSizes: SparseBooleanArray
    var draftSizes: SparseBooleanArray

    init {
        // Labels keep the order of sizeChoices, so a picker position is also an index into both
        // sizeLabels and sizeChoices.
        for ((first) in InsightsFilterActivity.sizeChoices) {
            sizeLabels.add(first)
        }
        // 4 is only an initial capacity; a SparseBooleanArray grows when more keys are set.
        appliedSizes = SparseBooleanArray(4)
        draftSizes = SparseBooleanArray(4)
    }

    /**
     * Labels with no match in sizeChoices are dropped, and a label matching several choices maps
     * to the first, so the result can be shorter than the input; an empty list gives an empty
     * list.
     */
    fun toSizeCodes(labels: ArrayList<String>): ArrayList<String> {
        val codes: ArrayList<String> = ArrayList()
        for (label in labels) {
            val choices = InsightsFilterActivity.sizeChoices
            val count = choices.size
            for (i in 0 until count) {
                val (first, second) = choices[i]
                if (label == first) {
                    codes.add(second)
                    break
                }
            }
        }
        return codes
    }

    fun applySizeSelection(
        selections: SparseBooleanArray,
        isApplied: Boolean,
        insightsService: InsightsService
    ) {
        val labels: ArrayList<String> = ArrayList()
        val count = selections.size()
        for (index in 0 until count) {
            // Keys are positions in sizeLabels, and entries stored as false are skipped. A key
            // past the end of sizeLabels throws.
            if (selections[selections.keyAt(index)]) {
                labels.add(sizeLabels[selections.keyAt(index)])
            }
        }
        if (isApplied) {
            // The passed array itself is stored, so later changes the caller makes to it also show
            // up here.
            appliedSizes = selections
            insightsService.selectedSizes = toSizeCodes(labels)
        } else {
            draftSizes = selections
            insightsService.comparisonSizes = toSizeCodes(labels)
        }
    }
}
