/*
 * Builds the settings screen from the signed-in user's data and wires its controls. onCreate sets
 * `binding` first, then injects dependencies and reads the launching intent. It fills the profile
 * rows from `userProductsService`, and it observes two flows on the shared `SearchQueryViewModel`
 * for the progress indicator and the notification sound label. The logout button either requests a
 * token to unregister the device or calls `logOut` straight away. Back navigation either rebuilds
 * the task around `HomeActivity` or defers to the base class, depending on `needToFlushBackstack`.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.symezo.frontlinemobile.custom.Utils
import app.ui.picker.ToggleCheckedListener
import com.symezo.common.util.FLTheme
import app.util.ViewHelper
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.databinding.ActivitySettingsBinding
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.premium.viewmodel.SearchQueryViewModel
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.util.AbsenceTypePredicate
import com.symezo.frontlinemobile.util.ProductUserFinder
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsActivity : BottomNavActivity() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Read by `onBackButtonPressed`. It stays false unless the launching intent carries the extra,
     * so by default back navigation uses the base behaviour.
     */
    var needToFlushBackstack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setup root view
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        // `binding` is `lateinit`, so it must be assigned before any listener, collector or later
        // line reads it, or an `UninitializedPropertyAccessException` follows.
        setContentView(binding.root)

        val application = application as FLApplication
        val component = application.mainComponent
        // Fills this activity's `@Inject` fields before the code below uses any dependency.
        component.inject(this)

        // determine if we need to flush the backstack else just finish
        val intent = intent
        // The `hasExtra` guard means an absent extra leaves the field false instead of being read.
        if (intent != null && intent.hasExtra("needToFlushBackstack")) {
            needToFlushBackstack = intent.getBooleanExtra("needToFlushBackstack", false)
        }

        // setup up action bar options
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.settings)
        }

        premiumViewModel =
            ViewModelProvider(this).get(SearchQueryViewModel::class.java)
        // Both collectors run in `lifecycleScope`, so they stop when the activity is destroyed.
        // `collectLatest` drops an unfinished update when a newer loading value arrives.
        lifecycleScope.launch {
            premiumViewModel.isLoadingFlow.collectLatest {
                binding.progressSettings.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        lifecycleScope.launch {
            // The sound sheet shares this view model; a saved sound's name replaces the row's value.
            premiumViewModel.selectedSoundDisplayName.collect {
                // An empty name is ignored, so the label filled from preferences further down
                // stays in place until the sound sheet emits a real name.
                if (it.isNotEmpty()) binding.notificationSoundValueTv.text = it
            }
        }

        // setup the display elements and organization roles
        if (userProductsService.userProducts != null) {
            // The switch button appears when there is more than one valid organization, or when
            // the selected organization has more than one user with absence management. For
            // example, one organization with two such users shows the button. Otherwise the button
            // keeps its layout visibility.
            if (userProductsService.getValidOrganizations().size > 1 ||
                ProductUserFinder.collectUsersWithProduct(
                    userProductsService.resolveSelectedOrganization(),
                    AbsenceTypePredicate(),
                    UserProducts.EnabledProduct.ABSENCE_MANAGEMENT
                ).size > 1
            ) {
                with(ViewHelper) {
                    binding.orgRoleSwitchBtn.setDebouncedClickListener(LoadOrgRolePickerAction(this@SettingsActivity))
                }
                binding.orgRoleSwitchBtn.visibility = View.VISIBLE
            }
        }


        // WorkerAvatar
        binding.settingsAvatar.setInitials(userProductsService)

        // Name
        val fullName = Utils.getFullName(userProductsService)
        binding.settingsWorkerName.text = fullName

        // Company name
        val organization = userProductsService.resolveSelectedOrganization()
        // With no selected organization, the row shows empty text instead of failing.
        val organizationName = organization?.name ?: ""
        binding.settingsOrgName.text = organizationName

        // User type
        userProductsService.selectedAppUser?.let { user ->
            user.type?.let { type ->
                binding.settingsRoleName.setText(type.stringResourceId)
            }
        }

        // night mode / dark mode switch
        val darkThemeEnabled =
            sharedPreferencesService.getThemeSelection() === FLTheme.DARK_MODE
        binding.darkModeSwitch.isChecked = darkThemeEnabled
        binding.darkModeSwitch.setOnCheckedChangeListener(
                ToggleCheckedListener(this, 2))

        // app version
        val templateAppVersion = getString(R.string.app_version)
        val appVersion = String.format(templateAppVersion, "10.47.2")
        binding.versionNumber.text = appVersion

        // view release notes
        val settingsClickListener = SettingsClickListener(this, 1)
        binding.viewReleaseNotes.setOnClickListener(settingsClickListener)

        // The sound row is only shown to substitute users. With no stored choice, the
        // "Mobile_Push" fallback is passed to `toSoundType`, and the label comes from that type's
        // `labelResId`.
        if (userProductsService.hasSubstituteUser()) {
            binding.notificationSoundSectionRl.visibility = View.VISIBLE
            val selectedSound = sharedPreferencesService.preferences
                .getString("selected_notification_sound", null)
            binding.notificationSoundValueTv.text = getString(
                FLFirebaseMessagingService.NotificationSoundHelper
                    .toSoundType(selectedSound ?: "Mobile_Push")
                    .labelResId
            )
            binding.notificationSoundSectionRl.setOnClickListener(
                SettingsClickListener(this, 0)
            )
        } else {
            binding.notificationSoundSectionRl.visibility = View.GONE
        }

        // setup logout button
        with(ViewHelper) { binding.logOutButton.setDebouncedClickListener {
            // The progress view gets its logging-out text before either path runs, so it shows
            // while the device unregister request is pending.
            binding.progressSettings.setText(R.string.logging_out)
            binding.progressSettings.visibility = View.VISIBLE
            // A registered device goes through the token manager with an unregister listener. An
            // unregistered device logs out at once.
            if (sharedPreferencesService.getBooleanPref("isDeviceRegistered")) {
                mTokenManager.requestAccessToken(UnregisterDeviceOnTokenListener(this@SettingsActivity))
            } else {
                logOut()
            }
        } }
    }

    override fun getScreenName(): String = getString(R.string.settings_activity_tracking_screen_name)

    /**
     * Initiates log out procedure.
     */
    fun logOut() {
        // Hides the progress view that the logout button showed, then ends the session before
        // opening login.
        binding.progressSettings.visibility = View.GONE
        analyticsService.logStringEvent(resources, R.string.event_log_out)
        sessionManagerService.logOut()
        startActivity(LoginActivity.createIntent(this))
        // Finishing here removes settings from the back stack behind the login screen.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // handle back navigation
            android.R.id.home -> onBackButtonPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for the home item; every other item returns the superclass's result above.
        return true
    }

    override fun onBackButtonPressed() {
        // decide if we need to use the override or the default behavior
        if (needToFlushBackstack) {
            val intent = Intent(this, HomeActivity::class.java)
            // `CLEAR_TASK` together with `NEW_TASK` empties the current task, so `HomeActivity`
            // becomes its only activity and back from there leaves the app.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            super.onBackButtonPressed()
        }
    }

    /**
     * Assigned in onCreate and shared with the sound sheet, whose saved sound name the collector
     * picks up.
     */
    lateinit var premiumViewModel: SearchQueryViewModel
    lateinit var binding: ActivitySettingsBinding
    @Inject
    lateinit var jobulatorService: JobulatorService
    @Inject
    lateinit var permissionCheckerBridge: PermissionCheckerBridge
    @Inject
    lateinit var subscriptionFactory: SubscriptionFactory
}
