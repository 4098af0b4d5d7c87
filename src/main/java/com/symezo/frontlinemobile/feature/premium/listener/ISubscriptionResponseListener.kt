package com.symezo.frontlinemobile.feature.premium.listener

import com.symezo.frontlinemobile.feature.premium.model.Response

/**
 * Callback for client interface with result
 */
interface ISubscriptionResponseListener {
    /**
     * Triggered with the result of a request
     */
    fun onResponse(response: Response)
}
