package com.symezo.frontlinemobile.feature.orgrolepicker.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.common.service.DateService
import javax.inject.Inject
import app.viewmodel2.LiveDataViewModel
import com.symezo.common.view.FLContentLoadingProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType.ABSENCE_AND_TIME_CAMPUS
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType.ABSENCE_AND_TIME_ORGANIZATION
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
import com.symezo.frontlinemobile.model.UserProducts.EnabledProduct.ABSENCE_MANAGEMENT
import com.symezo.frontlinemobile.model.UserProducts.Organization
import com.symezo.frontlinemobile.service.StateData
import com.symezo.frontlinemobile.service.NavigationAction
import com.symezo.frontlinemobile.service.StatusRefresher
import com.symezo.frontlinemobile.util.AbsenceTypePredicate
import com.symezo.frontlinemobile.util.ContainedTypePredicate
import com.symezo.frontlinemobile.util.ProductUserFinder
import com.symezo.frontlinemobile.util.clearAttachments
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.orgrolepicker.RoleAdapter
import errors.ErrorType

/**
 * Lets the user pick which absence-management role to act as within the selected organization,
 * then completes the user switch and fetches status.
 */
class RolePickerActivity : BaseActivity(), RoleAdapter.RoleClickListener {
    private var rolePickerViewModel: LiveDataViewModel? = null
    @Inject
    lateinit var switchUserTransaction: SwitchUserTransaction

    @Inject
    lateinit var crashReportingService: CrashReportingService

    @Inject
    lateinit var forcedUpdateService: ForcedUpdateService

    @Inject
    lateinit var dateService: DateService
    private lateinit var getStatusRepo: StatusRefresher
    private lateinit var rolePickerProgressBar: FLContentLoadingProgressBar
    private lateinit var roleListView: RecyclerView
    private lateinit var continueButton: Button
    private lateinit var rolePickerTitle: TextView
    private lateinit var orgTitle: TextView
    private var selectedOrganization: UserProducts.Organization? = null
    private var selectedUser: UserProducts.ApplicationUser? = null
    private var roleAdapter: RoleAdapter? = null
    /**
     * -1 means no role chosen yet. A restored value above -1 makes onCreate press Continue
     * automatically.
     */
    private var selectedPosition = -1
    lateinit var circularProgressBar: RelativeLayout
    /**
     * Stays true unless the launching intent carries an "orgChanged" extra. It is passed to
     * completeUserSwitchTransaction.
     */
    private var orgChanged = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        getStatusRepo = getStatusRepository
        // A saved role is restored only when a saved organization is present too, so a role never
        // comes back without its organization.
        if (savedInstanceState != null) {
            val holderSelectedOrganization = savedInstanceState.getString(
                "selectedOrganization", null
            )
            val holderSelectedAesopUser = savedInstanceState.getString(
                "selectedAesopUser", null
            )
            if (holderSelectedOrganization != null) {
                selectedOrganization = Gson().fromJson<Organization>(
                    holderSelectedOrganization,
                    RestoredOrganizationType().type
                )
                if (holderSelectedAesopUser != null) {
                    selectedUser = Gson().fromJson<UserProducts.ApplicationUser>(
                        holderSelectedAesopUser,
                        RestoredUserType().type
                    )
                    selectedPosition =
                        savedInstanceState.getInt("selectedPosition", -1)
                }
            }
        }

        // check to see if activity instance launched for an organization change and set accordingly
        val extras = intent.extras
        // The extra is read only when present, so a missing key keeps the default of true.
        if (extras != null && extras.containsKey("orgChanged")) {
            orgChanged = extras.getBoolean("orgChanged")
        }

        setContentView(R.layout.activity_role_picker)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = ""
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        rolePickerProgressBar = findViewById(R.id.role_picker_progress_bar)
        roleListView = findViewById(R.id.role_list)
        roleListView.layoutManager = LinearLayoutManager(this)
        continueButton = findViewById(R.id.role_picker_continue_btn)
        rolePickerTitle = findViewById(R.id.role_picker_title)
        orgTitle = findViewById(R.id.org_title)
        circularProgressBar = findViewById(R.id.rl_circular_progress_container)
        // Passes false so that an unsupported role opens the error screen without closing the
        // picker, and the user can choose again.
        continueButton.setOnClickListener { completeRoleSelection(false) }
        rolePickerViewModel = ViewModelProvider(this)[LiveDataViewModel::class.java]
        rolePickerViewModel?.data?.observe(
            this, RolePickerStatusHandler(
                this
            )
        )
        // The organization comes from saved state first, then the switch transaction, then the
        // user products cache.
        if (selectedOrganization == null) {
            val transactionOrg = switchUserTransaction.selectedOrganization
            if (transactionOrg != null) {
                selectedOrganization = transactionOrg
            } else {
                selectedOrganization = userProductsService.resolveSelectedOrganization()
            }
        }

        // if no selected organization in passed in objects or in org transaction, resolve
        // selected organization from user products cache
        if (selectedOrganization == null) {
            selectedOrganization = userProductsService.resolveSelectedOrganization()
        }

