/*
 * Exchanges either a sign-in authorization code or a stored refresh token for an AccessToken
 * through the AuthenticationAPI, returning a CompletableFuture that a Retrofit callback settles
 * later. Each request method creates the future and hands it to its callback object. The
 * callback's onResponse funnels into handleTokenResponse, which completes the future with the body
 * on 200, or fails it with an AccessTokenException on 401 or on any other code, each with its own
 * ErrorType.
 */
package com.symezo.frontlinemobile.service

import errors.AccessTokenException
import errors.ErrorType
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.AccessToken
import com.symezo.frontlinemobile.service.API.AuthenticationAPI
import java.net.HttpURLConnection
import java8.util.concurrent.CompletableFuture
import retrofit2.Response

class AccessTokenManager(application: FLApplication) {
    // REST API for getting auth token
    val authApi: AuthenticationAPI

    init {
        val component = application.mainComponent
        // The API is resolved once here, so the application's mainComponent must already be built
        // when this manager is constructed.
        authApi = component.authenticationAPIProvider.get()
    }

    /** Exchanges the code from the sign-in redirect for tokens. */
    fun getAccessTokenFromAuthCode(authCode: String): CompletableFuture<AccessToken> {
        val future = CompletableFuture<AccessToken>()
        // enqueue returns at once and runs the request asynchronously, so callers must chain on
        // the returned future rather than expect it to be done.
        authApi.getAccessTokenWithAuthCode(authCode, ConfigService.REDIRECT_URI, ConfigService.CLIENT_ID)
            .enqueue(AuthCodeRefreshCallback(this, future))
        return future
    }

    companion object {
        @JvmStatic
        fun buildFailureMessage(callback: String, message: String?): String {
            // Produces a pipe-separated string, "Access Token Failure:|<callback>|<message>"; a
            // null message is rendered as the text null by the string template.
            return  "Access Token Failure:|$callback|$message"
        }

        @JvmStatic
        fun handleTokenResponse(tokenManager: AccessTokenManager, response: Response<AccessToken>, future: CompletableFuture<AccessToken>, callback: String) {
            // Branches on the raw HTTP status, so any status other than 200 or 401 falls to the
            // generic failure branch.
            when (response.raw().code) {
                HttpURLConnection.HTTP_OK -> {
                    // Completes with whatever body() returns for the 200 response.
                    future.complete(response.body())
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    val rawResponse = response.raw()
                    // Code and reason are joined without a separator, e.g. "Http Code and
                    // message:401Unauthorized".
                    val msg = buildFailureMessage(callback, "Http Code and message:" + rawResponse.code + rawResponse.message)
                    // 401 gets its own ErrorType so callers can tell it apart from other non-200
                    // responses.
                    val exception = AccessTokenException(ErrorType.HTTP_UNAUTHORIZED_401_RESPONSE, msg)
                    future.completeExceptionally(exception)
                }
                else -> {
                    val rawResponse = response.raw()
                    val msg = buildFailureMessage(callback, "Http Code and message:" + rawResponse.code + rawResponse.message)
                    val exception = AccessTokenException(ErrorType.GET_TOKEN_NON_200_RESPONSE, msg)
                    future.completeExceptionally(exception)
                }
            }
        }
    }

    /** Exchanges the stored refresh token for new tokens. */
    fun getAccessTokenFromRefreshToken(refreshToken: String): CompletableFuture<AccessToken> {
        val future = CompletableFuture<AccessToken>()
        authApi.getAccessTokenWithRefreshToken(refreshToken, ConfigService.CLIENT_ID)
            .enqueue(RefreshTokenCallback(this, future))
        return future
    }
}
