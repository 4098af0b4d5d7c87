package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.model.Employee
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The people directory.
 *
 * Path: GET /api/employeeCenter/employees?orgId=&applicationUserId=&requestingApplicationUserId=&lastName=
 * -> List<Employee>
 */
interface EmployeeCenterAPI {
    @GET("/api/employeeCenter/employees")
    fun fetchAllEmployees(
        @Query("orgId") orgId: String?,
        @Query("applicationUserId") applicationUserId: String?,
        @Query("requestingApplicationUserId") requestingApplicationUserId: String?,
        @Query("lastName") lastName: String
    ): Single<List<Employee>>

    @GET("/api/employeeCenter/employees")
    fun fetchAllEmployees(
        @Header("authorization") authHeader: String,
        @Query("orgId") orgId: String?,
        @Query("applicationUserId") applicationUserId: String?,
        @Query("requestingApplicationUserId") requestingApplicationUserId: String?,
        @Query("lastName") lastName: String
    ): Single<List<Employee>>
}
