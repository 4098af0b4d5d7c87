/*
 * A Function adapter whose behaviour is picked by an integer position. The target's type must
 * match that position, because every branch casts it unchecked, and a mismatch throws
 * ClassCastException. Positions 0 and 1 handle a failed GetStatus call on a BaseActivity or a
 * SplashActivity by showing the login error with log metadata. Position 2 applies a stored lambda
 * and returns its list. Position 3 passes the throwable to an ErrorListener. Any other position
 * hands it to TokenManager. Only position 2 returns a value; every other path returns null.
 */
package com.symezo.frontlinemobile.activity

import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.token.manager.TokenManager
import app.ui.picker.ProgressDialogFragment
import java8.util.function.Function
import listener.ErrorListener

class ErrorHandlingFunction(
    private val target: Any,
    private val target_handle_error_position: Int
) : Function<Any, Any?> {
    override fun apply(it: Any): Any? {
        when (target_handle_error_position) {
            0 -> {
                val activity = target as BaseActivity
                val throwable = it as Throwable
                // The dialog is dismissed only while the activity is active, before the error UI
                // is shown.
                if (activity.progressDialogFragment is ProgressDialogFragment && activity.isActive) {
                    activity.dismissProgressDialog()
                }
                val errorDetail =
                    BFFErrorThrowable.getErrorDetail("BaseActivity|GetStatus API Failed", throwable)
                // A missing request id is logged as an empty string rather than null.
                activity.getStatusHelper.showLoginError(
                    activity,
                    errorDetail.errorDetail,
                    LogMetaData(
                        errorDetail.requestId ?: "",
                        "callGetStatusApi",
                        BaseActivity::class.java.simpleName
                    )
                )
                // The pending flag is cleared only after the error has been shown.
                activity.statusRequestPending = false
            }
            1 -> {
                val throwable = it as Throwable
                val activity = target as SplashActivity
                val errorDetail =
                    BFFErrorThrowable.getErrorDetail("SplashActivity|GetStatus API Failed", throwable)
                activity.getStatusHelper.showLoginError(
                    activity,
                    errorDetail.errorDetail,
                    LogMetaData(
                        errorDetail.requestId ?: "",
                        "callGetStatusApi",
                        SplashActivity::class.java.simpleName
                    )
                )
                // Unlike position 0, the splash screen is finished after showing the error.
                activity.finish()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val rowList = target as (Any) -> List<Any>
                // This is the only branch whose result reaches the caller.
                return rowList(it)
            }
            3 -> {
                val throwable = it as Throwable
                val listener = target as ErrorListener
                listener.onError(throwable)
            }
            else -> {
                val throwable = it as Throwable
                val tokenManager = target as TokenManager
                tokenManager.handleError(throwable)
            }
        }
        return null
    }
}
