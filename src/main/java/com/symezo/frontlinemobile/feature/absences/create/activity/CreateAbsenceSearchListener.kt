package com.symezo.frontlinemobile.feature.absences.create.activity

import androidx.appcompat.widget.SearchView

class CreateAbsenceSearchListener(private val activity: CreateAbsenceWhoActivity) : SearchView.c_2 {
    /**
     * Passes every query text it receives straight to onSearchQueryChanged.
     */
    override fun a(queryText: String) {
        activity.onSearchQueryChanged(queryText)
    }
}
