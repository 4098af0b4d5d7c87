/*
 * Builds HTTP authentication header values from the token type kept in secure storage and the
 * tokens in a TokenResponseVO, and needs secureDataManager injected before either method is
 * called.
 */
package com.symezo.frontlinemobile.token.manager

import com.symezo.frontlinemobile.service.SecureDataManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import javax.inject.Inject

class AuthHeaderBuilder {

    @Inject
    lateinit var secureDataManager: SecureDataManager

    fun buildAuthorizationHeader(tokenResponseVO: TokenResponseVO?): String {
        val tokenType = secureDataManager.getString("token_type")
        // The result is the token type, a space and the access token. A null response makes the
        // interpolated text end in null.
        return "$tokenType ${tokenResponseVO?.accessToken}"
    }

    fun buildAuthHeaders(tokenResponseVO: TokenResponseVO): LinkedHashMap<String, String?> {
        // LinkedHashMap keeps insertion order, so authorization always comes before aesoptoken,
        // and an aesoptoken value can be null.
        val headers = LinkedHashMap<String, String?>()
        headers["authorization"] = buildAuthorizationHeader(tokenResponseVO)
        headers["aesoptoken"] = tokenResponseVO.aesopToken

        return headers
    }
}
