/*
 * Builds common views into a parent layout and checks connectivity. The two view builders each
 * create either a loading spinner or an error view, style it and add it to the given parent with
 * the caller's layout params. Nothing here removes them again.
 */
package com.symezo.frontlinemobile.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.ErrorView

object GeneralApplicationHelper {

    fun addProgressBar(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        val progressBar = ProgressBar(
            parent.context,
            null,
            R.attr.progressBarStyle
        )
        progressBar.id = View.generateViewId()
        progressBar.isIndeterminate = true
        progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_IN
        // The tint is resolved from the parent's theme once, at creation time.
        progressBar.indeterminateTintList = ColorStateList.valueOf(FLThemeUtils.resolveColor(parent.context.theme, R.attr.primaryTitleText))
        progressBar.contentDescription = parent.context.getString(R.string.loading_accessibility_description)
        parent.addView(progressBar, params)
    }

    fun addErrorView(parent: ViewGroup, params: ViewGroup.LayoutParams, reloadClickListener: () -> Unit) {
        val errorView = ErrorView(parent.context)
        errorView.hideSecondLine()
        with(FLViewUtils) { errorView.clickWithDebounce { reloadClickListener() } }
        parent.addView(errorView, params)
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // This reports only that an active network is connected, not that the internet is
        // reachable, and no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
