package com.symezo.frontlinemobile.feature.home.fragment

import base.BaseFragment
import com.symezo.frontlinemobile.util.ReadyListener

abstract class BaseWidgetFragment : BaseFragment(),
    ReadyListener {

    abstract fun loadContent()

    /**
     * Earlier subscriptions are dropped before reloading, so repeated readiness doesn't stack
     * loads.
     */
    final override fun onReady() {
        disposables.clear()
        loadContent()
    }

    interface WidgetCallback {
        fun onDismissed()
    }
}
