/*
 * Keeps a user only when its applicationUsers collection is non-null; an empty collection still
 * passes.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

object ApplicationUsersPresenceFilter : (UserProducts.User) -> Boolean {
    override fun invoke(user: UserProducts.User): Boolean {
        return(user.applicationUsers != null)
    }
}
