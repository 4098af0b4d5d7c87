/*
 * Declares a Retrofit GET endpoint that returns release notes as an RxJava Single.
 */
package com.symezo.frontlinemobile.service.API.utils

import com.symezo.frontlinemobile.model.ReleaseNotes
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdatesAPI {

    @GET("/api/whatsNewAndroid")
    fun getUpdates(@Query("getLatestUpdate") getLatest: Boolean?): Single<ReleaseNotes>

    companion object {
        val TAG = "UpdatesAPI"
    }
}
