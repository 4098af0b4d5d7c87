/*
 * Error callback for the diagnostics upload: shows a failure toast, then passes the throwable to
 * the crash-reporting service.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R

class SendFailureHandler(private val activity: DiagnosticsActivity) : (Throwable) -> Unit {
    override fun invoke(result: Throwable) {
        AppToast.showResourceToast(activity, R.string.diagnostics_failed_to_send, Toast.LENGTH_LONG)
        activity.crashReportingService.recordException(result)
    }
}
