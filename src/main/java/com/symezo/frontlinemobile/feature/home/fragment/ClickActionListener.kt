/*
 * One click handler for PgActivityFragment whose behaviour depends on the action code. Code 0
 * shows loading and requests an access token with an UndoCheckOutCallback for the fragment. Every
 * other code flags a refresh on a HomeActivity host and then registers the activity listener.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.view.View
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity

class ClickActionListener(private val fragment: PgActivityFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            when (action) {
                0 -> {
                    showLoading()
                    mTokenManager.requestAccessToken(UndoCheckOutCallback(this))
                }
                else -> {
                    // The flag is set only when the host is a HomeActivity, but
                    // registerActivityListener runs in every case.
                    with(activity) {
                        if (this is HomeActivity)
                            activityRefreshRequested = true
                    }
                    registerActivityListener()
                }
            }
        }
    }
}
