/*
 * Pairs a role description with a minute count and is java.io.Serializable.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class RoleMinutes(
        var roleDescription: String,
        var minutes: Int
) : Serializable
