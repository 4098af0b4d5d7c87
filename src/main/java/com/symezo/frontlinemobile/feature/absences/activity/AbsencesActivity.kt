/*
 * Hosts the absences screen. onCreate takes its services from the application's component and
 * reads which tab to open. onContentReady builds four tagged tabs, locks them and asks the token
 * manager for tokens; AbsencesTokenCallback then refreshes absence data and calls refreshTabs.
 * refreshTabs unlocks the tabs, may drop the first tab, picks currentTabTag, adds an overview
 * fragment when none is present, selects the matching tab and posts a CreateAbsenceRequest on the
 * event bus. onNewIntent repeats the token request and refresh with refreshing set, and
 * AbsencesTabListener handles later tab changes.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.absences.AbsenceTabNavigator
import com.symezo.frontlinemobile.feature.absences.AbsenceTabSelectedListener
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewSummaryFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesBalancesFragment
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.google.android.material.tabs.TabLayout
import absence.create.flow.AbsenceRequestService
import app.util.DateUtils
import app.util.TypefaceCache
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

/**
 * Shows the absences in tabs: overview, upcoming, previous and denied.
 */
class AbsencesActivity : BottomNavActivity() {

   lateinit var absencesTabLayout: TabLayout
   lateinit var progressContainer: LinearLayout

   /**
    * Created in onContentReady and read by refreshTabs, so refreshTabs must not run before
    * onContentReady or this lateinit throws UninitializedPropertyAccessException.
    */
   lateinit var fragmentHelper: AbsenceTabNavigator
   /**
    * Set once refreshTabs removes the first tab; from then on a null currentTabTag becomes
    * "Upcoming" and no overview fragment is added.
    */
   var tabsRebuilt = false
   /**
    * Not assigned anywhere in this class; when true, refreshTabs may remove the first tab and
    * defaults to the past-absences overview fragment.
    */
   var showPastAbsences = false
   /**
    * Set by onNewIntent; while it is true, refreshTabs keeps the first tab.
    */
   var refreshing: Boolean = false
   lateinit var createAbsenceFlowManager: AbsenceRequestService

