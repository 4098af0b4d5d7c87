/*
 * Holds the Wagestream data carried by an Organization: ids, access flag and URL.
 */
package com.symezo.frontlinemobile.model

data class Wagestream(
    var personId: String?,
    var partnerResourceName: String?,
    var hasAccess: Boolean,
    var wrapUrl: String?
)
