/*
 * Reads weekly timesheet summaries for an organization and submits or resets timesheets with the
 * same request body type, so submit and reset differ only by endpoint path. Both write calls need
 * a non-null body, since Retrofit rejects a null body argument.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Single

import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import com.symezo.frontlinemobile.model.WeekSummaryWrapper

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Timesheet API calls for weekly timesheet summaries, submission and reset.
 */
interface TimeSheetsAPI {
    /**
     * Every query value is nullable and Retrofit omits each one that is null, so the server sees
     * only the filters that are set; orgId fills the path and must be non-null or building the
     * request fails.
     */
    @GET("/api/organizations/{orgId}/products/time-and-attendance/timesheets/summary")
    fun getUserWeekSummaries(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String?,
        @Query("startOfWorkWeek") startOfWorkWeek: String?,
        @Query("numberOfWeeks") numberOfWeeks: Int?,
        @Query("includeDetails") includeDetails: Boolean?,
        @Query("identity") identity: String?,
        @Query("useCacheControl") useCacheControl: Boolean?
    ): Single<WeekSummaryWrapper?>?

    /**
     * Submits timesheets.
     */
    @PUT("/api/organizations/{orgId}/products/time-and-attendance/timesheets/submit")
    fun submitTimeSheets(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String?,
        @Body timesheetSubmissionRequest: TimeSheetSubmissionRequest?,
        @Query("identity") identity: String?
    ): Single<Response<Any?>?>?

    /**
     * Resets submitted timesheets.
     */
    @PUT("/api/organizations/{orgId}/products/time-and-attendance/timesheets/reset")
    fun undoTimeSheets(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String?,
        @Body timesheetSubmissionRequest: TimeSheetSubmissionRequest?,
        @Query("identity") identity: String?
    ): Single<Response<Any?>?>?
}
