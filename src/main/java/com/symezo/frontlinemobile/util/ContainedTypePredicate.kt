/*
 * Accepts an application user type only if it is flagged absenceAndTime and is the very same
 * instance (identity, not equals) as one of the types given at construction; a null type list
 * rejects every type.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

class ContainedTypePredicate(types: ArrayList<UserProducts.ApplicationUserType?>?) : ProductUserFinder.ApplicationUserTypePredicate {
    val types: MutableList<UserProducts.ApplicationUserType?>? = types

    // Accepts an absence-and-time type only when it is one of the listed types.
    override fun accepts(type: UserProducts.ApplicationUserType?): Boolean {
        if (types != null) {
            val iterator = types.iterator()
            while (true) {
                // An empty or exhausted list ends in false, so with an empty list a null type is
                // never unwrapped and does not throw.
                if (!iterator.hasNext()) return false
                val candidate = iterator.next()
                if (type!!.absenceAndTime && candidate === type) {
                    return true
                }
            }
        }
        return false
    }
}
