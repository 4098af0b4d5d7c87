/*
 * Shows the offline error dialog and keeps isOfflineErrorScreenOnTop true from onCreate until
 * onDestroy. DeferredActivityAction reads that flag to restart from splash once the network is
 * back.
 */
package com.symezo.frontlinemobile.activity

import android.os.Bundle
import com.symezo.frontlinemobile.R
import app.ui.picker.ErrorOfflineDialogFragment

class ErrorOfflineActivity : BaseActivity() {
    override fun getScreenName(): String = getString(R.string.offline_error_tracking_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOfflineErrorScreenOnTop = true
        ErrorOfflineDialogFragment().show(supportFragmentManager, "OFFLINE_ERROR_FRAGMENT")
    }

    override fun onDestroy() {
        super.onDestroy()
        isOfflineErrorScreenOnTop = false
    }

}
