/*
 * Shows a full-screen login error chosen by the ErrorType in the launching intent, with a title,
 * description, icon, info box and try-again button picked per type. onCreate checks that the
 * inflated layout holds every required view, reads the intent extras, then sets up the action bar
 * and the content in that order, because both depend on the error type read from the extras. Back
 * presses, including the action bar home item, either log the user out and restart LoginActivity
 * or fall back to the base behaviour, depending on the logOutOnBack extra. The try-again button
 * always returns to a fresh LoginActivity.
 */
package com.symezo.frontlinemobile.feature.login.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.util.getSerializableCompat
import errors.ErrorType
import themes.resolveThemeValue

open class LoginErrorActivity : BaseActivity() {
    private lateinit var tryAgainBtn: Button
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var infoText: TextView
    lateinit var infoBox: View
    private lateinit var errorLogo: ImageView
    private lateinit var jobulatorLink: TextView
    /**
     * Stays the general error when the intent has no extras or no usable errorType; later it
     * decides the up arrow, the content and whether try-again is shown.
     */
    private var errorType = ErrorType.LOAD_LOGIN_GENERAL_ERROR
    /**
     * Set from the logOutOnBack extra; when true, leaving this screen ends the session instead of
     * simply going back.
     */
    private var logOutOnBack = false

    override fun getScreenName(): String {
        return getString(R.string.login_error_activity_tracking_screen_name)
    }

