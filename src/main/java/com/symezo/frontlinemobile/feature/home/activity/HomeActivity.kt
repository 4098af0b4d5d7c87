package com.symezo.frontlinemobile.feature.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.callbacks.HomeTabItem
import app.callbacks.LocationView
import app.callbacks.ViewRefListener
import app.location.LocationUpdateCallback
import app.location2.CancelListener
import app.callbacks.TaskCallback
import app.home.widgets.WidgetOrderComparator
import com.google.firebase.messaging.FirebaseMessaging
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseTabBarActivity
import com.symezo.frontlinemobile.databinding.FragmentHomeBinding
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewFragment
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainFragment
import com.symezo.frontlinemobile.feature.home.fragment.RecentContactsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidget
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidget
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WageStreamWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.helper.ConfigCatManager
import com.symezo.frontlinemobile.insights.fragment.AbsenceFillRateWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.ApplicationsPerJobPostingInsightsFragment
import app.location.gps.LocationPermissionHelper
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.util.Refreshable
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * The dashboard: one card per widget that the signed-in role may see, in the user's saved order,
 * with pull to refresh. It also registers a substitute's device for push and gets the location
 * a time-clock or professional growth card asks for.
 */
class HomeActivity : BaseTabBarActivity(), TaskCallback, ViewRefListener {

    lateinit var locationActivityDelegateBridge: LocationPermissionHelper
    lateinit var professionalGrowthService: ProfessionalGrowthService
    lateinit var insightsService: InsightsService
    lateinit var dateService: DateService
    lateinit var jobulatorService: JobulatorService
    lateinit var subscriptionFactory: SubscriptionFactory
    lateinit var configCatManager: ConfigCatManager

    lateinit var binding: FragmentHomeBinding

    /** Every widget factory by its name; the names are the keys of the saved widget order. */
    val widgetsByName: Map<String, HomeTabItem> = LinkedHashMap<String, HomeTabItem>().apply {
        for (widget in WIDGETS) put(widget.getTitle(), widget)
    }

    /** The widgets on screen that pull to refresh reloads. */
    val refreshableWidgets = ArrayList<Refreshable>()

    var locationRequested = false
    var locationUpdating = false

    /** The activity (PG meeting or clock event) a pending location request is for. */
    var pendingKey: String? = null

    /** Set when a card asks Home to reload its PG activity after an action. */
    var activityRefreshRequested = false

    private val listener = HomeActivityListener(this)

