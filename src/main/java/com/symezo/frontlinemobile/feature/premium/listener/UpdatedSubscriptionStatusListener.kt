/*
 * Callback that receives a subscription status whenever it changes. The status passed may be null.
 */
package com.symezo.frontlinemobile.feature.premium.listener

import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus

interface UpdatedSubscriptionStatusListener {
    /**
     * Triggered when updated
     */
    fun onUpdatedSubscriptionStatus(subscriptionStatus: SubscriptionStatus?)
}
