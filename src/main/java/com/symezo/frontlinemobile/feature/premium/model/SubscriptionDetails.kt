/*
 * Immutable summary of a subscription's status, plan name and validity time.
 */
package com.symezo.frontlinemobile.feature.premium.model

import org.joda.time.LocalDateTime

data class SubscriptionDetails(val status: String,
                               val plan: String,
                               val validity: LocalDateTime)
