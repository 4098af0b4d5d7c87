/*
 * Shows a single inbox notification's HTML description in a WebView inside the tab-bar activity,
 * with only the Inbox tab checked. inboxWebView is lateinit, so onViewsResolved must run only
 * after onCreate has assigned it.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import android.os.Bundle
import android.webkit.WebView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseTabBarActivity
import com.symezo.frontlinemobile.model.UserInboxNotification

import org.jetbrains.anko.webView

open class InboxNotificationActivity : BaseTabBarActivity() {
    companion object {
        const val EXTRA_NOTIFICATION = "extraNotification"
    }

    private var notification: UserInboxNotification? = null

    private lateinit var inboxWebView: WebView

    override fun getScreenName(): String {
        return getString(R.string.inbox_notification_activity_tracking_screen_name)
    }

    override fun checkWhichBottomMenuBarTab() {
        menuBar.inboxMenuItem.isChecked = true
        menuBar.homeMenuItem.isChecked = false
        menuBar.settingsMenuItem.isChecked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inboxWebView = webView()
    }

    override fun onViewsResolved() {

        // The !! throws if the activity has no support action bar.
        supportActionBar!!.show()

        intent.extras?.let {

            // When extras exist but hold no notification under this key, the cast to a non-null
            // type throws. When there are no extras at all, nothing loads.
            notification = it[EXTRA_NOTIFICATION] as UserInboxNotification
            notification?.let {
                // The HTML is loaded with empty base and history URLs.
                inboxWebView.loadDataWithBaseURL("", it.description, "text/html", "UTF-8", "")
            }
        }
    }
}
