package com.symezo.frontlinemobile.feature.feedback.model

/**
 * The person sending feedback. Every field starts null and is only filled if a caller sets it.
 */
class Requester {
    var name: String? = null
    var email: String? = null
}