    /** The location services screen, opened when the prompt to turn location on is declined. */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), afterLocationScreen(listener))

    /** The location permission screens a card's location request opens. */
    private val permissionScreensLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), afterLocationScreen(HomeActivityResultCallback(this, 1)))

    /** Answers the prompt to turn location on that a card's location request may raise; declined, the location services screen follows. */
    val locationResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), afterLocationScreen(HomeActivityResultCallback(this, 0)))

    /**
     * The order screen answers RESULT_OK once it has saved a new order: the cards are built again
     * in it. The result comes as Home starts again, before onResume, so the rebuild is posted.
     */
    private val widgetOrderLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) binding.root.post { postWelcomeUpdate() }
        }

    override fun getScreenName(): String = getString(R.string.home)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        binding = FragmentHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.swipeRefreshLayout.setOnRefreshListener(listener)
        binding.actionButton.setOnClickListener {
            widgetOrderLauncher.launch(Intent(this, WidgetOrderActivity::class.java))
        }
        registerForPushIfNeeded()
        // The professional growth activities decide whether the PG cards have anything to show,
        // so they are loaded before the widget list; either outcome goes on to postWelcomeUpdate.
        if (userProductsService.hasProfessionalGrowthAccess) {
            mTokenManager.requestAccessToken(ProfessionalGrowthLoader(this))
        } else {
            postWelcomeUpdate()
        }
    }

    /** The Inbox tab carries the count of current messages from the last status. */
    override fun onResume() {
        super.onResume()
        val count = sessionStorageService.inboxMessageInfo?.totalCount ?: 0
        menuBar.inboxMenuItem.textView.text = getString(R.string.bottom_navigation_tab_inbox) + (if (count > 0) " $count" else "")
        promptForReviewIfAbsenceCreated()
    }

    override fun checkWhichBottomMenuBarTab() {
        super.checkWhichBottomMenuBarTab()
        menuBar.homeMenuItem.isChecked = true
    }

    /** Builds the widget list: saved order first, then the known widgets, each kept if canShow admits it. */
    fun postWelcomeUpdate() {
        if (!isActive()) return
        binding.loadingProgressBar.visibility = View.VISIBLE
        val possibleWidgets = ArrayList<String>()
        val key = userProductsService.getSelectedAppUserId() ?: userProductsService.flid
        val savedWidgets = sharedPreferencesService.getHomeWidgetOrder(key)
        if (savedWidgets != null) {
            val sorted = ArrayList(savedWidgets)
            Collections.sort(sorted, WidgetOrderComparator())
            sorted.forEach { possibleWidgets.add(it.name) }
        }
        knownWidgetNames.forEach { if (!possibleWidgets.contains(it)) possibleWidgets.add(it) }
        if (userProductsService.getSelectedOrganizationId() != null) {
            val services = HomeFragmentHelperBundleOfServices(sessionStorageService, sharedPreferencesService,
                userProductsService, professionalGrowthService, sessionStorageService.mobileConfiguration)
            val visibleWidgets = possibleWidgets.filter { WidgetVisibilityFilter(this, services).invoke(it) }
            UserWidgetPreference.allVisibleWidgets.clear()
            val preferenceBuilder = WidgetPreferenceBuilder(this, intArrayOf(0))
            visibleWidgets.forEach { preferenceBuilder(it) }
            binding.container.removeAllViews()
            refreshableWidgets.clear()
            if (sessionStorageService.isAdmin) {
                addWidgetFragment(AdminOverviewFragment(), AdminOverviewFragment.FACTORY.getTitle())
            }
            val tabSelectionHandler = TabSelectionHandler(this)
            visibleWidgets.forEach { tabSelectionHandler(it) }
            binding.actionButton.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
        }
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /** Puts the fragment in its own frame at the end of the list, the frame's id being the widget's id. */
    fun addWidgetFragment(fragment: Fragment, identifier: String) {
        val frame = FrameLayout(this)
        frame.id = widgetsByName[identifier]?.getPosition() ?: AdminOverviewFragment.FACTORY.getPosition()
        binding.container.addView(frame)
        supportFragmentManager.beginTransaction().replace(frame.id, fragment, identifier).commitAllowingStateLoss()
        if (fragment is Refreshable) refreshableWidgets.add(fragment)
    }

    /** A substitute in an organisation not yet registered registers this device's push token. */
    private fun registerForPushIfNeeded() {
        val orgId = userProductsService.getSelectedOrganizationId() ?: return
        val substitute = userProductsService.selectedAppUser?.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
        if (substitute && !sharedPreferencesService.getBooleanPref(JobulatorRegistrar.ORGANIZATION_REGISTERED_KEY + orgId)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(listener)
        }
    }

    /**
     * A time clock or professional growth card asks for the device location: the first fix goes
     * to the card that asked, if it is still there; a cancelled request lets the card redraw.
     */
    override fun onViewEvent(ref: WeakReference<LocationView>?, id: String?) {
        ref?.get()?.showProgress()
        locationUpdating = true
        pendingKey = id
        locationActivityDelegateBridge.requestLocation(WeakReference(this), object : LocationUpdateCallback() {
            override fun onLocation(latitude: Double, longitude: Double) {
                locationActivityDelegateBridge.stopLocationUpdates()
                locationUpdating = false
                pendingKey = null
                ref?.get()?.showLocation(latitude, longitude)
            }
        }, object : CancelListener {
            override fun onCancel() {
                locationUpdating = false
                ref?.get()?.onReady()
            }
        }, locationResolutionLauncher, permissionScreensLauncher)
    }

    /**
     * Back from a location screen, the callback sets the request's flags, then the cards reload as
     * a pull to refresh does: a card whose request may go on carries on its clock or check-in, any
     * other card shows its button again.
     */
    private fun afterLocationScreen(callback: ActivityResultCallback<ActivityResult>) =
        ActivityResultCallback<ActivityResult> { callback.onActivityResult(it); listener.onRefresh() }

    /** A dismissed card's frame leaves the list. */
    override fun onResult(item: HomeTabItem) {
        findViewById<FrameLayout>(item.getPosition())?.let { binding.container.removeView(it) }
    }

    fun handlePushRegistrationFailure(message: String?) {
        showMessage(getString(R.string.push_register_failure_msg) + (message?.let { " $it" } ?: ""))
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** The widget factories in their default order. */
        val WIDGETS: List<HomeTabItem> = listOf(
            ScheduledMaintenanceWidget.Companion,
            WhatsNewWidgetFragment.provider,
            SurveyWidget.Companion,
            WageStreamWidgetFragment.provider,
            TimeClockWidgetFragment.FACTORY,
            TimeSheetWidgetFragment.FACTORY,
            AdminApprovalsWidgetFragment.FACTORY,
            AdminAbsencesTodayWidgetFragment.FACTORY,
            AbsencesWidgetFragment.registration,
            ApprovedAbsencesWidgetFragment.ApprovedAbsencesWidgetDescriptor,
            LeaveBalancesWidgetFragment.LeaveBalancesWidgetDescriptor,
            AvailableJobsWidgetFragment.FACTORY,
            ScheduledJobWidget.Factory(),
            ProfessionalGrowthMainFragment.factory,
            RecentContactsWidgetFragment.FACTORY,
            AbsenceFillRateWidgetFragment.AbsenceFillRateWidgetInfo,
            ApplicationsPerJobPostingInsightsFragment.widgetProvider
        )

        val knownWidgetNames: List<String> = WIDGETS.map { it.getTitle() }
    }
}
