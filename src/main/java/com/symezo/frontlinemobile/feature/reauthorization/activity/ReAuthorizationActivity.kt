/*
 * Shows a screen where the user either retries the bearer token refresh or signs out and goes to
 * login. Tapping try-again shows the progress bar, disables the try-again text and starts the
 * refresh with this activity as the listener. The outcome comes back through
 * onRefreshTokenSuccess, which hides the progress bar and loads home, or onRefreshTokenFailure,
 * which restores the views and shows an error alert.
 */
package com.symezo.frontlinemobile.feature.reauthorization.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.reauthorization.interfaces.IRefreshAccessTokenListener
import com.symezo.frontlinemobile.util.UiUtils

class ReAuthorizationActivity : BaseActivity(), IRefreshAccessTokenListener, View.OnClickListener{

    private lateinit var btnSignIn: Button
    private lateinit var tvTryAgain: TextView
    private lateinit var progressBar : ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reauthorization)
        supportActionBar?.hide()
        initializeUI()
    }

    private fun initializeUI() {
        tvTryAgain = findViewById(R.id.re_auth_tv_try_again)
        btnSignIn = findViewById(R.id.re_auth_btn_sign_in)
        progressBar = findViewById(R.id.re_auth_progress_bar)

        tvTryAgain.setOnClickListener(this)
        btnSignIn.setOnClickListener(this)
    }

    /**
     * A null view or any other id falls through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.re_auth_tv_try_again -> {
                setVisibility(View.VISIBLE)
                // Only the try-again text is disabled during a refresh, so a second tap can't
                // start another one; the sign-in button stays enabled.
                enableDisableViews(false)
                // The result is reported to this activity through onRefreshTokenSuccess or
                // onRefreshTokenFailure.
                sessionManagerService.refreshBearerTokenAndStartSession(this)
            }
            R.id.re_auth_btn_sign_in -> {
                // The session is logged out before login starts; finish then removes this screen
                // so back doesn't return to it.
                sessionManagerService.logOut()
                startActivity(LoginActivity.createIntent(this))
                finish()
            }
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.re_authorization_tracking_screen_name)
    }

    override fun onRefreshTokenSuccess() {
        setVisibility(View.GONE)
        loadHome()
    }

    override fun onRefreshTokenFailure(error: Throwable) {
        // When isActive() is false, the failure is dropped with no UI change or dialog, so nothing
        // is drawn on a screen that is no longer in use.
        if (isActive()) {
            setVisibility(View.GONE)
            enableDisableViews(true)
            UiUtils.showAlertDialog(this, getString(R.string.error), getString(R.string.refresh_failed), getString(R.string.okay), "")
        }
    }

    private fun setVisibility(visibility: Int) {
        progressBar.visibility = visibility
    }

    private fun enableDisableViews(enable: Boolean) {
        tvTryAgain.isEnabled = enable
    }


    companion object {
        fun createIntent(context: Context) : Intent {
            // NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes
            // its only activity.
            return  Intent(context, ReAuthorizationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
