/*
 * Wraps the error code and message in a Response.Error and hands it straight to the given
 * listener, with no other handling.
 */
package com.symezo.frontlinemobile.feature.premium.util

import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionResponseListener
import com.symezo.frontlinemobile.feature.premium.model.Response

object SubscriptionErrorHandler {
    fun handleError(errorCode: Response.ErrorCode, message: String, listener: ISubscriptionResponseListener) {
        listener.onResponse(Response.Error(errorCode, message))
    }
}
