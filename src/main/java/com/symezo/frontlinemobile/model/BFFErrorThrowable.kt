/*
 * An IOException that carries a structured backend error, plus helpers that turn HTTP responses
 * and arbitrary throwables into one. convertToBFFThrowable reads an OkHttp response body and
 * parses it with Gson into this same class. It falls back to a generic instance when the body is
 * missing, cannot be read or is not JSON, and always records the HTTP status code. getErrorDetail
 * turns any throwable into a fresh generic instance whose errorDetail is "inputData|details".
 * getBFFErrorString maps known status codes to localized strings.
 */
package com.symezo.frontlinemobile.model

import android.content.res.Resources
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.CrashReportingService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import okhttp3.Response
import retrofit2.HttpException

class BFFErrorThrowable(
    var mobileErrorStatusCode: Int?,
    override var message: String?,
    var details: String?,
    var requestId: String?,
    var errorDetail: String?,
    val errorField: ErrorField? = null) : IOException() {

    /**
     * Variable holds the error responseCode
     */
    var responseCode : Int? = null

    /**
     * A null status is treated as 1, which falls to the else branch. For example, 101 gives the
     * cutoff string, while 7 gives message, else details, else oopsString.
     */
    fun getBFFErrorString(resources: Resources) = when(this.mobileErrorStatusCode ?: 1 ) {
            101 ->  resources.getString(R.string.absence_cutoff_error)
            200 -> resources.getString(R.string.unnaproved_network)
            201 -> resources.getString(R.string.internal_error)
        else -> {
            this.message ?: this.details ?: oopsString
        }
    }


    companion object {
        const val oopsString = "Oops, something went wrong"

        /**
         * Fills throwable from cause. details is taken from the first non-blank of errorDetail,
         * message and details, and requestId is copied. The result's errorDetail is input and
         * details joined by "|". For example, input "load" with a cause whose only message is
         * "Timeout" gives "load|Timeout". Every catch still writes errorDetail before returning.
         */
        private fun getError(inputData: String, cause: BFFErrorThrowable, throwable: BFFErrorThrowable): BFFErrorThrowable {
            var details = ""
            try {
                details = cause.errorDetail ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                throwable.errorDetail = "$inputData|$details"
                return throwable
            }
            try {
                if(details.isBlank())
                    details = cause.message ?: ""
                if(details.isBlank())
                    details = cause.details ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                throwable.errorDetail = "$inputData|$details"
                return throwable
            }
            try {
                throwable.requestId = cause.requestId
            } catch (e: Exception) {
                e.printStackTrace()
            }
            throwable.errorDetail = "$inputData|$details"

            return throwable
        }

        fun convertToBFFThrowable(response: Response, crashReportingService: CrashReportingService): BFFErrorThrowable {
            val gson = Gson()
            val request = response.request
            val body = response.body
            var throwable: BFFErrorThrowable

            // With no body, a generic instance with status 1 is used.
            if(body == null)
                throwable = BFFErrorThrowable(1,oopsString,oopsString,"12348", "")
            else {
                var responseStr = ""
                try {
                    // An OkHttp body can be read only once, so its text is kept in responseStr for
                    // the error message below.
                    responseStr = body.bytes().toString(Charsets.UTF_8)
                    try {
                        // Gson yields null for an empty body, which is handled by the generic
                        // branch.
                        val errorDto: BFFErrorThrowable? = gson.fromJson(responseStr, BFFErrorThrowable::class.java)
                        if (errorDto != null) {
                            // The error is rebuilt through the constructor so that a missing
                            // status becomes 1. responseCode is not taken from the JSON.
                            throwable = BFFErrorThrowable(errorDto.mobileErrorStatusCode ?: 1 , errorDto.message,
                                errorDto.details, errorDto.requestId, errorDto.errorDetail, errorDto.errorField
                            )
                        } else {
                            throwable = BFFErrorThrowable(1,oopsString,oopsString,"12345", "")
                        }
                    } catch (ex: JsonSyntaxException) {
                        // For invalid JSON, the URL and raw body text go into both the Crashlytics
                        // record and the details field.
                        val errorMessage = StringBuffer("Request to url: ")
                                .append(request.url)
                                .append(" returned response which could not be parsed as JSON: ")
                                .append(responseStr)
                        FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage.toString()))
                        throwable = BFFErrorThrowable(1,oopsString,errorMessage.toString(),"12346", "")
                    }
                } catch (ex: IOException) {
                    val errorMessage = StringBuffer("Request to url: ")
                            .append(request.url)
                            .append(" returned response which could not be converted to a string: ")
                            .append(body)
                    FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage.toString()))
                    throwable = BFFErrorThrowable(1,oopsString,errorMessage.toString(),"12347", "")
                }
            }
            // This runs on every path, so callers always get the HTTP status.
            throwable.responseCode = response.code
            return throwable
        }

        @JvmStatic
        fun getErrorDetail(inputData: String, throwable: Throwable) : BFFErrorThrowable {
            // Fallback result, with status 1, oopsString for message and details, and requestId
            // "-1".
            val genericErrorObj = BFFErrorThrowable(1,oopsString,oopsString, "-1", "")

            when(throwable) {
                is HttpException -> {
                    // The error body text is read into the detail; a missing response or body
                    // gives "".
                    val details = throwable.response()?.errorBody()?.string() ?: ""
                    genericErrorObj.errorDetail = "$inputData|$details"
                }
                else -> {
                    // A wrapped BFFErrorThrowable cause is checked before the throwable itself.
                    // Either way the returned object is the new generic instance, never the
                    // original.
                    val cause = throwable.cause
                    if(cause is BFFErrorThrowable) {
                        return getError(inputData, cause, genericErrorObj)
                    } else if (throwable is BFFErrorThrowable) {
                        return getError(inputData, throwable, genericErrorObj)
                    } else if (throwable is IOException) {
                        // For a plain IOException, message becomes inputData and errorDetail stays
                        // "". Any other throwable returns the fallback unchanged.
                        genericErrorObj.message = inputData
                    }
                }
            }
            return genericErrorObj
        }
    }
}
