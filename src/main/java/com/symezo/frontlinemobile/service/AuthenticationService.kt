package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.API.AuthenticationAPI
import java.io.IOException
import javax.inject.Inject

/**
 * The sign-in service's side of signing out.
 */
class AuthenticationService(application: FLApplication) {
    @Inject
    lateinit var authenticationAPI: AuthenticationAPI

    @Inject
    lateinit var configService: ConfigService

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    init {
        application.mainComponent.inject(this)
    }

    /**
     * Revokes the access token at the sign-in service. Runs the call on the calling thread; a
     * failure is thrown to the caller. An empty token is not sent.
     */
    fun logOut(accessToken: String) {
        if (accessToken.isEmpty()) return
        val response = authenticationAPI.revokeToken(accessToken, "access_token").execute()
        if (!response.isSuccessful) throw IOException("Token revocation was not accepted by the sign-in service")
    }
}
