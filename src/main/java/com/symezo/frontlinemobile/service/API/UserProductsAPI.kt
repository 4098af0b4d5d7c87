/*
 * Declares a Retrofit GET endpoint that sends an authorization header and four worker and
 * organisation query parameters, and returns an RxJava Single that emits the parsed
 * RefreshProfile.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Single

import com.symezo.frontlinemobile.model.RefreshProfile

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface UserProductsAPI {
    @GET("/api/users/refreshTokens")
    fun refreshTokens(
        @Header("authorization") authHeader: String, @Query("workerPrefix") prefix: String,
        @Query("workerId") workerId: String,
        @Query("selectedOrgId") selectedOrgId: String,
        @Query("isMultiOrgSub") isMultiOrgSub: Boolean
        ): Single<RefreshProfile>
}
