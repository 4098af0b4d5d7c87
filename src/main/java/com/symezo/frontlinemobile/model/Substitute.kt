package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * A substitute who can be assigned to an absence, with their contact details and feedback rating
 * (feedBackScore is the average rating, feedBackTotal the number of ratings).
 */
data class Substitute(
    var id: Int = 0,
    override var firstName: String? = null,
    override var lastName: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var feedBackScore: Double = 0.0,
    var feedBackTotal: Int = 0,
    var isAssignable: Boolean = false,
    var isQualified: Boolean = false
) : Serializable, IHaveFirstAndLastName
