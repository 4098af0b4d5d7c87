/*
 * Accepts an application user type only when its absenceAndTime flag is set; a null type throws at
 * the !! unwrap.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

class AbsenceTypePredicate() : ProductUserFinder.ApplicationUserTypePredicate {
    override fun accepts(type: UserProducts.ApplicationUserType?): Boolean {
        return type!!.absenceAndTime
    }
}
