package com.symezo.frontlinemobile.model

/**
 * The tokens the refreshTokens call hands back: the aesop token and the time-and-attendance cookie.
 */
data class RefreshProfile (
    var aesopToken: String,
    var veritimeToken: String? = null
)
