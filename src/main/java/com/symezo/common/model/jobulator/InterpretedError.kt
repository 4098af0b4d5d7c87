/*
 * Maps each known failure to a string resource and a flag saying whether it should log the user
 * out. getErrorText picks the text to show in this order: the resource string; then, only if that
 * resource is missing, the message from a JobulatorThrowable built from the throwable; then the
 * throwable's localized message; and finally the generic error string.
 */
package com.symezo.common.model.jobulator

import android.content.res.Resources
import com.symezo.common.R
import java.io.IOException

enum class InterpretedError(
    val stringResourceId: Int,
    val shouldLogOut: Boolean
) {
    GENERIC(R.string.error_generic, shouldLogOut = false),
    COULD_NOT_CONNECT(R.string.error_could_not_connect, shouldLogOut = false),

    /**
     * Only UNAUTHORIZED, SUBSCRIPTION_EXPIRED and UNSUPPORTED_VERSION set shouldLogOut to true.
     */
    UNAUTHORIZED(R.string.error_unauthorized, shouldLogOut = true),

    FORBIDDEN(R.string.error_forbidden, shouldLogOut = false),
    TOO_MANY_REQUESTS(R.string.error_too_many_requests, shouldLogOut = false),
    INTERNAL_SERVER_ERROR(R.string.error_internal_server, shouldLogOut = false),

    GET_ACTIVATION_CODE_FAILED(R.string.error_getting_activation_code, shouldLogOut = false),
    DEVICE_UPDATE_FAILED(R.string.error_device_update, shouldLogOut = false),

    SUBSCRIPTION_EXPIRED(R.string.error_subscription_expired, shouldLogOut = true),

    DELAY(R.string.error_delay, shouldLogOut = false),
    MAINTENANCE(R.string.error_maintenance, shouldLogOut = false),
    UNSUPPORTED_VERSION(R.string.error_unsupported_version, shouldLogOut = true),
    STALE_JOB(R.string.error_stale_job, shouldLogOut = false),

    ASSIGN_FAILED(R.string.error_assign_failed, shouldLogOut = false),
    REJECT_FAILED(R.string.error_reject_failed, shouldLogOut = false)
    ;

    @Throws(IOException::class)
    fun getErrorText(resources: Resources, originalThrowable: Throwable): String {
        val originalMessage = try {
            resources.getString(stringResourceId)
        } catch (e: Resources.NotFoundException) {
            // This is null when fromThrowable returns null or when the error has no message, so
            // the fallback below is used.
            JobulatorThrowable.fromThrowable(originalThrowable)?.error?.message
        }
        // Fall back to the throwable's own message, then to the generic error text
        val message = if (originalMessage.isNullOrBlank()) originalThrowable.localizedMessage else originalMessage
        return if (message.isNullOrBlank()) resources.getString(R.string.error_generic) else message
    }
}