        // if still no org, go back
        if (selectedOrganization == null) {
            onBackButtonPressed()
        } else {
            // Writes the organization back to the transaction, which onDestroy clears again.
            switchUserTransaction.begin(selectedOrganization)
            orgTitle.text = selectedOrganization?.name
            val typeFilters = ArrayList(
                listOf(
                    ABSENCE_AND_TIME_EMPLOYEE,
                    ABSENCE_AND_TIME_SUBSTITUTE,
                    ABSENCE_AND_TIME_ORGANIZATION,
                    ABSENCE_AND_TIME_CAMPUS
                )
            )
            val potentialRoles = ProductUserFinder.collectUsersWithProduct(
                selectedOrganization, ContainedTypePredicate(typeFilters),
                ABSENCE_MANAGEMENT
            )
            // An empty role list or a missing mobile configuration skips the list and goes
            // straight to completion, with isSingleRole true.
            if (potentialRoles.isEmpty() || sessionStorageService.mobileConfiguration == null) {
                // if no roles available, complete selection to show the error
                completeRoleSelection(true)
                return
            } else {
                if (potentialRoles.size == 1) {
                    // A lone substitute role without an available feature flag ends here. The
                    // error screen is told not to log out on back.
                    if (isSubstituteRoleUnsupported(potentialRoles[0])) {

                        // substitute role not supported; show error
                        orgTitle.visibility = View.INVISIBLE
                        val leErrorIntent =
                            Intent(this, LoginErrorActivity::class.java)
                        leErrorIntent.putExtra("errorType", ErrorType.SUBSTITUTE_ROLE_NOT_SUPPORTED)
                        leErrorIntent.putExtra("logOutOnBack", false)
                        startActivity(leErrorIntent)
                        finish()
                        return
                    }
                    // if only 1 role, set selected role and continue on to GetStatus
                    selectedUser = potentialRoles[0]
                    val singleRole = true
                    // There is no return after this call, so the code below still builds and shows
                    // the list while the status fetch runs.
                    completeRoleSelection(singleRole)
                } else { // fall back to the previously selected user
                    if (selectedUser == null) {
                        selectedUser = userProductsService.selectedAppUser
                    }
                }

                // if more than one role, display roles, and get user to select one
                rolePickerProgressBar.visibility = View.INVISIBLE
                rolePickerTitle.visibility = View.VISIBLE
                continueButton.visibility = View.VISIBLE
                // The adapter gets the list from AbsenceTypePredicate, not potentialRoles. Click
                // positions index into this list.
                val enabledRoles = ProductUserFinder.collectUsersWithProduct(
                    selectedOrganization, AbsenceTypePredicate(), ABSENCE_MANAGEMENT
                )
                val mobileConfiguration = sessionStorageService.mobileConfiguration
                val theme = this.theme
                roleAdapter = RoleAdapter(enabledRoles, mobileConfiguration, this, theme, this)
                roleListView.adapter = roleAdapter
                // After a restore with a saved position, Continue is clicked 250 ms later. Posting
                // it through the list makes it run on the UI thread after this method returns.
                if (selectedPosition > -1) {
                    roleListView.postDelayed(
                        { continueButton.performClick() },
                        250
                    )
                }
            }
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.role_picker_activity_tracking_screen_name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the organization so a later picker does not reuse it from the shared session
        // holder.
        switchUserTransaction.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackButtonPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handle completeRoleSelection if only one role available `isSingleRole = true`
     * or if user made selection from multiple roles `isSingleRole = false`
     *
     * @param isSingleRole `true` if only one role available; `false` if user made selection from multiple choices
     */
    private fun completeRoleSelection(isSingleRole: Boolean) {
        // If the intent names the org and role already active, both ids present and equal to the
        // selection, no switch is done and the dashboard opens directly.
        val intentExtras = intent
        if (intentExtras != null) {
            val currentOrgId = intentExtras.getStringExtra("CurrentOrg")
            val currentRoleId = intentExtras.getStringExtra("CurrentRole")
            if (currentOrgId != null && currentRoleId != null && currentOrgId == selectedOrganization?.id && currentRoleId == selectedUser?.id) {
                val data = StateData(NavigationAction.GOTO_HOME)
                processServiceState(data)
                finish()
                return
            }
        }

        // before continuing, check if the selected role is supported by the active configuration
        // if not supported, alert user to limitations, and exit.
        val mobileConfiguration =
            sessionStorageService.mobileConfiguration
        val supportedFeatureFlags =
            if (mobileConfiguration != null) mobileConfiguration.featureFlags else null
        // fall thru to 'complete' if mobile configuration properties are null

        if (supportedFeatureFlags != null && selectedUser != null) {
            // Any flag whose feature matches the role and is available grants support, even if an
            // earlier matching flag is unavailable.
            var hasRoleSupport = false
            for (flag in supportedFeatureFlags) {
                // verify flag found is for active role, and is marked available
                if (flag.feature == selectedUser!!.type?.featureFlagValue && flag.available) {
                    hasRoleSupport = true
                    break
                }
            }
            if (!hasRoleSupport) {
                // pick the error message for the substitute role separately
                val isSubstituteRole =
                    selectedUser?.type == ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
                val errorType =
                    if (isSubstituteRole) ErrorType.SUBSTITUTE_ROLE_NOT_SUPPORTED else ErrorType.GET_USER_PRODUCTS_NO_SUPPORTED_ROLES

                // no supported user roles found; show the login error screen
                val leIntent =
                    Intent(this, LoginErrorActivity::class.java).putExtra("errorType", errorType)
                // With only one role there is nothing else to pick. The picker closes, and backing
                // out of the error logs the user out.
                if (isSingleRole) {
                    // log the user out when going back from the error screen
                    leIntent.putExtra("logOutOnBack", true)
                    startActivity(leIntent)
                    finish()
                    return
                }

                // With several roles the picker stays open underneath the error screen.
                startActivity(leIntent)
                return
            } // else fall thru to regular role selection complete
        } // else fall thru to 'complete' if mobile configuration properties are null

        // don't allow interaction during worker load
        circularProgressBar.visibility = View.VISIBLE

        // record organization if relevant....
        if (switchUserTransaction.selectedOrganization == null) {
            if (selectedOrganization != null) {
                switchUserTransaction.begin(selectedOrganization)
            } else {
                onBackButtonPressed()
            }
        }

        // complete 'switch user', then run getStatus
        switchUserTransaction.complete(selectedUser)
        analyticsService.analytics.setUserProperty("org_id", selectedOrganization?.id)

        // notify listeners of the user switch (and organization change, if any)
        sessionManagerService.completeUserSwitchTransaction(orgChanged)
        val cookieManager = CookieManager.getInstance()
        // A null callback means the removal result is not observed. flush() writes the cleared
        // cookie store to storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        mTokenManager.clearToken()

        // clear previous user's attachments in the background
        GlobalScope.launch(Dispatchers.IO) {
            clearAttachments(applicationContext)
        }
        // The result goes into the view model's LiveData, which RolePickerStatusHandler observes
        // from onCreate.
        val statusTask = getStatusRepo.fetchStatus(false)
        // The status completes on a background thread, so both outcomes are posted to the main one.
        statusTask.thenAccept { state -> rolePickerViewModel?.data?.postValue(state) }
            .exceptionally { e ->
                rolePickerViewModel?.data?.postValue(e)
                null
            }
    }

    /**
     * Returns true only for a substitute role whose first matching feature flag is unavailable.
     * This includes having no matching flag or no configuration. A null user gives false.
     */
    private fun isSubstituteRoleUnsupported(
        selectedAppUser:
        UserProducts.ApplicationUser?
    ): Boolean {
        val supportedFeatureFlags =
            sessionStorageService.mobileConfiguration?.featureFlags
        var isLE = false
        var isSupported = false
        if (selectedAppUser != null) {
            // check role for validity
            isLE =
                selectedAppUser.type == ABSENCE_AND_TIME_SUBSTITUTE
            if (supportedFeatureFlags != null) {
                for (flag in supportedFeatureFlags) {
                    // the first flag for the role decides whether it is available
                    if (flag.feature == selectedAppUser.type?.featureFlagValue) {
                        // Only the first flag with this feature counts, unlike the any-match loop
                        // in completeRoleSelection.
                        isSupported = flag.available
                        break
                    }
                }
            }
        }
        return isLE && !isSupported
    }

    /**
     * Stores the selection as Gson JSON under the keys onCreate reads back. The position is saved
     * only together with a role.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        // save the selected organization
        selectedOrganization?.let {
            val organizationString =
                Gson().toJson(it, object : TypeToken<Organization>() {}.type)
            outState.putString("selectedOrganization", organizationString)
        }

        // save the selected role and its position
        selectedUser?.let {
            val selectedAesopUserString =
                Gson().toJson(selectedUser, object : TypeToken<UserProducts.ApplicationUser>() {}.type)
            outState.putString("selectedAesopUser", selectedAesopUserString)
            outState.putInt("selectedPosition", selectedPosition)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Negative positions, such as RecyclerView.NO_POSITION, are ignored. The position indexes the
     * adapter's own user list.
     */
    override fun onItemClick(view: View, position: Int) {
        if (position < 0) {
            return
        }
        selectedUser = roleAdapter?.applicationUsers?.get(position)
        selectedPosition = position
        continueButton.isEnabled = true
        roleAdapter?.notifyDataSetChanged()

        // check to ensure selected role is not the substitute role if unsupported by the active configuration
        // if not supported, alert user to limitations
        if (isSubstituteRoleUnsupported(selectedUser)) {
            val leIntent =
                Intent(this, LoginErrorActivity::class.java)
            leIntent.putExtra("errorType", ErrorType.SUBSTITUTE_ROLE_NOT_SUPPORTED)
            leIntent.putExtra("logOutOnBack", false)
            // The picker is not finished, so returning from the error screen lets the user pick
            // another role.
            startActivity(leIntent)
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
