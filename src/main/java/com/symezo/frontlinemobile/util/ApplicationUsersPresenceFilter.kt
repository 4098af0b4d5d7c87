package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

/**
 * Drops users whose application user list is null. Empty lists pass.
 */
object ApplicationUsersPresenceFilter : (UserProducts.User) -> Boolean {
    override fun invoke(p1: UserProducts.User): Boolean {
        return(p1.applicationUsers != null)
    }
}
