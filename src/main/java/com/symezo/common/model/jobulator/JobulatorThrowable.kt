/*
 * Turns a failed network call into an InterpretedError, reading the server's JSON error body for a
 * more specific code. handleThrowable picks a fallback from the HTTP status, then calls
 * fromThrowable, which uses Gson to parse the error body into this class's error and correlationId
 * fields. A code found in the body overrides the status value, either by exact enum name or
 * through a small translation table.
 */
package com.symezo.common.model.jobulator

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import retrofit2.HttpException

class JobulatorThrowable : Throwable() {

    /**
     * Filled by Gson from the body's error object; its code drives the override in
     * handleThrowable.
     */
    var error: SecondLayerError? = null
    var correlationId = ""

    companion object {
        @Throws(IOException::class)
        fun handleThrowable(t: Throwable): InterpretedError {
            var returnError = InterpretedError.GENERIC
            // Anything that is not an HTTP error response falls to the else branch and becomes
            // COULD_NOT_CONNECT.
            if (t is HttpException) {
                // A 404 counts as unreachable, and its body is never read.
                if (t.code() == 404) {
                    returnError = InterpretedError.COULD_NOT_CONNECT
                } else {
                    // The status only sets a fallback: for example, a 429 whose body has no error
                    // code stays TOO_MANY_REQUESTS.
                    returnError = when (t.code()) {
                        401 -> InterpretedError.UNAUTHORIZED
                        403 -> InterpretedError.FORBIDDEN
                        429 -> InterpretedError.TOO_MANY_REQUESTS
                        else -> InterpretedError.GENERIC
                    }
                    // This is null when there is no error body or its JSON is malformed, so the
                    // status value stands.
                    val body = fromThrowable(t)
                    body?.error?.code?.let {
                        @Suppress("LocalVariableName")
                        try {
                            // valueOf throws IllegalArgumentException when no enum constant has
                            // exactly this name, which sends control to the translation table
                            // below.
                            returnError = InterpretedError.valueOf(it)
                        } catch (ex: IllegalArgumentException) {
                            // Server codes that have no InterpretedError of the same name
                            val BAD_DATA = "BAD_DATA"
                            val BAD_USER = "BAD_USER"
                            val NOT_ACCEPTABLE = "NOT_ACCEPTABLE"
                            val UNEXPECTED_RESPONSE = "UNEXPECTED_RESPONSE"
                            val STALE_JOB = "FILLED_JOB"
                            val BAD_PIN = "BAD_PIN"
                            // The server code FILLED_JOB becomes STALE_JOB, and codes outside this
                            // table leave the status-based value unchanged.
                            returnError = when (it) {
                                STALE_JOB -> InterpretedError.STALE_JOB
                                NOT_ACCEPTABLE,
                                BAD_DATA -> InterpretedError.INTERNAL_SERVER_ERROR
                                UNEXPECTED_RESPONSE -> InterpretedError.GENERIC
                                BAD_USER -> InterpretedError.UNAUTHORIZED
                                BAD_PIN -> InterpretedError.UNAUTHORIZED
                                else -> returnError
                            }
                        }
                    }
                }
            } else {
                returnError = InterpretedError.COULD_NOT_CONNECT
            }
            return returnError

        }

        @Throws(IOException::class)
        fun fromThrowable(t: Throwable): JobulatorThrowable? {
            // An IOException raised while reading the body propagates to callers, as @Throws
            // declares.
            val response = (t as HttpException).response()?.errorBody()
            var jobulatorError: JobulatorThrowable? = null
            if (response != null) {
                try {
                    jobulatorError = Gson().fromJson(
                        response.string(),
                        JobulatorThrowable::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    // malformed error body: no details available
                }
            }
            return jobulatorError
        }
    }
}
