/*
 * Plan lengths, each carrying a display name. MockPurchases copies that name into
 * SubscriptionStatus.planType.
 */
package com.symezo.frontlinemobile.feature.premium.model

enum class PlanType(val plan: String) {
  UNKNOWN("Unknown"),
  CUSTOM("Custom"),
  LIFETIME("LifeTime"),
  ANNUAL("Yearly"),
  SIX_MONTH("Six Month"),
  THREE_MONTH("Three Month"),
  TWO_MONTH("Two Month"),
  MONTHLY("Monthly"),
  WEEKLY("Weekly");
}
