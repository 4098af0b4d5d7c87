/*
 * Card widget that shows the user's time-clock state and sends clock-in and clock-out actions.
 * Construction pulls services from the application component, inflates the card content and binds
 * its views. onReady or refresh then shows loading and asks the activity's token manager for a
 * token, passing a TimeAttendanceTokenListener built on this view. Once timeAttendanceDetails is
 * set, updateView fills the text, header bubble and footer from a pending or open clock event,
 * falling back to the closest scheduled event. A footer or body tap hands the clock event id, with
 * a weak reference to this view, to the ViewRefListener. showLocation, the LocationView callback,
 * takes coordinates, posts the clock action and rebinds the card with the returned details.
 */
package com.symezo.frontlinemobile.feature.timeclock.view

import androidx.viewbinding.ViewBindings

import auth.TokenCallback
import app.callbacks.AttendanceDetailsListener
import app.callbacks.LocationView
import app.callbacks.ViewRefListener
import app.location.AttendancePresenter
import app.location.TrueTimeClient
import app.util.TypefaceCache
import app.scheduler.MainScheduler
import androidx.appcompat.app.AlertDialog
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent
import com.symezo.frontlinemobile.feature.timeclock.model.ScheduledEvent
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.ClockActionQuery
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.TimeClockService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.view.LoadingCardWidget
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The context must be a TimeClockLandingPageActivity, because the activity field casts it without
 * a check. The ViewRefListener and AttendanceDetailsListener roles are optional and are found by
 * safe casts on the same context.
 */
class TimeClockWidgetView(context: Context, attrs: AttributeSet) : AbstractCardWidget(context, attrs), LocationView {

    /**
     * The lateinit views below are bound only when inflateContent succeeds. Reading them earlier
     * throws UninitializedPropertyAccessException, so updateView must not run before the init
     * block's updateViews has inflated the content.
     */
    lateinit var clockInTimeView: LinearLayout

    lateinit var clockInTextView: TextView

    lateinit var shiftDescriptionTextView: TextView

    lateinit var eventDescriptionTextView: TextView

    lateinit var locationTextView: TextView

    lateinit var timeClockBody: LinearLayout

    /**
     * When true, updateViews applies the themed background, both updateViews and updateView keep
     * the header hidden, and updateView picks footer style 3 instead of 2.
     */
    internal var useBackground = false
    /**
     * Set only by updateView: true when an open or pending clock event exists. It decides clock-in
     * versus clock-out in showLocation, the body tap and the footer label.
     */
    internal var isClockedIn = false
    internal var scheduledEvent: ScheduledEvent? = null
    internal var mostRecentClockEvent: PastTimeClockEvent? = null

    /**
     * Takes precedence over mostRecentOpenClockEvent in updateView and requestClockEvent. It is
     * cleared after a successful clock action and kept after a failed one.
     */
    internal var pendingClockEvent: PastTimeClockEvent? = null

    /**
     * Replaced after each successful clock action. With it null and no pending event, updateView
     * sets null text on the text views and treats the card as not clocked in.
     */
    internal var timeAttendanceDetails: TimeAttendanceDetails? = null

    /**
     * Read only by updateViews. When set, the error state replaces both the loading card and
     * content inflation.
     */
    internal var loadError: BFFErrorThrowable? = null

    /**
     * An unchecked cast, so construction throws ClassCastException for any other context type.
     */
    internal val activity = context as TimeClockLandingPageActivity

    /**
     * Null when the context lacks this role; requestClockEvent then shows loading and sends
     * nothing.
     */
    private val widgetCallback = context as? ViewRefListener
    /**
     * Null when absent; the success path then rebinds the card without notifying anyone.
     */
    private val clockActionListener = context as? AttendanceDetailsListener

    lateinit var timeAttendanceService: TimeClockService

    lateinit var userProductsService: UserProductsService

    lateinit var sharedPreferencesService: PreferencesStore

    lateinit var networkTimeProvider: TrueTimeClient

    lateinit var sessionStorageService: SessionStorageService

    lateinit var flLogManager: ErrorLogManager

