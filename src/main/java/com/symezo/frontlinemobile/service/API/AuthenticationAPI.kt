package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.model.AccessToken
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The sign-in service (OAuth 2), on ConfigService.getAuthenticationBaseURL(). Its client uses the
 * snake_case Gson, so AccessToken reads access_token, token_type, refresh_token and expires_in.
 *
 * Paths:
 * - POST connect/token       form grant_type=authorization_code, code, redirect_uri, client_id
 * - POST connect/token       form grant_type=refresh_token, refresh_token, client_id
 * - POST connect/revocation  form token, token_type_hint
 */
interface AuthenticationAPI {
    @FormUrlEncoded
    @POST("connect/token")
    fun getAccessTokenWithAuthCode(
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "authorization_code"
    ): Call<AccessToken>

    @FormUrlEncoded
    @POST("connect/token")
    fun getAccessTokenWithRefreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<AccessToken>

    @FormUrlEncoded
    @POST("connect/revocation")
    fun revokeToken(
        @Field("token") token: String?,
        @Field("token_type_hint") tokenTypeHint: String
    ): Call<Void>
}
