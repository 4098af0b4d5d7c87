/*
 * Function object that returns true for every application user, null included, without looking at
 * its argument.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

object AlwaysTruePredicate : (UserProducts.ApplicationUser?) -> Boolean {
    override fun invoke(applicationUser: UserProducts.ApplicationUser?): Boolean { return true }
}
