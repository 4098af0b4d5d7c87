/*
 * Retrofit callback for the refresh-token exchange that settles the future from
 * getAccessTokenFromRefreshToken. A transport-level failure fails the future with
 * ACCESS_TOKEN_ON_FAILURE_CALLED. Any HTTP response goes to handleTokenResponse under the label
 * "Refresh using RefreshToken".
 */
package com.symezo.frontlinemobile.service

import errors.AccessTokenException
import errors.ErrorType
import com.symezo.frontlinemobile.model.AccessToken
import java8.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefreshTokenCallback(private val tokenManager: AccessTokenManager, val future: CompletableFuture<AccessToken>) : Callback<AccessToken> {
    override fun onFailure(call: Call<AccessToken>, t: Throwable?) {
        // t may be null, in which case the message part reads null.
        val msg = AccessTokenManager.buildFailureMessage("Refresh using RefreshToken", t?.localizedMessage)
        val exception = AccessTokenException(ErrorType.ACCESS_TOKEN_ON_FAILURE_CALLED, msg)
        future.completeExceptionally(exception)
    }

    override fun onResponse(call: Call<AccessToken>,response: Response<AccessToken>) {
        AccessTokenManager.handleTokenResponse(tokenManager, response, future, "Refresh using RefreshToken")
    }
}
