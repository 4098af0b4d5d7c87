/*
 * Runs one login step. Step 0 fetches the status, passing success to SessionReadyHandler and
 * failure to LoginFailureHandler as step 1. Any other step loads the access-code URL in the login
 * web view.
 */
package com.symezo.frontlinemobile.feature.login.activity

public class LoginStepRunnable constructor(private val activity: LoginActivity,
                                           private val step: Int):
    Runnable {
    public override fun run() {
        when(step) {
            0 -> 		activity.getStatusRepository
                .fetchStatus()
                .thenAccept(LoginActivity.SessionReadyHandler(
                    activity))
                .exceptionally(LoginFailureHandler(activity, 1))
            else ->         activity.loginWebView.loadUrl(activity.configService.getAccessCodeUrl())
        }
    }
}
