/*
 * Carries two nullable token strings, either of which may be absent.
 */
package com.symezo.frontlinemobile.token.model

data class TokenResponseVO(
    val accessToken: String?, val aesopToken: String?
)
