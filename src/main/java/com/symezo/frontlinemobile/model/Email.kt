package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * One e-mail address of a directory entry; emailType 0 is work, 1 personal, anything else other.
 */
data class Email(
    var emailAddress: String? = null,
    var emailType: Int? = null
) : Serializable
