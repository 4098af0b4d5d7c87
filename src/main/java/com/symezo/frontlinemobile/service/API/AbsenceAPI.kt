package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.feature.absences.create.model.AccountingCode
import com.symezo.frontlinemobile.feature.absences.model.AbsenceData
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.Approver
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsenceRequestsForDay
import com.symezo.frontlinemobile.model.AssignSubstituteResponse
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.symezo.frontlinemobile.model.FillCount
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.model.Worker
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Absences of the signed-in employee and absence administration.
 * Paths are named after the methods; ids and dates go as query parameters.
 */
interface AbsenceAPI {
    @GET("/api/absence/getAbsenceRequestById")
    fun getAbsenceRequestById(@Query("id") absenceRequestId: Int): Single<AbsenceRequestBFF>

    @GET("/api/absence/getApprovers")
    fun getApprovers(@Query("absenceRequestId") absenceRequestId: Int): Single<List<Approver>>

    @GET("/api/absence/getWorker")
    fun getWorker(@Query("workerId") workerId: Int): Single<Worker>

    @GET("/api/absence/getWorkers")
    fun getWorkers(@Query("lastName") lastName: String?): Single<List<Worker>>

    @POST("/api/absence/createAbsence")
    fun createAbsence(@Body request: CreateAbsenceRequest): Single<AbsenceRequestBFF>

    @PUT("/api/absence/editAbsence")
    fun editAbsence(@Body request: CreateAbsenceRequest): Single<AbsenceRequestBFF>

    @GET("/api/absence/getCreateAbsenceInitializationData")
    fun getCreateAbsenceInitializationData(
        @Query("orgId") orgId: String?,
        @Query("workerId") workerId: Int,
        @Query("isManager") isManager: Boolean,
        @Query("institutionId") institutionId: Int
    ): Single<CreateAbsenceData>

    @GET("/api/absence/getSubstitutesForAbsenceRequest")
    fun getSubstitutesForAbsenceRequest(
        @Query("absenceRequestId") absenceRequestId: String,
        @Query("searchText") searchText: String?,
        @Query("returnOnlyAvailable") returnOnlyAvailable: Boolean,
        @Query("limit") limit: Int
    ): Single<List<Substitute>>

    @POST("/api/absence/assignSubstitute")
    fun assignSubstitute(
        @Query("absenceRequestId") absenceRequestId: String,
        @Query("substituteWorkerId") substituteWorkerId: String
    ): Single<AssignSubstituteResponse>

    @GET("/api/absence/getAbsenceRequests")
    fun getAbsenceRequests(
        @Query("orgId") orgId: String?,
        @Query("workerId") workerId: String,
        @Query("date") date: String?
    ): Single<AbsenceData>

    @GET("/api/absence/fetchEntitlementBalances")
    fun fetchEntitlementBalances(
        @Query("orgId") orgId: String?,
        @Query("workerId") workerId: Int,
        @Query("date") date: String?
    ): Single<EntitlementSummaryResponse>

    @POST("/api/absence/approveAbsenceRequest")
    fun approveAbsenceRequest(@Query("id") id: String): Single<Response<Any>>

    @POST("/api/absence/denyAbsenceRequest")
    fun denyAbsenceRequest(@Query("id") id: String): Single<Response<Any>>

    @POST("/api/absence/lockAbsenceRequest")
    fun lockAbsenceRequest(@Query("id") id: String): Single<Any>

    @POST("/api/absence/unlockAbsenceRequest")
    fun unlockAbsenceRequest(@Query("id") id: Int): Single<Any>

    @DELETE("/api/absence/deleteAbsenceRequest")
    fun deleteAbsenceRequest(@Query("id") id: Int): Single<Response<Any>>

    @GET("/api/absence/getAbsenceRequestsForDayAsAdmin")
    fun getAbsenceRequestsForDayAsAdmin(
        @Query("orgId") orgId: String?,
        @Query("date") date: String?
    ): Single<AdminAbsenceRequestsForDay>

    @GET("/api/absence/getAbsenceApprovals")
    fun getAbsenceApprovals(
        @Query("orgId") orgId: String?,
        @Query("date") date: String?
    ): Single<List<AbsenceRequestBFF>>

    @GET("/api/absence/getFillCounts")
    fun getFillCounts(
        @Query("orgId") orgId: String?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Single<List<FillCount>>

    @GET("/api/absence/getAccountingCodes")
    fun getAccountingCodes(
        @Query("date") date: String?,
        @Query("orgId") orgId: String?,
        @Query("codes") codes: String?
    ): Single<List<AccountingCode>>
}
