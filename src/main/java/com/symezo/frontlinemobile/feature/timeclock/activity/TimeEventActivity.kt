/*
 * Shows the time clock screen, where the user picks a job and an event and then clocks in or out.
 * onContentReady reads a TimeAttendanceDetails and an optional past or scheduled event from the
 * intent, fills both spinners and preselects matching entries. The clock button reads Clock Out
 * when openClockEvents holds an event with the selected event type and shift, and Clock In
 * otherwise. A press may first compare network time with device time, then hands off to
 * LocationPermissionHelper.requestLocation, and the GPS and permission launchers call
 * onClickClockButton again on success. The button methods rely on the views, selectedRole and
 * timeAttendanceDetails that onContentReady sets, so onContentReady must run first.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import app.activity.contract.IntentSenderContract
import app.activity.contract.PassthroughIntentContract
import app.dialogs.ActionClickListener
import app.location.TrueTimeClient
import app.location.gps.LocationPermissionHelper
import app.util3.AppDataHelper
import themes.resolveThemeValue
import com.symezo.common.view.FLOneLineSpinner
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteDialogClickListener
import com.symezo.frontlinemobile.feature.premium.ui.CaseClickListener
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent
import com.symezo.frontlinemobile.feature.timeclock.model.ScheduledEvent
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.feature.timeclock.model.TimeClockRoleSelection
import com.symezo.frontlinemobile.feature.timeclock.model.TimeClockRoleSelectionEvent
import com.symezo.frontlinemobile.service.TimeClockService
import javax.inject.Inject
import com.symezo.frontlinemobile.util.getSerializableExtraCompat
import com.symezo.frontlinemobile.view.FLTwoLineSpinner
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.launch

class TimeEventActivity : BottomNavActivity() {

    private lateinit var jobTypeSpinner: FLTwoLineSpinner
    internal lateinit var eventSpinner: FLOneLineSpinner
    internal lateinit var commentTextView: TextView
    private lateinit var eventCommentsContainer: View
    private lateinit var timeClockButton: Button
    private lateinit var progressView: View
    /**
     * Its visibility also works as a busy flag: onClickClockButton returns early while it is
     * VISIBLE, so hiding it lets the button be pressed again.
     */
    lateinit var timeClockButtonProgressBar: FLProgressBar

    private lateinit var viewScheduleButton: View

    private var initialized = false
    /**
     * When true, onPostResume clears it once and leaves wasResumed and initialized untouched.
     */
    internal var skipNextResume = false

    /**
     * Only updateClockButtonStyle assigns it; the button label and the clock event log read it.
     */
    internal var isClockedIn = false

    private var passedInEvent: PastTimeClockEvent? = null
    private var scheduledEvent: ScheduledEvent? = null

    /**
     * onPostResume retries the clock action only when both of these flags are true, and it does
     * not clear them itself.
     */
    internal var hasPendingClockAction = false
    internal var hasPendingLocationCheck = false

    @Inject
    lateinit var timeAttendanceService: TimeClockService
    @Inject
    lateinit var locationActivityDelegateBridge: LocationPermissionHelper
    /**
     * Built in onCreate from the application rather than injected.
     */
    private lateinit var networkTimeProvider: TrueTimeClient

    companion object {

        /**
         * Index used for the default role and the default event.
         */
        const val DEFAULT_SELECTION_INDEX = 0

        // Result extras: 1 means the GPS was off, or the device time did not match.
        const val EXTRA_IS_GPS_TURNED_OFF = "is_gps_turned_off"
        const val EXTRA_IS_TIME_MISMATCH = "is_time_mismatch"
    }

    /**
     * Force-unwrapped by the button-styling code, so it must be set before that code runs.
     */
    internal var selectedRole: TimeClockRoleSelection? = null
    internal var timeAttendanceDetails: TimeAttendanceDetails? = null

    /**
     * Stays empty until a passed-in event or a matching open clock event supplies an id; a later
     * scan with no match does not clear it.
     */
    internal var selectedEventId: String = ""

    private var wasResumed = false

    // Set once the schedule screen has been opened from here.
    var scheduleOpened = false

    /* ==================================================================
       ACTIVITY RESULT LAUNCHERS WITH CALLBACK
       ================================================================== */

    internal val intentLauncher = registerForActivityResult(PassthroughIntentContract()) { result ->
        when (result?.resultCode) {
            // The comment picker answers 200 with the chosen comment.
            200 -> TimeEventResultCallback(this, 0).onActivityResult(result)
            // A missing flag reads as 0, so only an explicit 1 triggers either branch, and both
            // can fire on one result.
            Activity.RESULT_OK -> result.data?.let {
                val isGpsTurnedOff = it.extras?.getInt(EXTRA_IS_GPS_TURNED_OFF, 0) == 1

                if (isGpsTurnedOff) {
                    // Restarts the same location request as the clock button, with the same
                    // callbacks and launchers.
                    locationActivityDelegateBridge.requestLocation(
                        activity = WeakReference(this),
                        locationCallback = TimeEventLocationCallback(this),
                        reattemptcallback = TimeEventRetryCallback(this),
                        permReqLauncher = permissionLauncher,
                        gpsRequestLauncher = locationLauncher
                    )
                }

                if (it.extras?.getInt(EXTRA_IS_TIME_MISMATCH, 0) == 1) {
                    AppDataHelper.showInaccurateTimeDialog(this)
                }
            }
        }
    }

    /**
     * On success the whole click flow runs again, including the network time check when it is
     * enabled.
     */
    private val locationLauncher = registerForActivityResult(PassthroughIntentContract()) { result ->
        when (result?.resultCode) {
            Activity.RESULT_OK -> onClickClockButton()
            else -> locationActivityDelegateBridge.onUserDeniedGPSPrompt(this)
        }
    }

    /**
     * Passed to requestLocation as permReqLauncher; a success also reruns the click flow.
     */
    private val permissionLauncher = registerForActivityResult(IntentSenderContract()) { result ->
        when (result?.resultCode) {
            Activity.RESULT_OK -> onClickClockButton()
            else -> locationActivityDelegateBridge.onUserDeniedHighAccuracyDialog(this)
        }
    }

    /**
     * Not passed to requestLocation here; its results are handled like the permission launcher's.
     */
    internal val serviceLauncher = registerForActivityResult(PassthroughIntentContract()) { result ->
        when (result?.resultCode) {
            RESULT_OK -> onClickClockButton()
            else -> locationActivityDelegateBridge.onUserDeniedHighAccuracyDialog(this)
        }
    }

    /* ==================================================================
       ACTIVITY LIFECYCLE METHODS
       ================================================================== */

    override fun getScreenName(): String = getString(R.string.time_clock_detail_activity_tracking_screen_name)

    /**
     * The details extra is cast to a non-null type, so callers are expected to always supply it.
     */
    override fun onContentReady() {
        intent.also {
            timeAttendanceDetails =
                it.getSerializableExtraCompat("loginObjectKey", TimeAttendanceDetails::class.java) as TimeAttendanceDetails
        }

        intent.also {
            // Both extras are optional and are used only to preselect spinner entries further
            // down.
            if (it.hasExtra("passedInEvent")) {
                passedInEvent =
                    it.getSerializableExtraCompat("passedInEvent", PastTimeClockEvent::class.java) as PastTimeClockEvent
            }
            if (it.hasExtra("SCHEDULED_EVENT")) {
                scheduledEvent =
                    it.getSerializableExtraCompat("SCHEDULED_EVENT", ScheduledEvent::class.java) as ScheduledEvent
            }
        }

        supportActionBar?.run {
            setTitle(R.string.time_event)
        }

        // Views are bound before any listener or spinner call, because populateEventSpinner and
        // the button methods read these lateinit fields.
        jobTypeSpinner = findViewById(R.id.time_event_job_type_spinner)
        eventSpinner = findViewById(R.id.event_spinner)
        commentTextView = findViewById(R.id.comment_textView)
        eventCommentsContainer = findViewById(R.id.time_event_comment_container)
        timeClockButton = findViewById(R.id.time_event_clock_button)
        progressView = findViewById(R.id.time_clock_progress_relativelayout)
        timeClockButtonProgressBar = findViewById(R.id.time_clock_button_progress_indicator)
        viewScheduleButton = findViewById(R.id.view_schedule_button)

        timeClockButton.setOnClickListener {
            onClickClockButton()
        }

        // Records the visit and passes the same details on to the schedule screen.
        viewScheduleButton.setOnClickListener {
            scheduleOpened = true
            startActivity(Intent(this, TimeEventScheduleActivity::class.java)
                .putExtra("timeAttendanceDetails", timeAttendanceDetails))
        }

        eventCommentsContainer.setOnClickListener(TimeEventClickListener(this, 1))

        val jobItems: MutableList<Pair<String, String>> = mutableListOf()
        timeAttendanceDetails?.actionableClockEvents?.also {
            // The destructuring takes the second component as subTitle and the fourth as title,
            // and each Pair puts title first.
            it.forEach { (_, subTitle, _, title) ->
                jobItems.add(Pair(title, subTitle))
            }

            jobTypeSpinner.setItems(
                ArrayList(jobItems),
                SubstituteDialogClickListener(this, it, 1),
                true
            )

            // The first role is the default, so the list needs at least one entry.
            selectedRole = it[DEFAULT_SELECTION_INDEX]
            // populateEventSpinner also restyles the button, so the button matches role 0 and
            // event 0 before any preselection below.
            populateEventSpinner(selectedRole!!)
        }

        // Preselect the job and event of a passed in event
        passedInEvent?.also { event ->
            // Search for matching job, shift and event data
            for (i in 0 until timeAttendanceDetails!!.actionableClockEvents.size) {
                // Check if this is the job we want
                val role = timeAttendanceDetails!!.actionableClockEvents[i]
                // The first role that matches on both location and shift wins; if none matches,
                // selectedRole stays the default role.
                if (event.locationId == role.locationId
                    && event.shiftTypeId == role.shiftTypeId) {
                    // Set jobTypeSpinner and selectedRole
                    jobTypeSpinner.setSelection(i)
                    selectedRole = role
                    break
                }
            }

            // Searches the events of whichever role is now selected; with no eventTypeId match the
            // event spinner stays at index 0.
            for (i in 0 until selectedRole!!.timeClockEvents.size) {
                // Check if this is the event we want
                if (event.eventTypeId == selectedRole!!.timeClockEvents[i].eventTypeId) {
                    // Set eventSpinner
                    eventSpinner.setSelection(i)
                    break
                }
            }

            // The passed event's id is kept even when no role or event matched.
            selectedEventId = event.id
        }

        // Uses the same matching as the passed-in event but leaves selectedEventId alone; when
        // both extras exist this block runs second, so its matches win.
        scheduledEvent?.also { event ->
            // Search for matching job, shift and event data
            for (i in 0 until timeAttendanceDetails!!.actionableClockEvents.size) {
                // Check if this is the job we want
                val role = timeAttendanceDetails!!.actionableClockEvents[i]
                if (event.locationId == role.locationId
                    && event.shiftTypeId == role.shiftTypeId) {
                    // Set jobTypeSpinner and selectedRole
                    jobTypeSpinner.setSelection(i)
                    selectedRole = role
                    break
                }
            }

            for (i in 0 until selectedRole!!.timeClockEvents.size) {
                // Check if this is the event we want
                if (event.eventTypeId == selectedRole!!.timeClockEvents[i].eventTypeId) {
                    // Set eventSpinner
                    eventSpinner.setSelection(i)
                    break
                }
            }
        }


        // The comment row shows for the three listed types and hides for any other value; with no
        // profile the layout's own visibility stays.
        sessionStorageService.loginProfile?.veritimeProfile?.run {
            when (supportedCommentType) {
                "ANY",
                "PREDEFINED",
                "FREE_FORM" -> {
                    eventCommentsContainer.visibility = View.VISIBLE
                }
                else -> {
                    eventCommentsContainer.visibility = View.GONE
                }
            }
        }

        progressView.visibility = View.GONE
        // If a resume was already recorded, both flags are cleared, so a resume before and a
        // resume after content setup end in the same state.
        initialized = true
        if (wasResumed) {
            initialized = false
            wasResumed = false
        }
        // Recomputes the clocked-in state for the selected role and event, then applies the
        // matching label and background.
        updateClockButtonLabel()
    }

    override fun startActivity(intent: Intent) {
        // Immediately update displays if we're starting a location-fetch activity
        val isLocFetchingActivity = intent.hasExtra("is_starting_a_location_activity")
        // Intents marked as location activities hide the progress bar and restyle the button at
        // once, which also makes the button pressable again.
        if (isLocFetchingActivity) {
            timeClockButtonProgressBar.visibility = View.GONE
            updateClockButtonStyle()
        }

        super.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after the layout is set and before onContentReady can use the injected
        // services.
        setContentView(R.layout.activity_clock_in_out_time_event)

        (application as FLApplication).mainComponent.inject(this)
        networkTimeProvider = TrueTimeClient(application as FLApplication)
    }

    override fun onPostResume() {
        super.onPostResume()

        // A flagged resume is swallowed; otherwise a resume that follows setup clears both flags,
        // and one that comes earlier leaves wasResumed set for onContentReady.
        if (skipNextResume) {
            skipNextResume = false
        } else {
            wasResumed = true
            if (initialized) {
                initialized = false
                wasResumed = false
            }
        }

        // A clock action held back for a location check is retried here once the activity is
        // visible again.
        if (hasPendingClockAction && hasPendingLocationCheck) {
            onClickClockButton()
        }
    }

    /* ==================================================================
       INTERNAL METHODS
       ================================================================== */

    /**
     * Shows the current selected time clock events for a selected role
     *
     * @param role
     * @return Unit
     */
    internal fun populateEventSpinner(role: TimeClockRoleSelection): Unit {
        // Entries keep the order of timeClockEvents, so a spinner index maps directly to a list
        // index in updateClockButtonStyle.
        val events = mutableListOf<String>()

        role.timeClockEvents.forEach {
            events.add(it.toString())
        }

        eventSpinner.setItems(
            events.toTypedArray(),
            true,
            ActionClickListener(this, 9)
        )
        // Each role change resets the event choice to the first entry.
        eventSpinner.setSelection(DEFAULT_SELECTION_INDEX)

        updateClockButtonStyle()
    }

    /**
     * updateClockButtonStyle runs first to refresh isClockedIn; the background set below then
     * replaces the one it applied.
     */
    private fun updateClockButtonLabel(): Unit {
        updateClockButtonStyle()

        when (isClockedIn) {
            true -> {
                val clockOut = getString(R.string.clock_out_string)

                // Set button to negative styled "Clock Out" button
                val res = getTheme().resolveThemeValue(R.attr.negativeRoundButtonBg, true).resourceId
                timeClockButton.setBackgroundResource(res)
                timeClockButton.setText(clockOut)
            }
            else -> {
                val clockIn = getString(R.string.clock_in_string)

                // Set button to primary styled "Clock In" button
                val res = getTheme().resolveThemeValue(R.attr.primary_button_drawable, true).resourceId
                timeClockButton.setBackgroundResource(res)
                timeClockButton.setText(clockIn)
            }
        }
    }

    /**
     * Updates the clock event dependent styling on the clock button
     *
     * @return Unit
     */
    internal fun updateClockButtonStyle(): Unit {
        // Hiding the progress bar here clears the busy guard in onClickClockButton.
        timeClockButtonProgressBar.visibility = View.GONE

        /* Label displayed in button */
        var clockString = getString(R.string.clock_in_string)
        var buttonColor = getTheme().resolveThemeValue(R.attr.primary_button_drawable, true).resourceId

        /** USE SPINNER POSITIONS TO RETRIEVE SELECTED EVENT PROPERTIES */

        val selectedEventIndex = eventSpinner.selectedIndex

        val currentShiftTypeId = selectedRole!!.shiftTypeId

        // The spinner index must be within the selected role's event list.
        val currentEventDefId = selectedRole!!.timeClockEvents[selectedEventIndex].eventTypeId

        // Example: open events (type A, shift 1) and (type B, shift 2) with B and shift 2
        // selected: the first pass sets isClockedIn to false, the second matches, sets it true and
        // breaks. With a null or empty list, isClockedIn keeps its previous value.
        if (timeAttendanceDetails!!.openClockEvents != null) {
            for (event in timeAttendanceDetails!!.openClockEvents!!) {
                if ((event.eventTypeId == currentEventDefId)
                    && (event.shiftTypeId == currentShiftTypeId)) {
                    isClockedIn = true
                    clockString = getString(R.string.clock_out_string)
                    selectedEventId = event.id
                    buttonColor = getTheme().resolveThemeValue(R.attr.primary_button_drawable_negative, true).resourceId

                    break
                }

                isClockedIn = false
            }
        }

        timeClockButton.text = clockString
        // The drawable is loaded without a theme.
        timeClockButton.background = resources.getDrawable(buttonColor, null)
    }

    /**
     * Called when another event is picked: the clock button follows that event's clock state.
     */
    fun switchToClock() {
        updateClockButtonStyle()
    }

    @SuppressLint("MissingPermission")
    fun onClickClockButton(): Unit {
        // Ignores presses while a clock action is running or when isActive() is false.
        if (timeClockButtonProgressBar.visibility == View.VISIBLE || !isActive()) {
            return
        }

        // Clears the label so only the progress indicator shows in the button.
        timeClockButton.text = null
        timeClockButtonProgressBar.visibility = View.VISIBLE

        // A missing configuration is treated as the feature being off.
        val isTrueTimeFeatureEnabled = sessionStorageService.mobileConfiguration?.isNTPEnableForTimeClock ?: false

        when (isTrueTimeFeatureEnabled) {
            true -> {
                // The coroutine belongs to lifecycleScope, so it ends with the activity; getNow
                // runs inside it.
                lifecycleScope.launch {
                    val trueNetworkTime = networkTimeProvider.getNow()
                    val currentDeviceTime = Calendar.getInstance().time

                    // When the two times fall outside the window, no location is requested: the
                    // label is restored, which also hides the progress bar, the warning is shown
                    // and the gap is logged with the current clock state.
                    if (!AppDataHelper.isDateWithinWindow(trueNetworkTime, currentDeviceTime)) {
                        updateClockButtonLabel()
                        AppDataHelper.showInaccurateTimeDialog(this@TimeEventActivity)

                        AppDataHelper.logClockEvent(
                            flLogManager,
                            trueNetworkTime,
                            currentDeviceTime,
                            isClockedIn,
                            "TimeEventActivity"
                        )

                    } else {
                        // Times agree, so the flow continues to the same location request used
                        // when the feature is off.
                        locationActivityDelegateBridge.requestLocation(
                            activity = WeakReference(this@TimeEventActivity),
                            locationCallback = TimeEventLocationCallback(this@TimeEventActivity),
                            reattemptcallback = TimeEventRetryCallback(this@TimeEventActivity),
                            permReqLauncher = permissionLauncher,
                            gpsRequestLauncher = locationLauncher
                        )
                    }
                }
            }
            else -> {
                // With the time check off, the press goes straight to the location request, whose
                // callbacks and launchers carry the rest of the clock action.
                locationActivityDelegateBridge.requestLocation(
                    activity = WeakReference(this),
                    locationCallback = TimeEventLocationCallback(this),
                    reattemptcallback = TimeEventRetryCallback(this),
                    permReqLauncher = permissionLauncher,
                    gpsRequestLauncher = locationLauncher
                )
            }
        }
    }
}