    init {
        // The application context must be an FLApplication. This cast and the one for
        // TrueTimeClient throw otherwise.
        val component = (context.applicationContext as FLApplication).mainComponent
        timeAttendanceService = component.timeClockServiceProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        sharedPreferencesService = component.sharedPreferencesServiceProvider.get()
        networkTimeProvider = TrueTimeClient(context.applicationContext as FLApplication)
        sessionStorageService = component.sessionStorageServiceProvider.get()
        flLogManager = component.errorLogManagerProvider.get()

        hideHeader()
        // Initial label only; updateView resets the label and style on every rebind.
        widgetFooter.setButtonText(R.string.clock_in_string)
        // Footer button tint and style.
        widgetFooter.applyStyle(1, 2)
        // With network time on, the device clock is checked before the clock event is requested.
        widgetFooter.setOnClickListener {
            // Only an explicit true takes the network-time path. A null configuration or flag
            // falls through to requestClockEvent with the widget's current details.
            if (sessionStorageService.mobileConfiguration?.isNTPEnableForTimeClock == true) updateClockState(this)
            else requestClockEvent(timeAttendanceDetails) }

        // Runs with the default values (useBackground false, loadError null), so construction
        // always shows the loading card and inflates the content.
        updateViews()
    }

    /**
     * Applies useBackground and loadError: the error state, or the loading state with the content
     * inflated.
     */
    fun updateViews() {
        // The drawable is resolved from the current theme attribute at call time.
        if (useBackground) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.timeClockWidgetBackgroundDrawable, typedValue, true)
            containerView.setBackgroundResource(typedValue.resourceId)
            hideHeader()
        }

        if (loadError != null) {
            showError(loadError!!)
        } else {
            val loadingParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            loadingParams.gravity = Gravity.CENTER
            val loadingCard = LoadingCardWidget(context)
            loadingCard.id = View.generateViewId()
            loadingContent.addView(loadingCard, loadingParams)
            loadingContent.visibility = View.VISIBLE
            mainContent.visibility = View.GONE
            noDataAvailableView.visibility = View.GONE
            errorView.hide()
            errorView.setReloadClickListener(null)
            // Converts dp to px with the system display density. At density 2.0, 16 becomes 32 px
            // and 12 becomes 24 px; at 1.5, roundToInt gives 24 and 18.
            val horizontalPadding = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
            val verticalPadding = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
            mainContent.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            // A rebound row inflates its content again, in place of the earlier one.
            mainContent.removeAllViews()
            // Throws NullPointerException if the layout lacks any required child, so a layout
            // change must keep every id looked up there.
            inflateContent(mainContent)
        }
    }

    override fun refresh() {
        showLoading()
        requestToken()
    }

    /**
     * The parameter shadows the field. The footer passes the field, while the body tap passes the
     * activity's copy.
     */
    fun requestClockEvent(timeAttendanceDetails: TimeAttendanceDetails?) {
        // Loading is shown whether or not a ViewRefListener exists.
        showLoading()
        widgetCallback?.let { callback ->
            val weakReference = WeakReference<LocationView>(this)
            // Prefer the pending event when there is one.
            val clockEvent = pendingClockEvent ?: timeAttendanceDetails?.mostRecentOpenClockEvent
            // Wrapping the view in a WeakReference means the receiver's reference does not keep it
            // reachable. With no pending or open event, the EMPTY_CLOCK_EVENT_ID sentinel is sent
            // instead of an id.
            callback.onViewEvent(weakReference,
                    if (clockEvent != null) clockEvent.id else EMPTY_CLOCK_EVENT_ID)
        }
    }

    fun requestToken() {
        if (context is TimeClockLandingPageActivity) {
            // The token result goes to a TimeAttendanceTokenListener that holds this widget.
            activity.mTokenManager.requestAccessToken(TimeAttendanceTokenListener(this))
        }
    }

    fun inflateContent(container: ViewGroup) {
        // attachToRoot is false, so the container only supplies the root's LayoutParams; the root
        // is then added explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_time_clock_widget,
                container, false)
        container.addView(view)

        // Each required child is looked up in turn; the first missing one is reported below.
        var missingId = R.id.clock_in_time_container
        // missingId is advanced before each lookup, so a failed branch leaves it holding the id
        // that was not found. For example, if time_clock_location is absent, the exception names
        // that resource.
        val clockInTimeContainer = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
        if (clockInTimeContainer != null) {
            missingId = R.id.clock_in_time_text_widget
            val clockInText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (clockInText != null) {
                missingId = R.id.iv_time_clock_widget_icon
                // The icon, root, chevron and details container are only checked for presence and
                // are never stored.
                if ((ViewBindings.findChildViewById<View>(view, missingId) as ImageView?) != null) {
                    missingId = R.id.rl_clock_in_time_container_root
                    if ((ViewBindings.findChildViewById<View>(view, missingId) as RelativeLayout?) != null) {
                        missingId = R.id.time_clock_chevron
                        if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) != null) {
                            missingId = R.id.time_clock_details_container
                            if ((ViewBindings.findChildViewById<View>(view, missingId) as RelativeLayout?) != null) {
                                missingId = R.id.time_clock_event_type
                                val eventTypeText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                if (eventTypeText != null) {
                                    missingId = R.id.time_clock_location
                                    val locationText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                    if (locationText != null) {
                                        missingId = R.id.time_clock_role
                                        val roleText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                        if (roleText != null) {
                                            // The inflated root must be a LinearLayout; any other
                                            // root type throws ClassCastException here.
                                            val timeClockWidgetLayout = view as LinearLayout
                                            locationTextView = locationText
                                            shiftDescriptionTextView = roleText
                                            eventDescriptionTextView = eventTypeText
                                            clockInTextView = clockInText
                                            clockInTimeView = clockInTimeContainer
                                            timeClockBody = timeClockWidgetLayout
                                            // The tap reads isClockedIn when it happens, not when
                                            // the listener is bound.
                                            timeClockBody.setOnClickListener { v: View? ->
                                                if (isClockedIn) {
                                                    val clockEvent = mostRecentClockEvent
                                                    clockEvent?.let {
                                                        // The second argument is whether the widget's
                                                        // timeAttendanceDetails is non-null.
                                                        activity.navigateToTimeClockDetails(
                                                                it, timeAttendanceDetails != null, false)
                                                    }
                                                } else {
                                                    // Uses the activity's details rather than this
                                                    // widget's field.
                                                    requestClockEvent(activity.timeAttendanceDetails)
                                                }
                                            }
                                            // Returns on success, so the code below runs only when
                                            // some lookup failed.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // getResourceName yields the package:type/entry form of the id.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Shows the error state for the given throwable.
     *
     * @param e The throwable containing the error.
     */
    fun showError(e: Throwable) {
        // Only a BFFErrorThrowable whose mobileErrorStatusCode equals 200 gets the wrong-network
        // screen. Any other throwable, or a null code, only ends loading after 250 ms and shows no
        // error view.
        if (e is BFFErrorThrowable && e.mobileErrorStatusCode != null
                && e.mobileErrorStatusCode == 200) {
            errorView.setIcon(R.attr.approved_network_icon)
            errorView.setFirstLineText(R.string.time_clock_error_wrong_network_first_line)
            errorView.setSecondLineText(R.string.time_clock_error_wrong_network_second_line)
            errorView.setThirdLineText(R.string.time_clock_error_wrong_network_third_line)
            // The wrong-network state offers no reload from the card.
            errorView.reloadButton.visibility = View.GONE
            val sansSerifRegular = TypefaceCache.SANS_SERIF_REGULAR
            errorView.secondLineView.typeface = sansSerifRegular
            errorView.secondLineView.textSize = 17f
            hideFooter()
            widgetHeader.hideRightBubbleAndLabel()
            if (useBackground) {
                hideHeader()
            }
            // Hide the loading state and show the error view.
            loadingContent.removeAllViews()
            loadingContent.visibility = View.GONE
            mainContent.visibility = View.GONE
            errorView.show()
        } else {
            // Hide the loading state after a short delay.
            loadingContent.postDelayed({ this.hideLoading() }, 250L)
        }
    }

    /**
     * Each call adds another LoadingCardWidget. hideLoading and the wrong-network branch of
     * showError remove all of them at once.
     */
    override fun showLoading() {
        hideFooter()

        val loadingParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        loadingParams.gravity = Gravity.CENTER
        val loadingCard = LoadingCardWidget(context)
        loadingCard.id = View.generateViewId()
        loadingContent.addView(loadingCard, loadingParams)
        loadingContent.visibility = View.VISIBLE
        mainContent.visibility = View.GONE
    }

    /**
     * Ends the loading state: the footer and content come back.
     */
    fun hideLoading() {
        // Reached directly or after the 250 ms delay posted by showError, updateView and the
        // clock-action error path.
        widgetFooter.setProgressVisible(false)
        showFooter()
        loadingContent.removeAllViews()
        loadingContent.visibility = View.GONE
        mainContent.visibility = View.VISIBLE
    }

    fun updateView(animate: Boolean) {
        // The scheduled event's values are the defaults for the text, replaced below when an open
        // or pending clock event exists.
        scheduledEvent = timeAttendanceDetails?.closestTimeEventBasedOnSchedule
        var locationName = scheduledEvent?.locationName
        var eventRole = scheduledEvent?.employeeRole
        var eventDescription = scheduledEvent?.eventTypeDescription

        // The talk-back text is built from the scheduled values before any clock-event override,
        // so it can differ from the visible text when clocked in.
        timeClockBody.contentDescription = String.format(context.getString(
                R.string.time_clock_body_content_description_format),
                eventDescription,
                context.getString(R.string.accessibility_talk_back_pause),
                locationName,
                context.getString(R.string.accessibility_talk_back_pause),
                eventRole,
                context.getString(R.string.accessibility_talk_back_pause),
                context.getString(R.string.navigate_to_time_clock_accessibility_text))

        // The time row and bubble start hidden on each rebind and are shown only in the clocked-in
        // branch.
        clockInTimeView.visibility = View.GONE
        widgetHeader.setRightBubbleVisible(false)

        mostRecentClockEvent = timeAttendanceDetails?.mostRecentOpenClockEvent

        // A pending event overrides the open one from the details, even when the details have
        // none.
        pendingClockEvent?.let {
            mostRecentClockEvent = it
        }

        // Always show last-in-progress clock-in events.
        mostRecentClockEvent?.let { pastTimeClockEvent ->
            locationName = pastTimeClockEvent.locationName
            eventRole = pastTimeClockEvent.employeeRole
            eventDescription = pastTimeClockEvent.eventTypeDescription
            var actualClockInTime = pastTimeClockEvent.adjustedClockInDateTimeString

            // A null or empty adjusted time falls back to the actual clock-in time.
            if (actualClockInTime.isNullOrEmpty()) {
                actualClockInTime = pastTimeClockEvent.actualClockInDateTimeString
            }

            // The string is shown as given, without reformatting.
            clockInTextView.text = actualClockInTime
            clockInTimeView.visibility = View.VISIBLE

            val clockedInString = context.getString(R.string.clocked_in)
            // Uppercased with the default locale, so that locale's casing rules apply.
            widgetHeader.setRightBubbleText(clockedInString.uppercase(
                Locale.getDefault()))

            // Show the bubble in the clocked-in colors.
            widgetHeader.setBubbleColors(1)
            widgetHeader.setRightBubbleVisible(true)

            // The block's result is Unit, never null, so the elvis branch runs only when there is
            // no clock event.
            isClockedIn = true
        } ?: let {
            // Not clocked in.

            isClockedIn = false
        }

        if (useBackground) {
            hideHeader()
        }

        // These may receive null, which shows as empty text.
        locationTextView.text = locationName
        shiftDescriptionTextView.text = eventRole
        eventDescriptionTextView.text = eventDescription

        var clockButtonString = context.getString(R.string.clock_in_string)
        // Footer button tint and style.
        var clockIconType = 0
        // The style depends only on useBackground. The tint switches from 0 to 2 when clocked
        // in.
        val chevronIconType = if (useBackground) {
            3
        }
        else {
            2
        }

        if (isClockedIn) {
            clockButtonString = context.getString(R.string.clock_out_string)
            clockIconType = 2
        }

        widgetFooter.setButtonText(clockButtonString)
        // For example, clocked in with useBackground gives applyStyle(2, 3); not clocked in
        // without it gives applyStyle(0, 2).
        widgetFooter.applyStyle(
            clockIconType, chevronIconType)

        if (animate) {
            // Only animated rebinds end the loading state; updateView(false) leaves it as it is.
            loadingContent.postDelayed({ hideLoading() }, 250L)
        }
    }

    /**
     * Same sequence as refresh: show loading first, then request a token.
     */
    override fun onReady() {
        showLoading()
        requestToken()
    }

    override fun showLocation(latitude: Double, longitude: Double) {
        val clockActionQuery = ClockActionQuery()
        // Ids come from the scheduled event, then are overwritten from the open clock event when
        // clocked in. With neither event, they stay null.
        clockActionQuery.jobCode = scheduledEvent?.locationId
        clockActionQuery.badgeId = scheduledEvent?.eventTypeId
        clockActionQuery.departmentCode = scheduledEvent?.shiftTypeId
        clockActionQuery.actionType = AttendancePresenter.CLOCK_IN
        // Empty for clock-in; for clock-out it becomes the open event's id.
        clockActionQuery.costCenter = ""

        if (isClockedIn) {

            clockActionQuery.jobCode = mostRecentClockEvent?.locationId
            clockActionQuery.badgeId = mostRecentClockEvent?.eventTypeId
            clockActionQuery.departmentCode = mostRecentClockEvent?.shiftTypeId
            clockActionQuery.actionType = AttendancePresenter.CLOCK_OUT

            mostRecentClockEvent?.let { clockOutEvent ->
                clockActionQuery.costCenter = clockOutEvent.id
            }
        }

        clockActionQuery.latitude = latitude
        clockActionQuery.longitude = longitude

        // The card stays loading until a consumer below ends it.
        showLoading()

        activity.mTokenManager.requestAccessToken(object : TokenCallback {
            override fun onTokenReceived(vo: TokenResponseVO) {
                val disposable = activity.disposable
                // The request is subscribed on the io scheduler, and both consumers receive
                // results on MainScheduler.mainScheduler(), where they update views.
                val clockActionRequest = timeAttendanceService.processClockAction(vo, clockActionQuery)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainScheduler.mainScheduler())
                // actionType was set to CLOCK_IN or CLOCK_OUT above, so the success block always
                // runs. pendingClockEvent is cleared first so that updateView reads only the
                // returned details.
                val observer = ConsumerSingleObserver<TimeAttendanceDetails?>(
                        Consumer { timeAttendanceDetails: TimeAttendanceDetails? ->

                            clockActionQuery.actionType?.let { actionType ->
                                pendingClockEvent = null

                                // Log the clock action.
                                activity.analyticsService.logEventWithParam(
                                        resources,
                                        if (actionType == AttendancePresenter.CLOCK_OUT) R.string.event_clock_out
                                        else R.string.event_clock_in,
                                        R.string.key_page,
                                        if ((activity as Any) is HomeActivity) R.string.value_clock_from_dashboard
                                        else R.string.value_clock_from_landing)

                                // Bind private field to the details.
                                this@TimeClockWidgetView.timeAttendanceDetails =
                                        timeAttendanceDetails
                                // Animating also ends the loading state after 250 ms. The listener
                                // is notified only after the card has been rebound.
                                updateView(true)
                                clockActionListener?.onAttendanceDetails(
                                        actionType, timeAttendanceDetails)
                            }
                        },
                        Consumer { throwable: Throwable ->
                            val errorMessage = if (throwable is BFFErrorThrowable) {
                                // The message falls back to an empty string when the throwable has
                                // none.
                                throwable.getBFFErrorString(resources)
                            } else {
                                throwable.localizedMessage ?: ""
                            }

                            // The dialog only informs. Widget state, including pendingClockEvent,
                            // stays as it was before the attempt.
                            val alertDialogBuilder = AlertDialog.Builder(context)
                            alertDialogBuilder.setMessage(errorMessage)
                            alertDialogBuilder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            alertDialogBuilder.create().show()

                            loadingContent.postDelayed({ this@TimeClockWidgetView.hideLoading() }, 250L)
                        }
                )
                clockActionRequest.subscribe(observer)
                // Tying the observer to the activity's disposable lets disposing it cancel an
                // in-flight action.
                disposable.add(observer)
            }
        })
    }

    companion object {
        /**
         * Sent by requestClockEvent in place of an id when there is no pending or open event.
         */
        private const val EMPTY_CLOCK_EVENT_ID = "empty_clock_event_id"
        const val DEFAULT_STATE = 0
    }
}
