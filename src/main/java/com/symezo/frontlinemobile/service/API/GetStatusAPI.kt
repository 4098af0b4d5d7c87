package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.model.GetStatus
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * The app's status call: configuration, the user's products and selection, login profile and
 * inbox summary in one answer, from which the app decides where to go.
 *
 * Path: GET /api/users/getStatus?selectedOrgId=&selectedAesopUserId= (headers authorization,
 * aesoptoken)
 */
interface GetStatusAPI {
    @GET("/api/users/getStatus")
    fun getStatus(
        @HeaderMap headers: Map<String, String>,
        @Query("selectedOrgId") selectedOrgId: String?,
        @Query("selectedAesopUserId") selectedAesopUserId: String?
    ): Single<GetStatus>
}
