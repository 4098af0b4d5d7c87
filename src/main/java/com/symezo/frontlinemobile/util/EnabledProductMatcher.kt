package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

internal class EnabledProductMatcher(private val typeFilter: ProductUserFinder.ApplicationUserTypePredicate, private val product: UserProducts.EnabledProduct) : (UserProducts.ApplicationUser) -> Boolean {
    override fun invoke(p1: UserProducts.ApplicationUser): Boolean {
        val p1Type: UserProducts.ApplicationUserType? = p1.type
        // A null type or null product list is no match. Products compare by identity, so an equal
        // but distinct instance does not match.
        if ((p1Type != null) && (this.typeFilter.accepts(p1Type)) && (p1.enabledProducts != null)) {
            p1.enabledProducts!!.forEach { enabledProduct: UserProducts.EnabledProduct ->
                if (this.product === enabledProduct) return true
            }
        }
        return false
    }
}
