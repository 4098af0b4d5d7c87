package com.symezo.frontlinemobile.token.manager

/**
 * Which tokens a pending token request needs: the access token alone, or the access token
 * together with the aesop token.
 */
enum class RefreshType {
    REFRESH_ACCESS_TOKEN,
    REFRESH_AUTH_TOKEN
}
