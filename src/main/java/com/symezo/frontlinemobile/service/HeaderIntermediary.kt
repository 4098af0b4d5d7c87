/*
 * Keeps a map of header names and values and copies them onto outgoing OkHttp requests. It also
 * builds the identity string for a user through the injected impersonation component. On
 * construction it injects its dependencies and then registers with the default EventBus. A logout,
 * a failed session restart or a stale token each empties the map, so later requests carry none of
 * the earlier headers.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.events.FailedToReStartSessionEvent
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.StaleTokenEvent
import java.util.HashMap
import javax.inject.Inject
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeaderIntermediary(application: FLApplication) {

    @Inject
    lateinit var impersonation: IImpersonation
    /**
     * A HashMap, so headers are added to requests in no fixed order.
     */
    private val headers = HashMap<String, String>()

    init {
        application.mainComponent.inject(this)
        val eventBus = EventBus.getDefault()
        // The check avoids registering twice, which the default EventBus rejects with an
        // exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * A null user gives an empty string rather than an identity.
     */
    fun getIdentityString(applicationUser: UserProducts.ApplicationUser?): String {
        if (applicationUser != null) {
            return impersonation.getIdentityForRequest(applicationUser)
        }
        return ""
    }

    fun addAllHeadersToRequest(request: Request): Request {
        // OkHttp requests are immutable, so the caller must use the returned request; the one
        // passed in is left unchanged.
        val requestBuilder = request.newBuilder()
        for (key in headers.keys) {
            val value = headers[key]
            if (value != null) {
                // addHeader appends instead of replacing, so a name already present on the request
                // ends up with two values.
                requestBuilder.addHeader(key, value)
            }
        }
        return requestBuilder.build()
    }

    fun clearAllHeaders() {
        headers.clear()
    }

    ///////////
    //region Events
    ///////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        clearAllHeaders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionFailedToRestart(event: FailedToReStartSessionEvent) {
        clearAllHeaders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaleToken(event: StaleTokenEvent) {
        // A stale token drops all stored headers, not only the authorization ones.
        clearAllHeaders()
    }
    //endregion
}
