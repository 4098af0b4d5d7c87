package com.symezo.frontlinemobile.activity

import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.core.content.edit

import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.admin.activity.AdminApprovalsListActivity
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.reviews.ReviewDialogFragment
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageActivity
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.service.AbsenceDependencies
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionManagerService
import com.symezo.frontlinemobile.service.OfflineLoggingService
import com.symezo.frontlinemobile.service.SecureDataManager
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.StateData
import com.symezo.frontlinemobile.service.StatusRefresher
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.service.events.AppForegroundEvent
import com.symezo.frontlinemobile.service.events.GetStatusResponseOnForegroundEvent
import com.symezo.frontlinemobile.service.events.UnauthorizedEvent
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.util.NetworkMonitor
import com.symezo.frontlinemobile.util.NetworkStateReceiver
import com.symezo.frontlinemobile.util.NetworkUtils
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.util.StringResolver
import com.mikepenz.iconics.context.IconicsLayoutInflater2

import app.analytics.AnalyticsLogger
import com.symezo.common.util.FLTheme
import themes.resolveThemeValue
import app.ui.picker.ErrorOfflineDialogFragment
import app.ui.picker.ProgressDialogFragment
import errors.ErrorType
import io.reactivex.disposables.CompositeDisposable
import app.helper.AppLifecycleEvent
import app.helper.AppNavigator

import java.util.Date
import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base activity class that implements common methods accross each tab in the app bottom bar.
 */
abstract class BaseActivity : AppCompatActivity(), ReviewDialogFragment.ReviewDialogListener {
  /**
   * This is true while a status request is in flight, and keeps at most one request running at a
   * time.
   */
  private var statusRequestPending: Boolean = false

  /**
   * A boolean [paused] value is set to true when the [BaseActivity] is paused (cannot be moved to a new
   * activity) or false when it can. This controls when an offline error is shown.
   */
  private var paused: Boolean = false

  /**
   * A boolean [offlineErrorPending] value is set to true when an offline error was requested while
   * the screen was paused. The error is shown once fragments resume.
   */
  private var offlineErrorPending = false

  /**
   * A boolean [isOfflineErrorScreenOnTop] value is set to true once an offline error is shown.
   * The application will only show AT MOST one offline screen at a time
   * to avoid confusion and a build up of offline screens.
   */
  var isOfflineErrorScreenOnTop = false

  /**
   * A boolean [isServiceUnAvailableScreenOnTop] value tells whether the service unavailable screen
   * is currently shown.
   */
  var isServiceUnAvailableScreenOnTop = false

  private var progressDialogFragment: Fragment? = null

