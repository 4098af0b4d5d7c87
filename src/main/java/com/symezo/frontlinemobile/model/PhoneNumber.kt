package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * One phone number of a directory entry; usageType 0 is work, 1 personal, anything else other.
 */
data class PhoneNumber(
    var phoneNumber: String? = null,
    var extension: String? = null,
    var usageType: Int? = null
) : Serializable
