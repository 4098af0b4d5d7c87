/*
 * Displays a time clock card on the home screen or on the time clock landing page, and submits
 * clock-in and clock-out actions. Attendance details arrive either through fragment arguments or
 * through a token request handed to TimeAttendanceTokenCallback. updateClockViews then fills in
 * the card from the closest scheduled event, or from the open clock event when there is one. The
 * footer button runs runTimeSyncCheck, which passes the fragment to the host as a weak
 * LocationView reference. The host later calls showLocation, which builds a ClockActionQuery from
 * the state that updateClockViews last stored and re-renders the card with the response.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import themes.resolveThemeValue

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.callbacks.AttendanceDetailsListener
import app.callbacks.HomeTabItem
import app.callbacks.LocationView
import app.callbacks.ViewRefListener
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.model.NetworkStateChangeEvent
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent
import com.symezo.frontlinemobile.feature.timeclock.model.ScheduledEvent
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.ClockActionQuery
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.service.TimeClockService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.CompatUtils
import com.symezo.frontlinemobile.view.LoadingCardWidget
import app.util.TypefaceCache
import kotlinx.coroutines.launch
import app.location.AttendancePresenter
import app.location.TrueTimeClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import auth.TokenCallback
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Implements LocationView so the host activity can call showLocation back once it has coordinates
 * for the clock action.
 */
class TimeClockWidgetFragment : AbstractCardWidget(), LocationView {
    private lateinit var clockInTimeView: LinearLayout
    private lateinit var clockInTextView: TextView
    private lateinit var shiftDescriptionTextView: TextView
    private lateinit var eventDescriptionTextView: TextView
    private lateinit var locationTextView: TextView
    private lateinit var timeClockBody: LinearLayout
    /**
     * Comes from the "isLandingPage" argument and is false when that key is absent. On the landing
     * page the header is hidden, the themed background is used and the footer gets a different
     * button style.
     */
    private var isLandingPage = false
    /**
     * Passed in through arguments. When it is set, it takes the place of the open clock event in
     * the details, both for rendering and for the event id sent to the listener. A successful
     * clock action clears it.
     */
    private var pastTimeClockEvent: PastTimeClockEvent? = null
    private lateinit var timeClockWidgetListener: ViewRefListener
    private var optionalWidgetListener: AttendanceDetailsListener? = null

    /**
     * Set only by updateClockViews: it is true when an open clock event exists. It decides between
     * CLOCK_IN and CLOCK_OUT in showLocation, and runTimeSyncCheck includes it in its
     * time-mismatch log.
     */
    internal var isClockedIn: Boolean = false
    /**
     * Assigned in updateClockViews. showLocation reads it with !! even for a clock-out, so the
     * card must have been rendered before a location arrives.
     */
    private var closestScheduledEvent: ScheduledEvent? = null
    /**
     * The open event that updateClockViews chose: pastTimeClockEvent if set, otherwise the one in
     * the details. showLocation uses it as the source of the clock-out fields.
     */
    private var mostRecentOpenClockEvent: PastTimeClockEvent? = null
    /**
     * Filled from the "TimeClockLoginObject" argument or from a clock action response.
     * updateClockViews dereferences it with !!.
     */
    internal var timeAttendanceDetails: TimeAttendanceDetails? = null

    internal lateinit var timeAttendanceService: TimeClockService
    /** Set only by the component's injector for this card. */
    lateinit var userProductsService: UserProductsService
    lateinit var sharedPreferencesService: SharedPreferencesService
    /**
     * An error passed in the "GetDetailsError" argument. When it is present, onViewCreated shows
     * the error state instead of the loading state.
     */
    private var getDetailsError: BFFErrorThrowable? = null
    internal lateinit var flLogManager: ErrorLogManager

    /**
     * runTimeSyncCheck compares the time from this provider with the device clock before allowing
     * a clock action.
     */
    internal lateinit var networkTimeProvider: TrueTimeClient
    private var userService: SessionStorageService? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hard cast throws ClassCastException unless the host implements ViewRefListener.
        // AttendanceDetailsListener is optional and stays null when the host lacks it.
        timeClockWidgetListener = context as ViewRefListener
        optionalWidgetListener = context as? AttendanceDetailsListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids a second registration when onCreate runs on an already registered
        // instance, because EventBus throws when the same subscriber is registered twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // Initialize the analytics service.
        val application: FLApplication = requireActivity().application as FLApplication
        val serviceComponent = application.mainComponent
        timeAttendanceService = serviceComponent.timeClockServiceProvider.get()
        val workerService = serviceComponent.userProductsServiceProvider.get()
        val sharedPreferencesService = serviceComponent.preferencesStoreProvider.get()