  var disposable: CompositeDisposable = CompositeDisposable()
  var foregroundEventsSuppressed: Boolean = false
  /**
   * A  boolean [isStopped] value tells us when the activity is paused or not yet resumed.
   */
  var isStopped: Boolean = true
    private set

  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      onBackButtonPressed()
    }
  }

  @Inject
  lateinit var analyticsService: AnalyticsLogger

  @Inject
  lateinit var userProductsService: UserProductsService

  @Inject
  lateinit var sessionManagerService: SessionManagerService

  @Inject
  lateinit var networkStateProvider: NetworkMonitor

  @Inject
  lateinit var getStatusRepository: StatusRefresher

  @Inject
  lateinit var getStatusHelper: AppNavigator

  @Inject
  lateinit var eventBus: EventBus

  @Inject
  lateinit var workerService: AbsenceDependencies

  @Inject
  lateinit var absenceService: AbsenceService

  @Inject
  lateinit var sessionStorageService: SessionStorageService

  @Inject
  lateinit var mTokenManager: TokenManager

  @Inject
  lateinit var kibanaLoggingManager: OfflineLoggingService

  @Inject
  lateinit var flLogManager: ErrorLogManager

  @Inject
  lateinit var secureDataManager: SecureDataManager

  @Inject
  lateinit var sharedPreferencesService: SharedPreferencesService

  /**
   * The string that represents that name of the screen to be sent to analytics.
   */
  abstract fun getScreenName(): String?

  lateinit var stringFetcher: StringResolver

  /**
   * Records when the user last chose to write a review.
   */
  fun recordReviewWritten() {
    val flid = userProductsService.flid

    // The key includes the flid, so each user keeps a separate date. For example, flid "42" gives
    // "dateLastReviewWritten42", holding milliseconds since the epoch.
    sharedPreferencesService.preferences.edit { putLong("dateLastReviewWritten$flid", Date().time) }
  }

  /**
   * Shows the offline error dialog, or defers it until fragments resume while the screen is paused.
   * This automatically sets the flag to true.
   */
  fun showOfflineError() {
    // defer while the screen is paused
    if (paused) {
      // While paused, the request is only remembered. onResumeFragments replays it, so a burst of
      // requests while paused yields a single dialog.
      offlineErrorPending = true
      return
    }

    isOfflineErrorScreenOnTop = true
    val customDialogFragment =
      supportFragmentManager.findFragmentByTag("OFFLINE_ERROR_FRAGMENT")

    // The tag lookup keeps at most one offline dialog. isOfflineErrorScreenOnTop is set to true
    // even when a dialog already exists.
    if (baseContext != null && customDialogFragment == null) {
      val errorOfflineDialogFragment = ErrorOfflineDialogFragment()

      errorOfflineDialogFragment.show(
        supportFragmentManager,
        "OFFLINE_ERROR_FRAGMENT"
      )
    }
  }

  /**
   * Checks to see if the user is in screen reader mode.
   *
   * @return A boolean returns true if explore by touch mode is active.
   */
  fun isExploreByTouchEnabled(): Boolean {
    val manager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
    val enabled = manager.isEnabled
    val touchExplorationEnabled = manager.isTouchExplorationEnabled
    return enabled && touchExplorationEnabled
  }

  /**
   * This callback is used by the bottom nav bar to load the correct Activity based on selection.
   */
  fun loadAbsences() {
    // Home is started first and clears the task, then the selected screen is started above it.
    // Back from the selected screen therefore returns to Home.
    loadHome()
    startActivity(Intent(this, AbsencesActivity::class.java))
  }

  /**
   * This callback is used by the admin bottom nav bar to load the correct Activity based on selection.
   */
  fun loadAdminAbsences() {
    loadHome()
    startActivity(Intent(this, AdminAbsencesListActivity::class.java))
  }

  fun loadApprovals() {
    loadHome()
    startActivity(Intent(this, AdminApprovalsListActivity::class.java))
  }

  fun loadCalendar() {
    loadHome()
    startActivity(Intent(this, CalendarActivity::class.java))
  }

  fun loadDirectory() {
    loadHome()
    startActivity(Intent(this, DirectoryListActivity::class.java))
  }

  fun loadFeedback() {
    analyticsService.logNavigationClick(
      resources,
      R.string.key_side_navigation_bar,
      R.string.value_sidebar_feedback
    )

    startActivity(Intent(this, FeedbackActivity::class.java))
  }

  fun loadHome() {
    val startHomeIntent = Intent(this, HomeActivity::class.java)
    // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Home becomes its
    // root.
    startHomeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(startHomeIntent)
  }

  fun loadInbox() {
    val startInboxIntent = Intent(this, InboxActivity::class.java)
    startInboxIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(startInboxIntent)
  }

  fun loadInsights() {
    analyticsService.logNavigationClick(
      resources,
      R.string.key_side_navigation_bar,
      R.string.value_sidebar_insights
    )

    startActivity(Intent(this, InsightsLandingPageActivity::class.java))
  }

  fun loadJobList() {
    loadHome()
    startActivity(Intent(this, JobListActivity::class.java))
  }

  /**
   * This callback is used by the side nav bar to load the role picker.
   */
  fun loadOrgRolePicker() {
    val startOrgPicker = Intent(this, OrgPickerActivity::class.java)
    // Either extra is null when no organization or app user is selected.
    startOrgPicker.putExtra(
      "CurrentOrg",
      userProductsService.resolveSelectedOrganization()?.id
    )
    startOrgPicker.putExtra(
      "CurrentRole",
      userProductsService.selectedAppUser?.id
    )
    startActivity(startOrgPicker)
  }

  fun loadSettings() {
    analyticsService.logNavigationClick(
      resources,
      R.string.key_side_navigation_bar,
      R.string.value_sidebar_settings
    )

    startActivity(Intent(this, SettingsActivity::class.java))
  }

  fun loadTimeClock() {
    loadHome()
    startActivity(Intent(this, TimeClockLandingPageActivity::class.java))
  }

  fun loadTimesheets() {
    loadHome()
    startActivity(Intent(this, TimeSheetsWeekViewActivity::class.java))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAppForeGroundEvent(appForegroundEvent: AppForegroundEvent) {
    // This runs on the main thread. Nothing happens when there is no network
    // connection or while foreground events are suppressed.
    if (!foregroundEventsSuppressed && NetworkUtils.isNetworkConnected(applicationContext)) {
      checkStatusOnForeground()
    }
  }

  /**
   * if you don't want any back button click work then override this function and don't perform
   * any work for backButtonPress. The whole back press disabling and enabling trick is performed here
   * do not touch it.
   */
  open fun onBackButtonPressed() {
    // The callback is disabled before dispatching so the dispatcher skips it and falls through to
    // the next handler or the default finish. If it stayed enabled, onBackPressed would call
    // handleOnBackPressed again and recurse without end. It is re-enabled at once so the next back
    // press reaches onBackButtonPressed again.
    backPressedCallback.isEnabled = false
    onBackPressedDispatcher.onBackPressed()
    backPressedCallback.isEnabled = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val app = application as FLApplication
    app.mainComponent.inject(this)

    analyticsService.setUserProperty(
      "flid",
      userProductsService.flid
    )
    userProductsService.getSelectedOrganizationId()?.let {
      analyticsService.setUserProperty(
        "org_id",
        it
      )
    }

    stringFetcher = FromResourceStringFetcher(resources)

    // This is set before super.onCreate because a LayoutInflater accepts a factory only once. The
    // Iconics inflater wraps the AppCompat delegate, so AppCompat views are still created through
    // it.
    layoutInflater.factory2 = IconicsLayoutInflater2(delegate)

    // The saved theme is read once per process; light mode is the fallback.
    if (savedThemeMode == null) {
      savedThemeMode = sharedPreferencesService.getThemeSelection()
      currentThemeMode = savedThemeMode
    }
    if (currentThemeMode == null) {
      currentThemeMode = defaultThemeMode
    }
    // The theme is applied before super.onCreate so that views inflated afterwards use it.
    currentThemeMode?.let {
      setTheme(
        when (it) {
          FLTheme.LIGHT_MODE -> R.style.AppThemeLight
          FLTheme.DARK_MODE -> R.style.AppThemeDark
        }
      )
    }

    super.onCreate(savedInstanceState)
    if (!(intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0)) {
    }
    onBackPressedDispatcher.addCallback(this, backPressedCallback)
  }

  /**
   * Logs a negative rating event.
   */
  override fun onNegativeRating() {
    analyticsService.logStringEvent(resources, R.string.event_rating_negative)
  }

  /**
   * The screen in front runs the connectivity check when the connection changes: queued logs are
   * sent, and an offline or service-unavailable screen gives way to a restart at the splash screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onConnectivityChanged(event: NetworkStateReceiver.ConnectivityChangedEvent) {
    if (isActive()) {
      DeferredActivityAction(this, 0).run()
    }
  }

  /**
   * Checks the status again on the UI thread whenever the network state changes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNetworkStateChangedEvent(state: NetworkMonitor.ConnectionState) {
    runOnUiThread {
      checkStatusOnForeground()
    }
  }

  /**
   * Logs a neutral rating event.
   */
  override fun onNeutralRating() {
    analyticsService.logStringEvent(resources, R.string.event_rating_neutral)
  }

  override fun onPause() {
    super.onPause()
    // Subscriptions are dropped when the screen leaves the foreground. The network listener
    // registered in onResume is unregistered here, keeping the two calls paired.
    disposable.clear()

    networkStateProvider.unregister()

    // Mark this screen as stopped. This flag is cleared in onResume().
    isStopped = true

    paused = true
  }

  /**
   * Logs a positive rating event.
   */
  override fun onPositiveRating() {
    analyticsService.logStringEvent(resources, R.string.event_rating_positive)
  }

  /**
   * Logs that the rating was declined and records the date.
   */
  override fun onRatingDeclined() {
    analyticsService.logStringEvent(resources, R.string.event_rating_declined)
    recordReviewDeclined()
  }

  /**
   * Records the current screen, dismisses a leftover progress dialog, logs the screen view and
   * starts listening for network changes.
   */
  override fun onResume() {
    super.onResume()

    // LocationServicesActivity is never recorded as the current activity, so the name of the
    // screen beneath it is kept.
    if (this::class.qualifiedName != LocationServicesActivity::class.qualifiedName) {
      (application as FLApplication).topActivityName = this::class.qualifiedName
    }

    // A progress dialog left from a finished status request is dismissed on resume. One belonging
    // to a request still pending is kept.
    if (!statusRequestPending && progressDialogFragment is ProgressDialogFragment) {
      dismissProgressDialog()
    }


    // Mark this screen as no longer stopped.
    isStopped = false

    analyticsService.logScreenView(this, getScreenName() ?: "")

    networkStateProvider.register()
  }

  /*
   * Shows an offline error that was requested while the screen was paused.
   */
  override fun onResumeFragments() {
    super.onResumeFragments()
    // paused is cleared here rather than in onResume, because fragments can only be shown safely
    // once they have resumed. An offline error requested between onPause and this point is shown
    // exactly once.
    paused = false

    if (offlineErrorPending) {
      offlineErrorPending = false
      showOfflineError()
    }
  }




  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServiceUnavailable(serviceUnavailable: ServiceUnavailableEvent) {
    // The forced error state is handled one second later on the main looper, after this screen's
    // pending subscriptions have been dropped.
    disposable.clear()
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(
      { getStatusHelper.handleForcedErrorState(this, stringFetcher, AppLifecycleEvent.OTHER) },
      1000L
    )
  }

  override fun onStart() {
    super.onStart()
    // Registration is guarded because EventBus throws when a subscriber is registered twice.
    // Subscribers here only receive events between onStart and onStop.
    val defaultEventBus = EventBus.getDefault()
    if (!defaultEventBus.isRegistered(this)) {
      defaultEventBus.register(this)
    }
  }

  /**
   * onStop is final so subclasses cannot skip unregistering from EventBus.
   */
  final override fun onStop() {
    super.onStop()
    val defaultEventBus = EventBus.getDefault()
    if (defaultEventBus.isRegistered(this)) {
      defaultEventBus.unregister(this)
    }
  }

  /**
   * Handles an unauthorized response for any request other than getStatus.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUnauthorizedEvent(event: UnauthorizedEvent) {
    // Pending subscriptions are cleared first. The logout log call then registers on the same bag,
    // so the next onPause clears it too.
    disposable.clear()
    // Unauthorized responses whose URL contains "getStatus" are ignored here. Any other URL is
    // logged as an involuntary logout and, one second later, sends the user to the
    // SERVICE_UNAVAILABLE error screen.
    if (!event.url.contains("getStatus")) {
      kibanaLoggingManager.logInvoluntaryLogout(
        "BaseActivity|onUnauthorizedEvent|URL:" + event.url,
        disposable,
        { },
        { }
      )
      val handler = Handler(Looper.getMainLooper())
      handler.postDelayed(
        { getStatusHelper.sendUserToErrorTypeActivity(ErrorType.SERVICE_UNAVAILABLE) },
        1000L
      )
    }
  }

  /**
   * Logs the event, records the date and opens the feedback screen.
   */
  override fun onWriteNegativeReview() {
    analyticsService.logStringEvent(resources, R.string.event_write_review_negative)
    recordReviewWritten()
    startActivity(Intent(this, FeedbackActivity::class.java))
  }

  /**
   * Logs the event, records the date and opens the feedback screen.
   */
  override fun onWriteNeutralReview() {
    analyticsService.logStringEvent(resources, R.string.event_write_review_neutral)
    recordReviewWritten()
    startActivity(Intent(this, FeedbackActivity::class.java))
  }

  /**
   * Logs the event, records the date and opens the store listing in the store app or a browser.
   */
  override fun onWritePositiveReview() {
    analyticsService.logStringEvent(resources, R.string.event_write_review_positive)
    recordReviewWritten()

    val packageManager = packageManager

    if (packageManager != null) {
      val appPackageName = packageName

      val googlePlayAppUri = Uri.parse(
        String.format(
          Locale.getDefault(),
          getString(R.string.app_on_google_play_app_url_format),
          appPackageName
        )
      )

      val googlePlayAppIntent = Intent(Intent.ACTION_VIEW, googlePlayAppUri)
      // An empty result means no store app can open the link. The code then falls back to the web
      // link, and finally to a toast when no browser can open that either.
      val googlePlayAppActivities = packageManager.queryIntentActivities(googlePlayAppIntent, 0)
      val isGooglePlayAppInstalledAndAccessible =
        googlePlayAppActivities != null && !googlePlayAppActivities.isEmpty()

      if (isGooglePlayAppInstalledAndAccessible) {
        startActivity(googlePlayAppIntent)
      } else {
        val googlePlayWebUri = Uri.parse(
          String.format(
            Locale.getDefault(),
            getString(R.string.app_on_google_play_web_url_format),
            appPackageName
          )
        )

        val googlePlayWebIntent = Intent(Intent.ACTION_VIEW, googlePlayWebUri)

        val isAnyBrowserInstalledAndAccessible =
          packageManager.queryIntentActivities(googlePlayWebIntent, 0).isNotEmpty()

        if (isAnyBrowserInstalledAndAccessible) {
          startActivity(googlePlayWebIntent)
        } else {
          AppToast.showResourceToast(this, R.string.google_play_inaccessible, Toast.LENGTH_LONG)
        }
      }
    }
  }

  /**
   * Logs that writing a review was declined and records the date.
   */
  override fun onWriteReviewDeclined() {
    analyticsService.logStringEvent(resources, R.string.event_write_review_declined)
    recordReviewDeclined()
  }

  /**
   * Opens the forced upgrade error screen in a new task.
   */
  fun openForceUpgradeScreen() {
    // The start goes through the application context, which needs FLAG_ACTIVITY_NEW_TASK.
    // CLEAR_TASK removes the existing back stack.
    application.applicationContext
      .startActivity(
        Intent(
          application.applicationContext,
          LoginErrorActivity::class.java
        )
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .putExtra("errorType", ErrorType.APP_FORCE_UPGRADE)
      )
  }

  /**
   * Creates an intent that attempts to open the Privacy Policy in a browser.
   * If no activity can handle it, a toast with an error message is displayed.
   */
  fun openPrivacyPolicy() {
    val openPrivacyPolicyIntent = Intent(
      Intent.ACTION_VIEW,
      Uri.parse("https://www.vendor.example/pages/privacy-policy/")
    )

    if (resolveActivity(openPrivacyPolicyIntent)) {
      startActivity(openPrivacyPolicyIntent)
    } else {
      AppToast.showResourceToast(this, R.string.browser_inaccessible, Toast.LENGTH_LONG)
    }
  }

  /**
   * Creates an intent that attempts to open the Terms of Use in a browser.
   * If no activity can handle it, a toast with an error message is displayed.
   */
  fun openTermsOfUse() {
    val openTermsOfUseIntent = Intent(
      Intent.ACTION_VIEW,
      Uri.parse("https://login.vendor.example/ui/#/terms")
    )

    if (resolveActivity(openTermsOfUseIntent)) {
      startActivity(openTermsOfUseIntent)
    } else {
      AppToast.showResourceToast(this, R.string.browser_inaccessible, Toast.LENGTH_LONG)
    }
  }

  /**
   * Creates an intent that attempts to open the login website in a browser.
   * If no activity can handle it, a toast with an error message is displayed.
   */
  fun openWebsite() {
    val openWebsiteIntent =
      Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://login.vendor.example/login?productId=ABSMGMT&clientId=ABSMGMT#/login")
      )

    if (resolveActivity(openWebsiteIntent)) {
      startActivity(openWebsiteIntent)
    } else {
      AppToast.showResourceToast(this, R.string.browser_inaccessible, Toast.LENGTH_LONG)
    }
  }

  /**
   * Requests a new status, showing a progress dialog except on the login and splash screens.
   */
  fun checkStatusOnForeground() {

    if (!statusRequestPending) {

      // No progress dialog is shown on the login, login error and splash screens, but the status
      // request still runs there.
      if (!(this is LoginActivity || this is LoginErrorActivity || this is SplashActivity)) {
        // An existing dialog is found by tag and reused, so repeated calls never stack progress
        // dialogs.
        progressDialogFragment = supportFragmentManager.findFragmentByTag(
          "custom_progress_dialog_fragment"
        )
        if (progressDialogFragment == null) {
          progressDialogFragment = ProgressDialogFragment()
          (progressDialogFragment as ProgressDialogFragment).show(
            supportFragmentManager,
            "custom_progress_dialog_fragment"
          )
        }
      }
      // The flag is set before the fetch starts, so foreground and network events arriving
      // meanwhile do not start a second request or a second dialog.
      statusRequestPending = true
      val stateData = getStatusRepository.fetchStatus(userOriginated = true)
      // exceptionally is attached to the stage returned by thenAccept. It therefore runs when
      // either the fetch fails or handling the state throws (when the answer comes on the UI
      // thread, which handles it at once), and in both cases statusRequestPending is cleared.
      stateData.thenAccept {
        // On the UI thread: the progress dialog goes, then a return to the app (or a network
        // change) keeps the current screen unless the state asks for another one.
        runOnUiThread {
          if (progressDialogFragment is ProgressDialogFragment && isActive()) dismissProgressDialog()
          EventBus.getDefault().post(GetStatusResponseOnForegroundEvent())
          (application as FLApplication).statusCheckAllowed = false
          getStatusHelper.handleState(this, it, AppLifecycleEvent.APP_COMING_TO_FOREGROUND_FROM_BACKGROUND)
          statusRequestPending = false
        }
      }.exceptionally {
        statusRequestPending = false
        // Outside LoginActivity, any failed status request is turned into an unauthorized event.
        // Returning null completes the Void stage.
        if (this !is LoginActivity) sessionManagerService.fireUnauthorizedEvent()
        null
      }
    }
  }

  fun dismissProgressDialog() {
    try {
      (progressDialogFragment as ProgressDialogFragment).dismiss()
      progressDialogFragment = null
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Checks to see if the screen has been paused or hidden.
   *
   * @return Returns a boolean indicating that the screen is visible: the activity is neither
   * finishing nor stopped.
   */
  fun isActive(): Boolean {
    return (!isFinishing && !isStopped)
  }

  /**
   * When we receive a ServiceState response from the service, process it here, which may result in
   * displaying a transactional state.
   *
   * @param state the status response to handle
   */
  fun processServiceState(state: StateData) {
    getStatusHelper.handleState(this, state, AppLifecycleEvent.OTHER)
  }

  /**
   * Records when the user last declined to rate or review.
   */
  fun recordReviewDeclined() {
    val flid = userProductsService.flid

    // The key includes the flid, so each user keeps a separate date, stored in milliseconds since
    // the epoch.
    sharedPreferencesService.preferences.edit { putLong("dateLastDeclinedReview$flid", Date().time) }
  }

  open fun promptForReview() {
    ReviewDialogFragment().show(supportFragmentManager, "ReviewDialogFragment")
  }

  /**
   * On the screen the absence wizard returns to: asks for a review once when the wizard set the
   * flag, and clears it.
   */
  fun promptForReviewIfAbsenceCreated() {
    val key = SharedPreferencesService.Keys.ABSENCE_CREATED_RECENTLY_SHOULD_PROMPT_FOR_REVIEW
    if (sharedPreferencesService.getBooleanPref(key)) {
      sharedPreferencesService.saveBoolean(key, false)
      promptForReview()
    }
  }

  /**
   * This is true only when some activity can handle the intent.
   */
  fun resolveActivity(intent: Intent) = intent.resolveActivity(packageManager) != null

  /**
   * Allows implementing classes to log various events without worry about formatting.
   */
  fun sendEvent(eventId: Int) {
    analyticsService.logStringEvent(resources, eventId)
  }

  /**
   * Applies the theme and updates the entry in the Recents screen with the app name, the theme's
   * recents icon and, below API 33, the theme's bar tint color.
   */
  override fun setTheme(themeResId: Int) {
    super.setTheme(themeResId)
    // With true, resolveThemeValue resolves references, so data holds the final color and
    // resourceId holds the icon's drawable.
    val color = theme.resolveThemeValue(R.attr.navbarBarTintColor, true).data
    val icon = theme.resolveThemeValue(R.attr.recents_icon, true).resourceId
    // Add a label for showing in the Recents screen.
    val appName = getString(R.string.app_name)
    // From API 33, the builder takes the icon as a resource id and the tint color is not used.
    // Below that, the icon is decoded to a bitmap and passed with the color.
    val taskDescription =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val builder: ActivityManager.TaskDescription.Builder =
          ActivityManager.TaskDescription.Builder()
        builder.setLabel(appName).setIcon(icon)
        builder.build()
      } else {
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, icon)
        ActivityManager.TaskDescription(appName, bitmap, color)
      }
    setTaskDescription(taskDescription)
  }

  fun trackEventWithOrgId(eventIdResourceFile: Int) {
    val context = applicationContext
    val analytics = analyticsService.analytics

    val googleAnalyticsEventParams = Bundle().apply {
      putString(
        getString(R.string.analytics_OrgID),
        userProductsService.getSelectedOrganizationId() ?: ""
      )
    }

    analytics.logEvent(getString(eventIdResourceFile), googleAnalyticsEventParams)
  }

  class ServiceUnavailableEvent

  companion object {
    @JvmField
    val ENABLE_ANIMATION_KEY = "animationKey"
    /**
     * This is shared by all activities in the process, so a change affects every activity created
     * afterwards.
     */
    var currentThemeMode: FLTheme? = null

    var savedThemeMode: FLTheme? = null

    val defaultThemeMode = FLTheme.LIGHT_MODE
  }
}
