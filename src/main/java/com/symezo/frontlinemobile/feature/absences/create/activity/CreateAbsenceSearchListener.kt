package com.symezo.frontlinemobile.feature.absences.create.activity

import androidx.appcompat.widget.SearchView

class CreateAbsenceSearchListener(private val activity: CreateAbsenceWhoActivity) : SearchView.OnQueryTextListener {
    /**
     * Passes every query text it receives straight to the worker search.
     */
    override fun onQueryTextChange(queryText: String): Boolean {
        activity.loadWorkers(queryText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean = true
}
