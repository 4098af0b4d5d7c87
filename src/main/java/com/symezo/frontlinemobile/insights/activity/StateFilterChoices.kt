/*
 * Keeps process-wide state filter data: the display labels from
 * InsightsFilterActivity.stateChoices and two selection sets, one applied and one draft.
 * applyStateSelection turns a picker's checked positions into labels, stores the selection set,
 * and writes the matching codes to the service's selectedStates or comparisonStates. toStateCodes
 * does the label-to-code lookup.
 */
package com.symezo.frontlinemobile.insights.activity

import android.util.SparseBooleanArray
import com.symezo.frontlinemobile.service.InsightsService

object StateFilterChoices {

    val stateLabels: ArrayList<String> = ArrayList()

    var appliedStates: SparseBooleanArray
    var draftStates: SparseBooleanArray

    init {
        // Labels keep the order of stateChoices, so a picker position is also an index into both
        // stateLabels and stateChoices.
        for ((first) in InsightsFilterActivity.stateChoices) {
            stateLabels.add(first)
        }
        // 59 is only an initial capacity; a SparseBooleanArray grows when more keys are set.
        appliedStates = SparseBooleanArray(59)
        draftStates = SparseBooleanArray(59)
    }

    /**
     * Labels with no match in stateChoices are dropped, and a label matching several choices maps
     * to the first, so the result can be shorter than the input; an empty list gives an empty
     * list.
     */
    fun toStateCodes(labels: ArrayList<String>): ArrayList<String> {
        val codes: ArrayList<String> = ArrayList()
        for (label in labels) {
            val choices = InsightsFilterActivity.stateChoices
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

    fun applyStateSelection(
        selections: SparseBooleanArray,
        isApplied: Boolean,
        insightsService: InsightsService
    ) {
        val labels: ArrayList<String> = ArrayList()
        val count = selections.size()
        for (index in 0 until count) {
            // Keys are positions in stateLabels, and entries stored as false are skipped. A key
            // past the end of stateLabels throws.
            if (selections[selections.keyAt(index)]) {
                labels.add(stateLabels[selections.keyAt(index)])
            }
        }
        if (isApplied) {
            // The passed array itself is stored, so later changes the caller makes to it also show
            // up here.
            appliedStates = selections
            insightsService.selectedStates = toStateCodes(labels)
        } else {
            draftStates = selections
            insightsService.comparisonStates = toStateCodes(labels)
        }
    }
}
