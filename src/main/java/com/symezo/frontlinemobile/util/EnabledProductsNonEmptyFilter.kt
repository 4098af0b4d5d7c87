/*
 * Keeps an application user only when its enabledProducts collection exists and holds at least one
 * product; null and empty both fail.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

object EnabledProductsNonEmptyFilter : (UserProducts.ApplicationUser) -> Boolean {
    override fun invoke(applicationUser: UserProducts.ApplicationUser): Boolean {
        return ((applicationUser.enabledProducts != null) && (applicationUser.enabledProducts?.isNotEmpty() == true))
    }
}
