/*
 * Handles a failed login step as the exceptionally callback of a future. Step 0 covers getting the
 * access token from the auth code, and any other step covers the status fetch. Each case tells
 * LoginActivity that the login failed, then logs an error through its getStatusHelper.
 */
package com.symezo.frontlinemobile.feature.login.activity

import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import java8.util.function.Function

public class LoginFailureHandler(private val activity: LoginActivity,
                                 private val step: Int):
    Function<Throwable?, Void?> {
    override fun apply(e: Throwable?): Void? {
        var statusCode: Int? = null
        when(step) {
            0 -> {
                activity.handleLoginFailure()
                var errorMsg: String? = null
                // A failure while reading the error is only printed, so the log call below still
                // runs with whatever was read.
                try {
                    if (e is BFFErrorThrowable) {
                        errorMsg = e.getBFFErrorString(activity.resources)
                        statusCode = e.mobileErrorStatusCode
                    } else {
                        errorMsg = e?.message
                    }
                } catch(e1: Exception) {
                    e1.printStackTrace()
                }
                // errorMsg and statusCode are appended directly, so a missing one appears as the
                // text null.
                activity.getStatusHelper.logError("LoginActivity|AccessToken using AuthCode failed|$errorMsg$statusCode",
                    LogMetaData("", "callGetStatus", "LoginActivity")
                )
            }
            else -> {
                activity.handleLoginFailure()
                // e must be non-null here; the request ID from the error detail goes into the log
                // metadata, or an empty string when absent.
                val throwMessage = BFFErrorThrowable.Companion.getErrorDetail("LoginActivity|GetStatus failed", e!!)
                activity.getStatusHelper.logError(throwMessage.errorDetail,
                    LogMetaData(throwMessage.requestId ?: "",
                        "callGetStatus",
                        "LoginActivity")
                )
            }
        }
        return null
    }
}
