package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.util.ReadyListener
import com.symezo.frontlinemobile.util.Refreshable

abstract class BaseWidgetFragment : BaseFragment(),
    ReadyListener, Refreshable {

    abstract fun loadContent()

    /**
     * Earlier subscriptions are dropped before reloading, so repeated readiness doesn't stack
     * loads.
     */
    final override fun onReady() {
        disposable.clear()
        loadContent()
    }

    /** Home's pull to refresh reloads the card the same way. */
    override fun refresh() {
        onReady()
    }

    interface WidgetCallback {
        fun onDismissed()
    }
}
