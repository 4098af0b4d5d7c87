/*
 * Serves two roles for AbsencesListFragment: as a swipe listener it starts a new load, and as an
 * Rx success consumer it redraws the list once that load finishes.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.functions.Consumer

class AbsencesFragmentRefreshListener(val fragment: AbsencesListFragment) : SwipeRefreshLayout.OnRefreshListener, Consumer<Any?> {
    override fun onRefresh() {
        AbsencesListFragment.loadAbsences(fragment)
    }
    /**
     * The emitted value is ignored; the fragment reads the fresh data itself.
     */
    override fun accept(t: Any?) {
        //Disposable callback, update the list
        fragment.updateAbsenceList()
    }
}
