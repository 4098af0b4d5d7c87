/*
 * Decides whether a user may use a product by matching the user type's feature flag value against
 * a list of feature flags.
 */
package com.symezo.frontlinemobile.service.API.utils

import com.symezo.frontlinemobile.model.FeatureFlag
import com.symezo.frontlinemobile.model.UserProducts
import kotlin.jvm.JvmStatic

class UserAccessUtil {

  companion object {
    @JvmStatic
    fun userHasAccess(featureFlags: List<FeatureFlag>, user: UserProducts.ApplicationUser): Boolean {
      for (featureFlag in featureFlags) {
        // The first matching flag decides the result, and any later duplicates are ignored.
        if (featureFlag.feature == user.type?.featureFlagValue) {
          return featureFlag.available
        }
      }
      // If no flag matches, or the list is empty, access is denied.
      return false
    }
  }
}
