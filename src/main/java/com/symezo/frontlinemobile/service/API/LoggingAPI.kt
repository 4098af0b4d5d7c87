package com.symezo.frontlinemobile.service.API

import reactive.RxCompletable

import http.Body
import http.Header
import http.POST
import http.Query

interface LoggingAPI {
    /**
     * Both overloads post to the same endpoint, and the compiler picks one by the body's static
     * type.
     */
    @POST("/api/logging/logToServer")
    fun logToServer(
        @Header("platform") platform: String,
        @Body request: LogToServerRequest,
        @Query("logLevel") logLevel: String
    ): RxCompletable

    /**
     * Logs the details of an involuntary logout.
     */
    @POST("/api/logging/logToServer")
    fun logToServer(
        @Header("platform") platform: String,
        @Body request: InvoluntaryLogoutRequest,
        @Query("logLevel") logLevel: String
    ): RxCompletable

    /**
     * Unlike logToServer, this sends no platform header or log level.
     */
    @POST("/api/logging/logDiagnosticToSlack")
    fun logDiagnosticsToSlack(
        @Body request: DiagnosticsRequest
    ): RxCompletable

    companion object {
        const val TAG = "LoggingAPI"
    }
}