   /**
    * Holds either a tab tag (Overview, Upcoming, Previous, Denied) or an overview fragment tag,
    * and keeps its value across refreshes.
    */
   var currentTabTag: String? = null
   var goToUpcomingAbsence = false

   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Fills service fields not declared here that this activity and AbsencesTokenCallback use;
      // the crash reporting provider's result is fetched but not stored.
      val serviceComponent = (application as FLApplication).mainComponent
      workerService = serviceComponent.absenceDependenciesProvider.get()
      absenceService = serviceComponent.absenceServiceProvider.get()
      analyticsService = serviceComponent.analyticsLoggerProvider.get()
      eventBus = serviceComponent.eventBusProvider.get()
      sessionStorageService = serviceComponent.sessionStorageServiceProvider.get()
      userProductsService = serviceComponent.userProductsServiceProvider.get()
      sharedPreferencesService = serviceComponent.sharedPreferencesServiceProvider.get()
      sessionManagerService = serviceComponent.sessionManagerServiceProvider.get()
      kibanaLoggingManager = serviceComponent.offlineLoggingServiceProvider.get()
      secureDataManager = serviceComponent.secureDataManagerProvider.get()
      getStatusRepository = serviceComponent.statusRefresherProvider.get()
      getStatusHelper = serviceComponent.appNavigatorProvider.get()
      flLogManager = serviceComponent.errorLogManagerProvider.get()
      mTokenManager = serviceComponent.tokenManagerProvider.get()
      networkStateProvider = serviceComponent.networkMonitorProvider.get()
      serviceComponent.crashReportingServiceProvider.get()
      featureGroupManager = serviceComponent.featureGroupManagerProvider.get()
      createAbsenceFlowManager = serviceComponent.createAbsenceFlowManagerProvider.get()
      setContentView(R.layout.fragment_tabbed_list_container)
      // Both extras are read only here, so a later intent delivered to onNewIntent does not change
      // them.
      goToUpcomingAbsence = intent.getBooleanExtra("goToUpcomingAbsence", false)
      currentTabTag = intent.getStringExtra(TAB_TAG_TO_LOAD)
   }

   public override fun onContentReady() {
      absencesTabLayout = findViewById(R.id.list_container_tab_layout)
      progressContainer = findViewById(R.id.list_container_main_progress_container)
      fragmentHelper = AbsenceTabNavigator(this)

      // Clearing first means any tabs already in the layout are not kept next to the four built
      // below.
      absencesTabLayout.removeAllTabs()

      val containerLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
      absencesTabLayout.layoutParams = containerLayoutParams

      val tab1: TabLayout.Tab = absencesTabLayout.newTab()
      val tab2 = absencesTabLayout.newTab()
      val tab3 = absencesTabLayout.newTab()
      val tab4 = absencesTabLayout.newTab()
      val view1 = createTabView(R.string.overview, getString(R.string.absence_overview_tab_content_description))
      val view2 = createTabView(R.string.upcoming, String.format(getString(R.string.absence_list_tab_content_description_format), getString(R.string.upcoming)))
      val view3 = createTabView(R.string.past, String.format(getString(R.string.absence_list_tab_content_description_format), getString(R.string.past)))
      val view4 = createTabView(R.string.denied, String.format(getString(R.string.absence_list_tab_content_description_format), getString(R.string.denied)))
      // These tags are the values refreshTabs compares with currentTabTag when it picks the tab to
      // select.
      tab1.setCustomView(view1).setTag("Overview")
      tab2.setCustomView(view2).setTag("Upcoming")
      tab3.setCustomView(view3).setTag("Previous")
      tab4.setCustomView(view4).setTag("Denied")

      absencesTabLayout.addTab(tab1)
      absencesTabLayout.addTab(tab2)
      absencesTabLayout.addTab(tab3)
      absencesTabLayout.addTab(tab4)

      // Disable taps during first launch until token is obtained and data is fetched
      disableTabs()

      // This value becomes the fromTimestamp that AbsencesTokenCallback passes to
      // refreshAbsenceRequests: 0 when the upcoming tab was requested, QUARTER_HOUR_MILLIS
      // otherwise.
      val lastSync = if (goToUpcomingAbsence) 0L else DateUtils.QUARTER_HOUR_MILLIS
      mTokenManager.requestAuthTokens(AbsencesTokenCallback(this@AbsencesActivity, lastSync))
   }

   fun disableTabs() {
      // Treats the TabLayout's first child as the strip holding the tab views; the cast throws
      // ClassCastException if that child is not a LinearLayout.
      val tabStrip = absencesTabLayout.getChildAt(0) as LinearLayout
      tabStrip.isEnabled = false
      for (i in 0 until tabStrip.childCount) {
         tabStrip.getChildAt(i).isClickable = false
      }
   }

   /**
    * New tab views start in the unselected theme color; AbsencesTabListener switches the color on
    * selection changes.
    */
   fun createTabView(stringId: Int, contentDescription: String): TextView {
      val tabTextView = TextView(this)
      tabTextView.id = View.generateViewId()
      tabTextView.setText(stringId)
      tabTextView.textSize = 14f
      tabTextView.typeface = TypefaceCache.getSansSerifBold()
      tabTextView.setTextColor(ContextCompat.getColor(this, ThemeUtils.resolveThemeValue(theme, R.attr.tabBarUnselected, true).resourceId))
      tabTextView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
      tabTextView.contentDescription = contentDescription
      return tabTextView
   }

   /**
    * Runs from AbsencesTokenCallback on both success and error, on the main thread, after the
    * refresh of absence data.
    */
   fun refreshTabs() {
      progressContainer.visibility = View.GONE

      val workerDetails = sessionStorageService.loginProfile?.workerDetails
      // True only when the login profile has worker details and past absences are not being shown.
      val showPastTab = workerDetails != null && !showPastAbsences

      // Clearing before adding leaves exactly one listener, even though this method runs again
      // after every onNewIntent.
      absencesTabLayout.clearOnTabSelectedListeners()
      absencesTabLayout.addOnTabSelectedListener(AbsencesTabListener(this, AbsenceTabSelectedListener(fragmentHelper, showPastTab, Bundle())))
      val tabStrip = absencesTabLayout.getChildAt(0) as LinearLayout
      tabStrip.isEnabled = true
      for (i in 0 until tabStrip.childCount) {
         tabStrip.getChildAt(i).isClickable = true
      }
      absencesTabLayout.setClickable(true)

      // Remove the overview tab if there are no absences to display
      val absenceData = absenceService.previousAbsenceBuckets
      // Example: showPastAbsences true, refreshing false and previousAbsenceBuckets null removes
      // the tab at index 0, which on the first call is Overview, and sets tabsRebuilt.
      if ((absenceData == null || absenceData.absencesByMonth.isEmpty()) && showPastAbsences && !refreshing) {
         refreshing = false
         absencesTabLayout.removeTabAt(0)
         tabsRebuilt = true
      }

      // This overrides any tag that came in through the TAB_TAG_TO_LOAD extra.
      if (goToUpcomingAbsence) {
         currentTabTag = "Upcoming"
      }
      // Example: no extra, showPastAbsences false and tabsRebuilt false give
      // "LEAVE_BALANCES_OVERVIEW_FRAGMENT", so the balances fragment is added below.
      if (currentTabTag == null) {
         currentTabTag = if (!tabsRebuilt) {
            if (showPastAbsences) {
               "PAST_ABSENCES_OVERVIEW_FRAGMENT"
            } else {
               "LEAVE_BALANCES_OVERVIEW_FRAGMENT"
            }
         } else {
            "Upcoming"
         }
      }

      // The findFragmentByTag check stops a second copy of the same fragment from being added on
      // later refreshes.
      if (!tabsRebuilt && supportFragmentManager.findFragmentByTag(currentTabTag) == null) {
         if (currentTabTag == "PAST_ABSENCES_OVERVIEW_FRAGMENT") {
            val pastFragment = AbsencesOverviewSummaryFragment().apply { arguments = Bundle() }
            supportFragmentManager.beginTransaction()
               .add(R.id.list_container_fragment_container, pastFragment, "PAST_ABSENCES_OVERVIEW_FRAGMENT")
               .commit()
         } else if (currentTabTag == "LEAVE_BALANCES_OVERVIEW_FRAGMENT") {
            val balancesFragment = AbsencesBalancesFragment().apply { arguments = Bundle() }
            supportFragmentManager.beginTransaction()
               .add(R.id.list_container_fragment_container, balancesFragment, "LEAVE_BALANCES_OVERVIEW_FRAGMENT")
               .commit()
         }
      }

      // Only the four tab tags can match here; a fragment tag matches no tab, so in that case
      // nothing is selected and the added fragment is what shows.
      var targetTab: TabLayout.Tab? = null
      for (i in 0 until absencesTabLayout.tabCount) {
         if (absencesTabLayout.getTabAt(i)?.tag == currentTabTag) {
            targetTab = absencesTabLayout.getTabAt(i)
            break
         }
      }
      targetTab?.select()
      // Cleared so that later refreshes do not force the Upcoming tab again.
      goToUpcomingAbsence = false

      eventBus.post(CreateAbsenceRequest())
   }

   override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      // Locks the tabs and keeps the first tab during the refresh this triggers, with
      // fromTimestamp 0 passed on to refreshAbsenceRequests.
      refreshing = true
      disableTabs()
      mTokenManager.requestAuthTokens(AbsencesTokenCallback(this@AbsencesActivity, 0))
   }

   public override fun onResume() {
      super.onResume()
      val actionBar = supportActionBar
      if (actionBar != null) {
         actionBar.setTitle(R.string.absences)
         actionBar.show()
      }
      promptForReviewIfAbsenceCreated()
   }

   override fun getScreenName(): String {
      return getString(R.string.absences_activity_tracking_screen_name)
   }

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
      menuInflater.inflate(R.menu.menu_add_or_create, menu)
      return true
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      when (item.itemId) {
         R.id.add_absence -> {
            analyticsService.logEventWithParam(resources, R.string.event_add_absence, R.string.key_button, R.string.value_schedule_absence_from_plus_button)
            // Starts the create-absence flow with this activity's disposable container and the
            // return-to-list label.
            createAbsenceFlowManager.startFromProfile(this, disposable, R.string.return_to_absence_list)
            return true
         }
         else -> return super.onOptionsItemSelected(item)
      }
   }

   companion object {
      /** The intent extra naming the tab to open first. */
      const val TAB_TAG_TO_LOAD = "tabTagToLoad"
   }
}
