/*
 * Base for home widget fragments: shared argument keys, and a fixed refresh that clears the
 * inherited disposable before the subclass reloads.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.util.Refreshable

abstract class HomeWidgetFragment : BaseFragment(), Refreshable {
    companion object {
        const val ON_LANDING_PAGE_ARG_KEY = "onLandingPage"
        const val INVERSE_COLORS_ARG_KEY: String = "inverseColors"
    }

    /**
     * Final, so a subclass cannot skip the clear before doRefresh runs.
     */
    final override fun refresh() {
        disposable.clear()
        doRefresh()
    }

    abstract fun doRefresh()

    interface HackyScrollThingIFeelBadAboutThis {
        fun finishedLoadingPleaseScrollToTop()
    }
}
