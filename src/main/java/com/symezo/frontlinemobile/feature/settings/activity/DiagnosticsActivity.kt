package com.symezo.frontlinemobile.feature.settings.activity

import javax.inject.Inject
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.service.CrashReportingService
import com.google.firebase.messaging.FirebaseMessaging
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.LoggingService
import java.lang.ref.WeakReference

/**
 * Settings screen with buttons to reset the device registration and send diagnostics, and a way to
 * show registration errors.
 */
class DiagnosticsActivity : BaseActivity() {

    /**
     * The progress bar.
     */
    lateinit var progressBar: FLProgressBar

    lateinit var settingsService: CrashReportingService

    /**
     * Backs the send diagnostics button.
     */
    lateinit var diagnosticsService: LoggingService

    /**
     * Backs the reset registration button.
     */
    lateinit var featureService: JobulatorService

    @Inject
    lateinit var loggingService: LoggingService

    @Inject
    lateinit var crashReportingService: CrashReportingService

    override fun getScreenName(): String {
        return getString(R.string.diagnostics_activity_tracking_screen_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pull the dependencies from the application's component.
        val component = (application as FLApplication).mainComponent
        // These are assigned only after super.onCreate returns, so none of them is set while the
        // superclass's onCreate runs.
        // BaseActivity's fields and this screen's own, through its injector.
        component.inject(this)
        diagnosticsService = component.loggingServiceProvider.get()
        settingsService = component.crashReportingServiceProvider.get()
        featureService = component.jobulatorServiceProvider.get()

        setContentView(R.layout.activity_diagnostics)

        // Configure the action bar.
        supportActionBar?.apply {
            setTitle(R.string.diagnostics)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Reset the device registration when the reset registration button is clicked.
        findViewById<Button>(R.id.reset_registration_button)?.setOnClickListener {
            // Clicks that arrive once the activity is no longer active are ignored; the send
            // diagnostics button has no such check.
            if (isActive()) {
                // The reset request needs this device's push token; a failed token task shows the
                // registration error with no message, and a null token ends here.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.let { token ->
                            if (isActive()) {
                                progressBar.visibility = View.VISIBLE
                            }
                            mTokenManager.requestToken(ResetRegistrationCallback(this, token))
                        }
                    } else {
                        showRegistrationError(null)
                    }
                }
            }
        }

        // Send diagnostics when the send diagnostics button is clicked.
        findViewById<Button>(R.id.send_diagnostics_button)?.setOnClickListener {
            // Diagnostics go out from the token task's completion listener, whether it succeeds or fails.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(DiagnosticsSendListener(this))
        }

        // Assigned last in onCreate; onResume runs afterwards, so its call to hideProgressBar
        // finds this set.
        progressBar = findViewById(R.id.pb_diagnostics_progress)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through onBackButtonPressed and consumes the event; every other item
        // is left to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackButtonPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Hide the progress bar if it's shown.
        hideProgressBar()
    }

    /**
     * A method for showing any errors that occurred while trying to register the device.
     *
     * @param errorMessage The error message that occurred.
     */
    fun showRegistrationError(errorMessage: String?) {
        // Only proceed while the activity is active.
        if (isActive()) {
            // Create the error message string.
            var message = errorMessage
            // A null or empty message falls back to the generic failure text, so message is
            // non-null from here on.
            if (message.isNullOrEmpty()) {
                message = getString(R.string.push_register_failure_msg)
            }

            // Mark the device as not registered.
            sharedPreferencesService.saveBoolean("isDeviceRegistered", false)

            // Show a message with the error.
            if (message != null) {
                // The activity is passed weakly, so no dialog is shown if it has already been
                // collected.
                showMessageDialog(WeakReference<Activity>(this), message)
            }
        }
    }

    /**
     * A method for hiding an active progress bar.
     */
    fun hideProgressBar() {
        // While inactive the bar keeps its current visibility; the next onResume hides it.
        if (isActive()) {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Shows an alert dialog with the given message if the referenced activity is still available.
     *
     * @param reference A weak reference to the activity showing the dialog.
     * @param message The message to show.
     */
    fun showMessageDialog(reference: WeakReference<Activity>, message: String) {
        // Nothing is shown unless the activity is active and the reference still resolves.
        if (isActive()) {
            val activity = reference.get()
            val dialog: Dialog? = if (activity != null) {
                // The only button dismisses the dialog and triggers nothing else.
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .create()
            } else {
                null
            }
            dialog?.show()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
