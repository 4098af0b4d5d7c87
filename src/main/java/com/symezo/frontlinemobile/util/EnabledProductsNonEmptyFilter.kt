package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

object EnabledProductsNonEmptyFilter : (UserProducts.ApplicationUser) -> Boolean {
    override fun invoke(p1: UserProducts.ApplicationUser): Boolean {
        // A null list and an empty list both count as having no products.
        return ((p1.enabledProducts != null) && (p1.enabledProducts?.isNotEmpty() == true))
    }
}
