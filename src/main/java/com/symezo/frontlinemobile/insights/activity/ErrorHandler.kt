/*
 * Shows a long toast with a fixed error string on the activity for every throwable passed in, and
 * ignores the throwable itself.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.common.view.AppToast
import android.widget.Toast
import com.symezo.frontlinemobile.R

class ErrorHandler(private val activity: MetricsByMonthActivity) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        AppToast.ToastHelper.showResourceToast(activity, R.string.error_something_went_wrong, Toast.LENGTH_LONG)
    }
}
