/*
 * Abstract base activity that hosts a bottom navigation bar above a fragment container and routes
 * each subclass's setContentView into that container. onCreate sets the tab-bar layout, injects
 * dependencies, wires the tab listener and clears all tab checks. onPostCreate then calls the
 * subclass hook onContentReady and refreshes the inbox badge. openGlobalSearch turns the login
 * profile, user products and feature configuration into boolean extras for the search screen.
 * Event-bus status events and back navigation reuse the same badge and home helpers.
 */
package com.symezo.frontlinemobile.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.FeatureFlag
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.search.GlobalSearchActivity
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.frontlinemobile.service.events.GetStatusResponseOnForegroundEvent
import com.symezo.frontlinemobile.view.FLBottomNavigation
import com.symezo.frontlinemobile.feature.FeatureGroup
import com.symezo.frontlinemobile.feature.FeatureGroupManager
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

abstract class BottomNavActivity : BaseActivity() {

    @Inject
    lateinit var featureGroupManager: FeatureGroupManager

    @Inject
    lateinit var forcedUpdateService: ForcedUpdateService

    @Inject
    lateinit var crashReportingService: CrashReportingService

    lateinit var menuBar: FLBottomNavigation

    lateinit var fragmentContainer: FrameLayout

    open fun onContentReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls super's version on purpose, because this class's overrides inflate into
        // fragmentContainer, which is a lateinit not yet assigned here and would throw if touched.
        super.setContentView(R.layout.activity_tab_bar)

        val appComponent = (application as FLApplication).mainComponent
        // Injection must run before any injected field is read, such as featureGroupManager in
        // openGlobalSearch.
        appComponent.inject(this)

        menuBar = findViewById(R.id.dashboard_navigation_bar)
        fragmentContainer = findViewById(R.id.fragment_container)
        // Clears all three tab checks before dispatch. The Menu tab opens the role-based menu and
        // search; any other item does nothing.
        menuBar.setNavigationListener { item ->
            clearMenuSelection()
            // The home and inbox items call loadHome and loadInbox, and the settings item opens
            // global search. Any other id leaves only the cleared checks.
            when (item.id) {
                R.id.home_menu_item -> loadHome()
                R.id.settings_menu_item -> openGlobalSearch()
                R.id.inbox_menu_item -> loadInbox()
            }
        }

        supportActionBar?.apply {
            elevation = 0f
            title = ""
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The bar starts with no tab checked; clearMenuSelection is open, so subclasses can change
        // this.
        clearMenuSelection()
    }

    override fun onResume() {
        super.onResume()
        val appComponent = (application as FLApplication).mainComponent
        // Injection runs again on every resume, reassigning the injected fields from
        // mainComponent.
        appComponent.inject(this)
    }

    /**
     * This is final, so subclasses hook in through onContentReady. That hook runs before the badge
     * refresh.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onContentReady()
        updateInboxBadge()
    }

    fun openGlobalSearch() {
        val mobileConfiguration = sessionStorageService.mobileConfiguration
        val intent = Intent(this, GlobalSearchActivity::class.java)
        // Clearing the task leaves the search screen as the task's only activity, so back does not
        // return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Without a mobile configuration, search starts with no extras at all.
        if (mobileConfiguration != null) {
            val typesList = mutableListOf<FeatureGroup>()
            val featuresList = HashMap<String, FeatureFlag>()
            mobileConfiguration.featureFlags?.forEach {
                featuresList[it.feature] = it
            }

            val loginService = sessionStorageService
            val employeeService = userProductsService

            val loginProfile = loginService.loginProfile
            loginProfile?.apply {
                // Admins get ABSENCE_ADMIN only and never the time clock or timesheet groups.
                if (isAdmin) typesList.add(FeatureGroup.ABSENCE_ADMIN) else {
                    if (hasTimeClock) typesList.add(FeatureGroup.TIME_CLOCK)
                    if (hasTimesheets) typesList.add(FeatureGroup.TIMESHEET_ENTRY)
                }
            }
            if (employeeService.hasEmployeeCenterAccess) typesList.add(FeatureGroup.EMPLOYEE_CENTER)
            if (employeeService.hasProfessionalGrowthAccess) typesList.add(FeatureGroup.PROFESSIONAL_GROWTH)

            val selectedUserType = employeeService.selectedAppUser
            // Because && binds tighter than ||, calendar is added for a substitute, or for any
            // selected user when not admin. For example, an admin with a selected non-substitute
            // user and no growth access gets no calendar.
            if (selectedUserType?.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE ||
                selectedUserType != null && !loginService.isAdmin
            ) {
                typesList.add(FeatureGroup.CALENDAR)
            } else {
                if (employeeService.hasProfessionalGrowthAccess) typesList.add(FeatureGroup.CALENDAR)
            }

            if (featureGroupManager.getCurrentUserAllowedFeatureGroups(mobileConfiguration).contains(FeatureGroup.INSIGHTS)) {
                typesList.add(FeatureGroup.INSIGHTS)
            }
            typesList.add(FeatureGroup.DEFAULT)

            val isSubEmployee = userProductsService.selectedAppUser?.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
            // Only substitutes have wagestream consulted; everyone else gets false.
            val wagestream = if (isSubEmployee) sessionStorageService.wagestream else null
            val hasWagestreamAccess = wagestream?.hasAccess ?: false
            val hasCalendarAccess = typesList.contains(FeatureGroup.CALENDAR)
            // Substitutes never get the insights flag, even when INSIGHTS was added above.
            val hasInsightsAccess = !isSubEmployee && typesList.contains(FeatureGroup.INSIGHTS)
            intent.putExtra(getString(R.string.aesop_sub), isSubEmployee)
            intent.putExtra("calendar", hasCalendarAccess)
            intent.putExtra("insights", hasInsightsAccess)
            intent.putExtra("wagestream", hasWagestreamAccess)
        }
        startActivity(intent)
    }

    /**
     * The int and (view, params) overloads are final, but the single-view overload stays open.
     */
    final override fun setContentView(layoutResID: Int) {
        layoutInflater.inflate(layoutResID, fragmentContainer)
    }

    override fun setContentView(view: View?) {
        fragmentContainer.addView(view)
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        fragmentContainer.addView(view, params)
    }

    fun updateInboxBadge() {
        val menuBar = menuBar
        // Missing inbox info counts as 0. A count of 3 shows the inbox label followed by " 3",
        // while 0 or less shows the bare label.
        val totalCount = sessionStorageService.inboxMessageInfo?.totalCount ?: 0
        val title = if (totalCount > 0) {
            "${menuBar.resources.getString(R.string.bottom_navigation_tab_inbox)} ${totalCount}"
        } else {
            menuBar.resources.getString(R.string.bottom_navigation_tab_inbox)
        }
        menuBar.inboxMenuItem.textView.text = title
    }

    /**
     * Delivery on the main thread is needed because updateInboxBadge writes to a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun getStatusResponseOnForegroundEvent(event: GetStatusResponseOnForegroundEvent) {
        updateInboxBadge()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackButtonPressed()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackButtonPressed() {
        // When this is the task's only activity, back and the action-bar home button go to home
        // instead of the base behaviour.
        if (isTaskRoot) {
            loadHome()
        } else {
            super.onBackButtonPressed()
        }
    }

    open fun clearMenuSelection() {
        menuBar.settingsMenuItem.isChecked = false
        menuBar.homeMenuItem.isChecked = false
        menuBar.inboxMenuItem.isChecked = false
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
