package com.symezo.frontlinemobile.feature.absences.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class AbsencesFragmentRefreshListener(val fragment: AbsencesListFragment) : SwipeRefreshLayout.OnRefreshListener, Ob.c_2<Any?> {
    override fun onRefresh() {
        AbsencesListFragment.loadAbsences(fragment)
    }
    /**
     * The argument is ignored. Each call only triggers updateAbsenceList.
     */
    override fun accept(t: Any?) {
        //Disposable callback, update the list
        fragment.updateAbsenceList()
    }
}