    /**
     * Handles both the system back and, through onOptionsItemSelected, the action bar home item.
     */
    override fun onBackButtonPressed() {
        if (logOutOnBack) {
            // report the log out event
            analyticsService.logStringEvent(resources, R.string.event_log_out)

            // The logout runs before this screen finishes and LoginActivity starts, so the login
            // screen opens after the session has been cleared.
            sessionManagerService.logOut()
            finish()
            startActivity(LoginActivity.createIntent(this))
        } else {
            super.onBackButtonPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so that the root can be checked and cast before it becomes the
        // content view.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_error_login, null, false)
        // region ViewBindingCode
        if (ViewBindings.findChildViewById<RelativeLayout>(
                view,
                R.id.bottom_half_layout
            ) == null
        ) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
            R.id.bottom_half_layout
        ))
        // Each check throws a NullPointerException naming the missing resource ID, so a layout
        // without one of these views fails here with a clear message rather than later in a
        // setText or setOnClickListener call.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.error_description) == null)
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.error_description
                )
            )
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.error_logo) == null)
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.error_logo
                )
            )
        if (ViewBindings.findChildViewById<TextView>(view, R.id.error_title) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.error_title
                )
            )
        }
        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.info_box) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.info_box
                )
            )
        }
        if (ViewBindings.findChildViewById<TextView>(view, R.id.info_circle) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.info_circle
                )
            )
        }
        if (ViewBindings.findChildViewById<TextView>(view, R.id.info_text) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.info_text
                )
            )
        }
        if (ViewBindings.findChildViewById<TextView>(
                view,
                R.id.jobulator_link
            ) == null
        ) throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
            R.id.jobulator_link
        ))
        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.top_half_layout) == null) throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(R.id.top_half_layout))
        val tryAgainButton = ViewBindings.findChildViewById<Button>(view, R.id.try_again_btn)
        if (tryAgainButton == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.try_again_btn))
        }
        // The layout root must be a LinearLayout; any other root type throws a ClassCastException
        // here.
        val rootLayout: LinearLayout = view as LinearLayout
        // endregion ViewBindingCode
        setContentView(rootLayout)
        // Looked up again after setContentView; the checks above ensure each of these lookups
        // finds its view.
        errorTitle = findViewById(R.id.error_title)
        errorDescription = findViewById(R.id.error_description)
        infoText = findViewById(R.id.info_text)
        tryAgainBtn = findViewById(R.id.try_again_btn)
        infoBox = findViewById(R.id.info_box)
        errorLogo = findViewById(R.id.error_logo)
        jobulatorLink = findViewById(R.id.jobulator_link)

        // Read before the action bar and content setup below, which both branch on errorType. If
        // the extras exist but lack an ErrorType under this key, the general error is used.
        intent.extras?.let { bundle ->
            errorType =
                bundle.getSerializableCompat("errorType", ErrorType::class.java) as? ErrorType
                    ?: ErrorType.LOAD_LOGIN_GENERAL_ERROR
            logOutOnBack = bundle.getBoolean("logOutOnBack", false)
        }
        supportActionBar?.let {
            it.setTitle("")
            // turn off the action bar elevation
            it.setElevation(0f)
            // Only the general error leaves the up arrow off at this point; some cases in the when
            // below change it again, such as force upgrade and offline turning it off.
            if(ErrorType.LOAD_LOGIN_GENERAL_ERROR != errorType){
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
            }
        }
        // Opens a new LoginActivity and closes this screen, whatever the error type.
        tryAgainButton.setOnClickListener {
            val intent = Intent(this@LoginErrorActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
        // setup content
        var textRes = R.string.error_no_permission
        // Defaults kept by any error type that the when does not list: no-permission text with the
        // contact-admin info, plus the uh-oh title and icon. A null infoTextRes later hides the
        // info box.
        var infoTextRes: Int? = R.string.error_info_contact_admin
        var titleRes = R.string.uh_oh
        // The icon comes from a theme attribute, so it follows the active theme; the cases below
        // swap the attribute, not a fixed drawable.
        var uhohIconRes = resolveThemeValue(theme, R.attr.uhohIcon, true).resourceId

        // Hidden by default; only the not-part-of-the-pilot case shows it.
        jobulatorLink.visibility = View.GONE
        // Example: ROLE_ADMIN_TRUE gives the not-granted-access description, the
        // not-available-for-admins info, and the default title and icon. It also keeps the up
        // arrow, since it is not the general error.
        when (errorType) {
            ErrorType.AUTH_FAILED -> {
                textRes = R.string.error_no_supported_roles
                infoTextRes = R.string.error_info_contact_admin
            }
            ErrorType.ROLE_START_ASSESSMENTS_FALSE, ErrorType.ROLE_ACCESS_NOT_GRANTED -> {
                textRes = R.string.error_not_granted_access
                infoTextRes = R.string.error_info_contact_admin
            }
            ErrorType.ROLE_SPECIAL_EDUCATION_ENABLED_FALSE, ErrorType.ROLE_REQUIRES_SUPPORT_PHONE_EMPTY, ErrorType.ROLE_ASSESSMENT_INTEGRATION_SUPPORTED_FALSE, ErrorType.ROLE_IS_ADMIN_OR_ISSUBSTITUTEADMIN_FALSE -> {
                textRes = R.string.error_not_granted_access
                infoTextRes = R.string.error_info_not_available_for_user
            }
            ErrorType.ROLE_ADMIN_TRUE -> {
                textRes = R.string.error_not_granted_access
                infoTextRes = R.string.error_info_not_available_for_admins
            }
            ErrorType.ROLE_IS_ADMIN_OR_ISSUBSTITUTEADMIN_TRUE -> {
                textRes = R.string.error_not_granted_access
                infoTextRes = R.string.error_info_not_available_for_subs
            }
            // Force upgrade replaces title, text and icon, hides the info box, and removes the up
            // arrow enabled above.
            ErrorType.APP_FORCE_UPGRADE -> {
                textRes = R.string.app_force_upgrade
                titleRes = R.string.app_force_upgrade_title
                uhohIconRes = resolveThemeValue(theme, R.attr.upgradeIcon, true).resourceId
                infoTextRes = null

                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setHomeButtonEnabled(false)

            }
            ErrorType.APP_SCHEDULED_MAINTENANCE -> {
                textRes = R.string.app_scheduled_maintenance_message
                titleRes = R.string.app_scheduled_maintenance
                uhohIconRes = resolveThemeValue(theme, R.attr.scheduledMaintenanceIcon, true).resourceId
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setHomeButtonEnabled(true)
                infoTextRes = null
            }
            // Offline replaces title, text and icon, hides the info box and the up arrow, and
            // shows the try-again button with the try-again label.
            ErrorType.NETWORK_OFFLINE -> {
                textRes = R.string.lost_connection_desc
                titleRes = R.string.lost_connection
                uhohIconRes = resolveThemeValue(theme, R.attr.offlineIcon, true).resourceId
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                supportActionBar?.setHomeButtonEnabled(false)
                infoTextRes = null

                // enable and update button text for offline
                tryAgainBtn.setText(R.string.try_again)
                tryAgainBtn.visibility = View.VISIBLE
            }
            ErrorType.ERROR_WEB_VIEW_ERROR -> {
                textRes = R.string.something_went_wrong_try_again
                infoTextRes = R.string.please_wait_few_a_minutes
            }
            ErrorType.LOAD_LOGIN_GENERAL_ERROR -> {
                textRes = R.string.something_went_wrong_try_again
                infoTextRes = null
            }
            ErrorType.ERROR_NOT_PART_OF_THE_PILOT -> {
                textRes = R.string.jobulator_not_available_title
                infoTextRes = R.string.jobulator_not_available_info
                jobulatorLink.visibility = View.VISIBLE
                jobulatorLink.setText(R.string.learn_about_jobulator)
                // Only this case makes the info box clickable.
                infoBox.setOnClickListener { onAppInfoBlockClickedNavigtionCode() }
            }
            else -> {
            }
        }
        // Example: APP_SCHEDULED_MAINTENANCE sets infoTextRes to null, so the info box is gone and
        // only the title, description and icon remain.
        if (infoTextRes == null) {
            infoBox.visibility = View.GONE
        } else {
            infoText.setText(infoTextRes)
        }
        // Runs after the when, so the general error offers a retry. That includes the fallback
        // used when no errorType was passed.
        if (ErrorType.LOAD_LOGIN_GENERAL_ERROR == errorType) {
            tryAgainBtn.visibility = View.VISIBLE
        }
        errorDescription.setText(textRes)
        errorTitle.setText(titleRes)
        errorLogo.setImageDrawable(getDrawable(uhohIconRes))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the same back logic, so logOutOnBack applies to it too.
        if (item.itemId == android.R.id.home) {
            onBackButtonPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The info box of the not-part-of-the-pilot error opens the job board in a browser, or says
     * that no browser can open it.
     */
    private fun onAppInfoBlockClickedNavigtionCode() {
        val validateWebsite = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.jobboard.example"))
        if (resolveActivity(validateWebsite)) {
            startActivity(validateWebsite)
        } else {
            AppToast.showResourceToast(this, R.string.browser_inaccessible, Toast.LENGTH_LONG)
        }
    }

    companion object {
        const val DEFAULT_INT = 0
        /**
         * These keys match the literal strings read in onCreate, so a launching intent can use
         * them to set the extras.
         */
        const val ERROR_TYPE = "errorType"
        const val LOG_OUT_ON_BACK = "logOutOnBack"
    }
}
