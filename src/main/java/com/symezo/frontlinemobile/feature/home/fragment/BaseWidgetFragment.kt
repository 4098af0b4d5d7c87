package com.symezo.frontlinemobile.feature.home.fragment

import android.os.Bundle
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.util.ReadyListener
import com.symezo.frontlinemobile.util.Refreshable

abstract class BaseWidgetFragment : BaseFragment(),
    ReadyListener, Refreshable {

    /** The token manager each card asks for tokens before its server calls. */
    lateinit var mTokenManager: TokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTokenManager = (requireActivity().application as FLApplication).mainComponent.tokenManagerProvider.get()
    }

    abstract fun loadContent()

    /**
     * Earlier subscriptions are dropped before reloading, so repeated readiness doesn't stack
     * loads.
     */
    final override fun onReady() {
        disposable.clear()
        loadContent()
    }

    /** Whether the card may still touch its views (the host is alive and not stopped). */
    fun isActive(): Boolean = isSafeToUpdateUI()

    /** Home's pull to refresh reloads the card the same way. */
    override fun refresh() {
        onReady()
    }

    interface WidgetCallback {
        fun onDismissed()
    }
}
