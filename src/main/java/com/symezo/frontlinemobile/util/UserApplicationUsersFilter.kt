/*
 * Keeps a user only when its applicationUsers collection is non-null, whether or not it is empty.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

object UserApplicationUsersFilter : (UserProducts.User) -> Boolean {
    override fun invoke(user: UserProducts.User): Boolean {
        return user.applicationUsers != null
    }
}
