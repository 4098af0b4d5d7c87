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
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Absences of the signed-in employee and absence administration.
 *
 * Paths:
 * - GET    /api/absence/requests/{absenceRequestId}                 -> AbsenceRequestBFF
 * - GET    /api/absence/requests/{absenceRequestId}/approvers       -> List<Approver>
 * - GET    /api/absence/workers/{workerId}                          -> Worker
 * - GET    /api/absence/workers?lastName=                           -> List<Worker>
 * - POST   /api/absence/requests            body CreateAbsenceRequest -> AbsenceRequestBFF
 * - PUT    /api/absence/requests            body CreateAbsenceRequest -> AbsenceRequestBFF
 * - GET    /api/absence/createAbsenceData?orgId=&workerId=&isManager=&institutionId= -> CreateAbsenceData
 * - GET    /api/absence/requests/{absenceRequestId}/substitutes?searchText=&returnOnlyAvailable=&limit=
 *                                                                    -> List<Substitute>
 * - POST   /api/absence/requests/{absenceRequestId}/substitute?substituteWorkerId= -> AssignSubstituteResponse
 * - GET    /api/absence/requests?orgId=&workerId=&date=             -> AbsenceData
 * - GET    /api/absence/entitlementBalances?orgId=&workerId=&date=  -> EntitlementSummaryResponse
 * - PUT    /api/absence/requests/{id}/approve                       -> any JSON
 * - PUT    /api/absence/requests/{id}/deny                          -> any JSON
 * - PUT    /api/absence/requests/{id}/lock                          -> any JSON
 * - PUT    /api/absence/requests/{id}/unlock                        -> any JSON
 * - DELETE /api/absence/requests/{id}                               -> any JSON
 * - GET    /api/absence/admin/requestsForDay?orgId=&date=           -> AdminAbsenceRequestsForDay
 * - GET    /api/absence/admin/approvals?orgId=&date=                -> List<AbsenceRequestBFF>
 * - GET    /api/absence/admin/fillCounts?orgId=&startDate=&endDate= -> List<FillCount>
 * - GET    /api/absence/accountingCodes?date=&orgId=&codes=         -> List<AccountingCode>
 */
interface AbsenceAPI {
    @GET("/api/absence/requests/{absenceRequestId}")
    fun getAbsenceRequestById(@Path("absenceRequestId") absenceRequestId: Int): Single<AbsenceRequestBFF>

    @GET("/api/absence/requests/{absenceRequestId}/approvers")
    fun getApprovers(@Path("absenceRequestId") absenceRequestId: Int): Single<List<Approver>>

    @GET("/api/absence/workers/{workerId}")
    fun getWorker(@Path("workerId") workerId: Int): Single<Worker>

    @GET("/api/absence/workers")
    fun getWorkers(@Query("lastName") lastName: String?): Single<List<Worker>>

    @POST("/api/absence/requests")
    fun createAbsence(@Body request: CreateAbsenceRequest): Single<AbsenceRequestBFF>

    @PUT("/api/absence/requests")
    fun editAbsence(@Body request: CreateAbsenceRequest): Single<AbsenceRequestBFF>

    @GET("/api/absence/createAbsenceData")
    fun getCreateAbsenceInitializationData(
        @Query("orgId") orgId: String?,
        @Query("workerId") workerId: Int,
        @Query("isManager") isManager: Boolean,
        @Query("institutionId") institutionId: Int
    ): Single<CreateAbsenceData>

    @GET("/api/absence/requests/{absenceRequestId}/substitutes")
    fun getSubstitutesForAbsenceRequest(
        @Path("absenceRequestId") absenceRequestId: String,
        @Query("searchText") searchText: String?,
        @Query("returnOnlyAvailable") returnOnlyAvailable: Boolean,
        @Query("limit") limit: Int
    ): Single<List<Substitute>>

    @POST("/api/absence/requests/{absenceRequestId}/substitute")
    fun assignSubstitute(
        @Path("absenceRequestId") absenceRequestId: String,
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

    @PUT("/api/absence/requests/{id}/approve")
    fun approveAbsenceRequest(@Path("id") id: String): Single<Response<Any>>

    @PUT("/api/absence/requests/{id}/deny")
    fun denyAbsenceRequest(@Path("id") id: String): Single<Response<Any>>

    @PUT("/api/absence/requests/{id}/lock")
    fun lockAbsenceRequest(@Path("id") id: String): Single<Any>

    @PUT("/api/absence/requests/{id}/unlock")
    fun unlockAbsenceRequest(@Path("id") id: Int): Single<Any>

    @DELETE("/api/absence/requests/{id}")
    fun deleteAbsenceRequest(@Path("id") id: Int): Single<Response<Any>>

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

    @GET("/api/absence/accountingCodes")
    fun getAccountingCodes(
        @Query("date") date: String?,
        @Query("orgId") orgId: String?,
        @Query("codes") codes: String?
    ): Single<List<AccountingCode>>
}
