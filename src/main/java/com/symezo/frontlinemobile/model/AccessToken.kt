package com.symezo.frontlinemobile.model

/**
 * The OAuth token response of the sign-in service. The authentication client's Gson maps the
 * fields to snake_case (token_type, access_token, refresh_token, expires_in).
 */
data class AccessToken(
    var tokenType: String? = null,
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var expiresIn: Int? = null
) : java.io.Serializable
