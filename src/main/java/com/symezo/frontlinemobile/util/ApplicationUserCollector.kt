/*
 * Sink that appends each application user it is invoked with to the list given at construction, so
 * callers read the results from that list.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

internal class ApplicationUserCollector(private val users: MutableList<UserProducts.ApplicationUser>) : (UserProducts.ApplicationUser) -> Unit {
    override fun invoke(user: UserProducts.ApplicationUser) {
        this.users.add(user)
    }
}
