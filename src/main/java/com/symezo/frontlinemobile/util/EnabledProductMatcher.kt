/*
 * Decides whether an application user has a non-null type accepted by the given type predicate and
 * lists, among its enabled products, the exact product instance given, compared by identity. A
 * null type yields false without calling the predicate, and a null product list yields false after
 * it.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

internal class EnabledProductMatcher(private val typeFilter: ProductUserFinder.ApplicationUserTypePredicate, private val product: UserProducts.EnabledProduct) : (UserProducts.ApplicationUser) -> Boolean {
    override fun invoke(applicationUser: UserProducts.ApplicationUser): Boolean {
        val applicationUserType: UserProducts.ApplicationUserType? = applicationUser.type
        if ((applicationUserType != null) && (this.typeFilter.accepts(applicationUserType)) && (applicationUser.enabledProducts != null)) {
            // Returns true from invoke at the first identical product; an empty list falls through
            // to false.
            applicationUser.enabledProducts!!.forEach { enabledProduct: UserProducts.EnabledProduct ->
                if (this.product === enabledProduct) return true
            }
        }
        return false
    }
}
