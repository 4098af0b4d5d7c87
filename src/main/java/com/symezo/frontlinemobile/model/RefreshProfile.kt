package com.symezo.frontlinemobile.model

/**
 * Holds one mutable token, and equals and hashCode depend only on it.
 */
data class RefreshProfile (
    var aesopToken: String
)