        flLogManager = serviceComponent.errorLogManagerProvider.get()

        networkTimeProvider = TrueTimeClient(application)
        userService = serviceComponent.sessionStorageServiceProvider.get()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no network events reach the fragment once it
        // is torn down.
        eventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. The card reloads only while the error view is visible, so a
     * card that already shows content is not reset by a network change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStateChangeEvent(@Suppress("UNUSED_PARAMETER") networkStateChangeEvent: NetworkStateChangeEvent) {
        if (errorView.visible) {
            onReload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleString = getString(R.string.time_clock)
        widgetFooter.setButtonText(R.string.clock_in_string)
        widgetFooter.applyStyle(1, 2)
        // The check is launched in lifecycleScope, whose default dispatcher is the main thread, so
        // the view changes made by runTimeSyncCheck happen on the UI thread.
        widgetFooter.setOnClickListener {
            lifecycleScope.launch {
                runTimeSyncCheck()
            }
        }

        // Any argument key that is missing leaves its field null, or false for the boolean flag.
        if (arguments != null) {
            pastTimeClockEvent = CompatUtils.getSerializableCompat(requireArguments(), "PastTimeClockEvent", PastTimeClockEvent::class.java) as PastTimeClockEvent?
            timeAttendanceDetails = CompatUtils.getSerializableCompat(requireArguments(), "TimeClockLoginObject", TimeAttendanceDetails::class.java) as TimeAttendanceDetails?
            isLandingPage = requireArguments().getBoolean("isLandingPage")
            getDetailsError = CompatUtils.getSerializableCompat(requireArguments(), "GetDetailsError", BFFErrorThrowable::class.java) as BFFErrorThrowable?
        }
        if (isLandingPage) {
            // The landing page draws the background from the theme attribute in place of the
            // header. The home screen keeps the header and gives it a title instead.
            val backgroundDrawbale =
                    resolveThemeValue(theme, R.attr.timeClockWidgetBackgroundDrawable, true)
            val resource = backgroundDrawbale.resourceId
            containerView.setBackgroundResource(resource)
            hideHeader()
        } else {
            widgetHeader.setTitleText(titleString)
        }
        // A details error received through arguments skips the loading state and goes straight to
        // showErrorState.
        if (getDetailsError != null) {
            showErrorState(getDetailsError)
        } else {
            showLoading()
        }
    }

    /**
     * A refresh opens the full landing page activity rather than reloading the card. Tapping the
     * card body also calls this.
     */
    override fun onRefresh() {
        val launchTimeClock = Intent(activity, TimeClockLandingPageActivity::class.java)
        startActivity(launchTimeClock)
    }

    /**
     * For a clock-in, all fields come from the closest scheduled event: locationId becomes
     * jobCode, eventTypeId becomes badgeId and shiftTypeId becomes departmentCode. If isClockedIn
     * is true, the same fields come from the open clock event instead, its id becomes costCenter,
     * and the action changes to CLOCK_OUT.
     */
    override fun showLocation(latitude: Double, longitude: Double) {
        val clockActionQuery = ClockActionQuery()
        var jobCode = closestScheduledEvent!!.locationId
        var badgeId = closestScheduledEvent!!.eventTypeId
        var departmentId = closestScheduledEvent!!.shiftTypeId
        var clockAction = AttendancePresenter.CLOCK_IN
        var costCenterOrTenantId = ""

        if (isClockedIn) {
            badgeId = mostRecentOpenClockEvent!!.eventTypeId
            jobCode = mostRecentOpenClockEvent!!.locationId
            departmentId = mostRecentOpenClockEvent!!.shiftTypeId
            costCenterOrTenantId = mostRecentOpenClockEvent!!.id
            clockAction = AttendancePresenter.CLOCK_OUT
        }

        clockActionQuery.jobCode = jobCode
        clockActionQuery.badgeId = badgeId
        clockActionQuery.departmentCode = departmentId
        clockActionQuery.actionType = clockAction
        clockActionQuery.costCenter = costCenterOrTenantId
        clockActionQuery.latitude = latitude
        clockActionQuery.longitude = longitude

        showNoData()
        mTokenManager.requestAccessToken(object : TokenCallback {
            override fun onTokenReceived(tokenResponse: TokenResponseVO) {
                // The request is subscribed on the IO scheduler and observed on the main thread,
                // so both callbacks can update views directly.
                val request = timeAttendanceService.processClockAction(tokenResponse, clockActionQuery)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // On success, pastTimeClockEvent is cleared first, so that updateClockViews uses
                // the open event from the new response rather than the one passed in through
                // arguments.
                val observer = ConsumerSingleObserver<TimeAttendanceDetails>({ timeAttendanceDetails ->
                    clockActionQuery.actionType?.let { clockAction ->
                        pastTimeClockEvent = null
                        // For example, a CLOCK_OUT action from HomeActivity tracks event_clock_out
                        // with value_clock_from_dashboard. Any other host reports
                        // value_clock_from_landing.
                        val clockActionInt = if (clockAction == AttendancePresenter.CLOCK_OUT) R.string.event_clock_out else R.string.event_clock_in
                        val locationStr = R.string.value_clock_from_landing
                        val activity = activity
                        analyticsService.trackEvent(
                                resources, clockActionInt, R.string.key_page,
                                if (activity is HomeActivity) R.string.value_clock_from_dashboard
                                else locationStr

                        )
                        // The details are stored even when the fragment is no longer active, but
                        // views and the listener are only updated while it is active.
                        this@TimeClockWidgetFragment.timeAttendanceDetails = timeAttendanceDetails
                        if (isActive()) {
                            updateClockViews(true)
                            optionalWidgetListener?.onAttendanceDetails(clockAction, timeAttendanceDetails)
                        }
                    }
                }, { throwable ->
                    if (isActive()) {
                        // A BFFErrorThrowable supplies its own localized error string. Any other
                        // throwable falls back to its localizedMessage.
                        val message: String =
                                if (throwable is BFFErrorThrowable) {
                                    throwable.getBFFErrorString(resources)
                                } else {
                                    throwable.localizedMessage !!
                                }
                        showMessageDialog(message)
                        showDelayed(true)
                        val requestId = ""
                        val bffErrorString = BFFErrorThrowable.getErrorDetail(
                                requestId,
                                throwable !!
                        )
                        // The log entry is the "ProcessClockActionError" prefix followed by the
                        // error detail, tagged with this class's simple name.
                        flLogManager.logError(
                                "ProcessClockActionError" + bffErrorString.errorDetail,
                                LogMetaData(
                                        bffErrorString.requestId ?: "", "onLocationReceived",
                                        TimeClockWidgetFragment::class.java.simpleName
                                ),
                                true
                        )
                    }
                })
                request.subscribe(observer)
                // Adding the observer to the shared disposable container lets it be disposed
                // together with the card's other subscriptions.
                disposable.add(observer)
            }
        })
    }

    /**
     * A BFFErrorThrowable whose mobileErrorStatusCode equals 200 gets the three-line wrong-network
     * message, without a reload button or footer. Every other case, including a null throwable,
     * falls through to showNoDataDelayed.
     */
    internal fun showErrorState(throwable: Throwable?) {
        if (throwable is BFFErrorThrowable) {
            val mobileErrorStatusCode = throwable.mobileErrorStatusCode
            if (mobileErrorStatusCode != null && mobileErrorStatusCode == 200) {
                errorView.setIcon(R.attr.approved_network_icon)
                errorView.setFirstLineText(R.string.time_clock_error_wrong_network_first_line)
                errorView.setSecondLineText(R.string.time_clock_error_wrong_network_second_line)
                errorView.setThirdLineText(R.string.time_clock_error_wrong_network_third_line)
                errorView.reloadButton.visibility = View.GONE
                val regularTypeface = TypefaceCache.SANS_SERIF_REGULAR
                with(errorView.secondLineView) {
                    typeface = regularTypeface
                    // The TextView textSize property is set in scaled pixels, so this line is
                    // 17sp.
                    textSize = 17f

                }
                hideFooter()
                widgetHeader.hideRightBubbleAndLabel()
                if (isLandingPage) {
                    hideHeader()
                }
                showErrorDelayed()
                // The return keeps the wrong-network error from being replaced by the no-data
                // state below.
                return
            }
        }
        showNoDataDelayed()
    }

    /**
     * Adds a new LoadingCardWidget on each call. The mismatch branch of runTimeSyncCheck removes
     * all of them and shows the main content again.
     */
    internal fun showLoadingState() {
        hideFooter()
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        val loadingCardWidget = LoadingCardWidget(context)
        // Gives each added spinner its own id, so repeated calls do not produce duplicate view
        // ids.
        loadingCardWidget.id = View.generateViewId()
        loadingContent.addView(loadingCardWidget, layoutParams)
        loadingContent.visibility = View.VISIBLE
        mainContent.visibility = View.GONE
    }

    /**
     * Fills the location, role and event type from the closest scheduled event, then overwrites
     * them with the open clock event when there is one. Both the details and their closest event
     * must be non-null.
     */
    internal fun updateClockViews(showResponseTimeout: Boolean) {
        closestScheduledEvent = timeAttendanceDetails!!.closestTimeEventBasedOnSchedule
        var locationName = closestScheduledEvent!!.locationName
        var employeeRole = closestScheduledEvent!!.employeeRole
        var eventType = closestScheduledEvent!!.eventTypeDescription
        // Builds one spoken description for the card body, inserting the talkback pause string
        // between the event type, location, role and navigation hint.
        timeClockBody.contentDescription = String.format(
                getString(R.string.time_clock_body_content_description_format),
                eventType,
                getString(R.string.accessibility_talk_back_pause), locationName,
                getString(R.string.accessibility_talk_back_pause), employeeRole,
                getString(R.string.accessibility_talk_back_pause),
                getString(R.string.navigate_to_time_clock_accessibility_text)
        )
        // Resets the clocked-in time row and the header bubble first, so that a card which is no
        // longer clocked in loses them.
        clockInTimeView.visibility = View.GONE
        widgetHeader.setRightBubbleVisible(false)
        mostRecentOpenClockEvent = timeAttendanceDetails!!.mostRecentOpenClockEvent
        // A pastTimeClockEvent from arguments takes precedence over the open event in the details.
        if (pastTimeClockEvent != null) mostRecentOpenClockEvent = pastTimeClockEvent
        if (mostRecentOpenClockEvent != null) {
            locationName = mostRecentOpenClockEvent!!.locationName
            employeeRole = mostRecentOpenClockEvent!!.employeeRole
            eventType = mostRecentOpenClockEvent!!.eventTypeDescription
            var clockInTime: CharSequence = mostRecentOpenClockEvent!!.adjustedClockInDateTimeString
            // Uses the adjusted clock-in time, falling back to the actual time when the adjusted
            // string is null or empty.
            if (clockInTime.isNullOrEmpty()) clockInTime = mostRecentOpenClockEvent!!.actualClockInDateTimeString
            clockInTextView.text = clockInTime
            clockInTimeView.visibility = View.VISIBLE
            val clockInTextString = getString(R.string.clocked_in)
            // The clocked-in label is shown in upper case using the device's default locale.
            widgetHeader.setRightBubbleText(clockInTextString.uppercase(Locale.getDefault()))
            widgetHeader.setBubbleColors(1)
            widgetHeader.setRightBubbleVisible(true)
            isClockedIn = true
        } else {
            isClockedIn = false
        }
        if (isLandingPage) {
            hideHeader()
        }
        locationTextView.text = locationName
        shiftDescriptionTextView.text = employeeRole
        eventDescriptionTextView.text = eventType
        // Example: not clocked in on the home screen gives the clock-in text with type 0 and style
        // 2. Clocked in on the landing page gives the clock-out text with type 2 and style 3.
        var buttonText = getString(R.string.clock_in_string)
        var buttonType = 0
        val buttonStyle = if (isLandingPage) 3 else 2
        if (isClockedIn) {
            buttonText = getString(R.string.clock_out_string)
            buttonType = 2
        }
        widgetFooter.setButtonText(buttonText)
        widgetFooter.applyStyle(buttonType, buttonStyle)
        if (showResponseTimeout) {
            showDelayed(true)
        }
    }

    /**
     * Loading and reloading follow the same sequence: show the no-data state, then request a token
     * so that TimeAttendanceTokenCallback can fetch the details.
     */
    override fun loadContent() {
        showNoData()
        mTokenManager.requestAccessToken(TimeAttendanceTokenCallback(this))
    }

    override fun onReload() {
        showNoData()
        mTokenManager.requestAccessToken(TimeAttendanceTokenCallback(this))
    }

    /**
     * The id notifyListenerOfClockEvent hands on for these details, to match a pending location request.
     */
    internal fun getClockEventId(currentViewEvent: TimeAttendanceDetails?): String {
        var mostRecentOpenClockEvent = currentViewEvent?.mostRecentOpenClockEvent
        // Uses the same precedence as notifyListenerOfClockEvent, and returns
        // "empty_clock_event_id" when neither an argument event nor an open event exists.
        if (pastTimeClockEvent != null) mostRecentOpenClockEvent = pastTimeClockEvent
        return mostRecentOpenClockEvent?.id ?: "empty_clock_event_id"
    }

    internal fun notifyListenerOfClockEvent(currentViewEvent: TimeAttendanceDetails?) {
        val openTimeClockEvent =
                currentViewEvent?.mostRecentOpenClockEvent
        var mostRecentOpenClockEvent = openTimeClockEvent
        if (pastTimeClockEvent != null) mostRecentOpenClockEvent = pastTimeClockEvent
        val eventId = mostRecentOpenClockEvent?.id ?: "empty_clock_event_id"
        // The fragment is wrapped in a WeakReference, so a listener holding it does not keep a
        // destroyed fragment in memory.
        timeClockWidgetListener.onViewEvent(WeakReference<LocationView>(this), eventId)
    }

    /**
     * Sets a flag on the host that marks a location request as under way. Any other host activity
     * is left unchanged.
     */
    internal fun markParentActivityVisited() {
        when (val parentActivity = activity) {
            is HomeActivity -> {
                parentActivity.locationUpdating = true
            }
            is TimeClockLandingPageActivity -> {
                parentActivity.locationRequestActive = true
            }
        }
    }

    override fun hasPadding(): Boolean {
        return true
    }

    /**
     * The layout is attached directly to parent, and the views are looked up through parent. A
     * token request starts as soon as the content is inflated.
     */
    override fun inflateContent(parent: ViewGroup) {
        layoutInflater.inflate(R.layout.fragment_time_clock_widget, parent, true)
        locationTextView = parent.findViewById(R.id.time_clock_location)

        shiftDescriptionTextView = parent.findViewById(R.id.time_clock_role)
        eventDescriptionTextView = parent.findViewById(R.id.time_clock_event_type)
        clockInTextView = parent.findViewById(R.id.clock_in_time_text_widget)
        clockInTimeView = parent.findViewById(R.id.clock_in_time_container)
        timeClockBody = parent.findViewById(R.id.time_clock_widget_layout)
        timeClockBody.setOnClickListener {
            onRefresh()
        }
        mTokenManager.requestAccessToken(TimeAttendanceTokenCallback(this))
    }

    companion object {
        val FACTORY = TimeClockWidgetFactory()
        val WIDGET_ID = R.id.time_clock_widget_fragment_id
    }

    class TimeClockWidgetFactory : HomeTabItem {
        override fun getPosition(): Int = WIDGET_ID

        /**
         * Each call creates a new instance with no arguments. That instance therefore renders in
         * home screen mode and relies on the token request for its data.
         */
        override fun getFragment(): BaseWidgetFragment {
            return TimeClockWidgetFragment()
        }

        override fun getTitle(): String = "TimeClock"

        /**
         * The widget shows only when a login profile exists and has the time clock.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val sessionStorageService = serviceBundle.sessionStorageService
            val loginProfile = sessionStorageService.loginProfile
            // Returns false when there is no login profile, or when the profile's hasTimeClock
            // flag is false.
            return loginProfile != null && loginProfile.hasTimeClock

        }

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.time_clock_widget_display_name)
        }
    }

}
