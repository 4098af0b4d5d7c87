/*
 * Error callback of the reset request: hides the progress bar, then shows the throwable's
 * localized message as a registration error.
 */
package com.symezo.frontlinemobile.feature.settings.activity

class ResetFailureHandler(private val activity: DiagnosticsActivity) : (Throwable) -> Unit {
    override fun invoke(result: Throwable) {
        // Always clean up UI
        activity.hideProgressBar()
        activity.showRegistrationError(result.localizedMessage)
    }

}
