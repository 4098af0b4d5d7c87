/*
 * Shows one inbox notification's HTML description in a full-screen WebView. onCreate builds the
 * WebView and sets it as the content view. onContentReady then reads the notification from the
 * intent extras and loads its description.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import android.os.Bundle
import android.webkit.WebView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.model.UserInboxNotification
import com.symezo.frontlinemobile.util.getSerializableCompat

class InboxDetailsActivity : BottomNavActivity() {
    lateinit var inboxWebView: WebView
    override fun getScreenName(): String = getString(R.string.inbox_notification_activity_tracking_screen_name)

    override fun onContentReady() {
        supportActionBar?.show()
        intent.extras?.let {
            val notification = it.getSerializableCompat(
                "extraNotification",
                UserInboxNotification::class.java
            ) as? UserInboxNotification
            if (notification != null) {
                // With a null description an empty page loads. With a missing or wrongly typed
                // extra nothing loads.
                inboxWebView.loadDataWithBaseURL("", notification.description ?: "", "text/html", "UTF-8", "")
            }
        }
    }

    override fun clearMenuSelection() {
        menuBar.inboxMenuItem.isChecked = true
        menuBar.homeMenuItem.isChecked = false
        menuBar.settingsMenuItem.isChecked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onContentReady reads this lateinit field, so it must be assigned first.
        inboxWebView = WebView(this)
        setContentView(inboxWebView)
    }
}
