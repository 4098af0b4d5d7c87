/*
 * Sends client logs and diagnostics to the server as Completables that finish without a value.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface LoggingAPI {
    /**
     * Overloaded with the next method on the same endpoint; Kotlin picks one by the body type, and
     * the log level travels as a query parameter.
     */
    @POST("/api/logging/logToServer")
    fun logToServer(
        @Header("platform") platform: String,
        @Body request: LogToServerRequest,
        @Query("logLevel") logLevel: String
    ): Completable

    /**
     * Logs the details of an involuntary logout.
     */
    @POST("/api/logging/logToServer")
    fun logToServer(
        @Header("platform") platform: String,
        @Body request: InvoluntaryLogoutRequest,
        @Query("logLevel") logLevel: String
    ): Completable

    @POST("/api/logging/logDiagnosticToSlack")
    fun logDiagnosticsToSlack(
        @Body request: DiagnosticsRequest
    ): Completable

    companion object {
        const val TAG = "LoggingAPI"
    }
}
