/*
 * Shows the time clock landing screen: the open clock events, the closed events in reverse order,
 * the current time and a clocked-in or clocked-out line. onCreate binds the views and the
 * open-events adapter, and onContentReady then pulls services from the application's component and
 * wires pull-to-refresh. Each resume requests an access token through a callback holding this
 * activity, and attendance details that come back through onAttendanceDetails are drawn by
 * renderTimeAttendance. The event bus is registered in onStart and unregistered in onDestroy, and
 * onViewEvent runs a location request for a view held by weak reference.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.AttendanceDetailsListener
import app.callbacks.LocationView
import app.callbacks.ViewRefListener
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.databinding.ActivityTimeClockLandingPageBinding
import com.symezo.frontlinemobile.feature.timeclock.adapter.PastTimeClockEventAdapter
import com.symezo.frontlinemobile.feature.timeclock.adapter.PastTimeClockViewHolder
import com.symezo.frontlinemobile.feature.timeclock.adapter.TimeClockLandingAdapter
import com.symezo.frontlinemobile.feature.timeclock.model.NetworkStateChangeEvent
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.TimeClockService
import com.symezo.frontlinemobile.util.ReadyListener
import app.analytics.DateTimeUtils
import app.util.DateUtils
import app.location2.CancelListener
import app.location.gps.LocationPermissionHelper
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.location.AttendancePresenter
import app.location.LocationUpdateCallback

/**
 * Acts as the listener for attendance details, view location requests and taps on past clock
 * events, so the adapters and presenters call back into this activity.
 */
class TimeClockLandingPageActivity : BottomNavActivity(), AttendanceDetailsListener, ViewRefListener  , PastTimeClockViewHolder.Listener {
    lateinit var timeClockRepository: TimeClockService
    lateinit var locationActivityDelegateBridge: LocationPermissionHelper
    lateinit var dateService: DateTimeUtils

    /**
     * AndroidX needs result launchers registered before the activity is started, so they are
     * created as fields during construction; this one and permissionLauncher share a callback
     * type, built with 0 here and 1 there.
     */
    val locationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TimeClockLandingPageResultCallback(this, 0))

    val eventDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TimeClockLandingPageRefreshCallback(this))

    val permissionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(),
            TimeClockLandingPageResultCallback(this, 1))

    var currentTimeView: TextView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var landingPageStatusView: TextView? = null
    /**
     * Holds the reason passed to onViewEvent until a location arrives.
     */
    var pendingRequestReason: String? = null
    var locationRequestActive = false

    private var closedEventsAdapter: PastTimeClockEventAdapter? = null
    internal var openEventsAdapter: TimeClockLandingAdapter? = null
    private var closedEventsRecyclerView: RecyclerView? = null
    private var widgetsRecyclerView: RecyclerView? = null
    /**
     * Network change events request a token only while this is true.
     */
    var networkStateChangePending = false
    internal var locationRequestPending = false
    /**
     * Set from the latest render, and read by navigateToTimeClockDetails to decide whether a past
     * event can be opened.
     */
    internal var timeAttendanceDetails: TimeAttendanceDetails? = null
    override fun getScreenName(): String {
        return getString(R.string.time_clock_activity_tracking_screen_name)
    }

    override fun onContentReady() {
        (application as FLApplication).mainComponent.apply {
            workerService = absenceDependenciesProvider.get()
            absenceService = absenceServiceProvider.get()
            analyticsService = analyticsLoggerProvider.get()
            eventBus = eventBusProvider.get()
            sessionStorageService = sessionStorageServiceProvider.get()
            userProductsService = userProductsServiceProvider.get()
            sharedPreferencesService = sharedPreferencesServiceProvider.get()
            sessionManagerService = sessionManagerServiceProvider.get()
            kibanaLoggingManager = offlineLoggingServiceProvider.get()
            secureDataManager = secureDataManagerProvider.get()
            getStatusRepository = statusRefresherProvider.get()
            getStatusHelper = appNavigatorProvider.get()
            flLogManager = errorLogManagerProvider.get()
            mTokenManager = tokenManagerProvider.get()
            this@TimeClockLandingPageActivity.networkStateProvider = networkMonitorProvider.get()
            // The crash reporting service is obtained here but not kept
            crashReportingServiceProvider.get()
            featureGroupManager = featureGroupManagerProvider.get()

            timeClockRepository = timeClockServiceProvider.get()
            locationActivityDelegateBridge = locationActivityDelegateBridgeProvider.get()
            dateService = dateTimeUtilsProvider.get()
        }

        // swipeRefreshLayout is assigned in onCreate; if it is still null here, the safe call
        // leaves the screen with no refresh listener.
        swipeRefreshLayout?.setOnRefreshListener(TimeClockLandingPageRefreshCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTimeClockLandingPageBinding.inflate(LayoutInflater.from(this))
        widgetsRecyclerView = binding.timeClockWidgetsRecyclerView
        closedEventsRecyclerView = binding.timeClockHistoryRecyclerView
        currentTimeView = binding.currentTime
        landingPageStatusView = binding.landingPageStatus
        swipeRefreshLayout = binding.root
        setContentView(binding.root)

        closedEventsRecyclerView?.layoutManager = LinearLayoutManager(this)
        widgetsRecyclerView?.layoutManager = LinearLayoutManager(this)
        openEventsAdapter = TimeClockLandingAdapter(this)
        widgetsRecyclerView?.adapter = openEventsAdapter
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register in onStart, so the bus drops its reference to
        // the activity once it is destroyed.
        eventBus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStateChangeEvent(networkStateChangeEvent: NetworkStateChangeEvent){
        // Change events that arrive while the flag is false are ignored.
        if(networkStateChangePending) mTokenManager.requestAccessToken(TimeClockLandingPageTokenCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // A token is requested on every resume, so the screen's data is requested again each time
        // the user returns to it.
        mTokenManager.requestAccessToken(TimeClockLandingPageTokenCallback(this))
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after every stop, while unregistering only happens in onDestroy, so
        // the check prevents a second registration.
        if(!eventBus.isRegistered(this)) eventBus.register(this)
    }

    /**
     * Shows a one-button dialog that only dismisses itself; nothing is retried.
     */
    override fun onRequestFailed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.error_fetching_details_for_event)
        builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    fun renderTimeAttendance(timeAttendanceDetails: TimeAttendanceDetails?){
        this.timeAttendanceDetails = timeAttendanceDetails
        // A null list and an empty list both take the else branch, so the adapter gets null events
        // rather than an empty list.
        if(timeAttendanceDetails?.openClockEvents != null && timeAttendanceDetails.openClockEvents?.isNotEmpty() == true){
            openEventsAdapter?.apply {
               error = null
               attendanceDetails = this@TimeClockLandingPageActivity.timeAttendanceDetails
                events = timeAttendanceDetails.openClockEvents
                notifyDataSetChanged()
            }
        }else{
            openEventsAdapter?.apply {
                error = null
                attendanceDetails = this@TimeClockLandingPageActivity.timeAttendanceDetails
                events= null
                notifyDataSetChanged()
            }
        }

        // The old closed-events adapter is emptied first, so if the new details have no closed
        // events the list goes blank instead of keeping stale rows.
        closedEventsAdapter?.apply { events?.clear(); notifyDataSetChanged() }
        this.timeAttendanceDetails?.closedClockEvents?.apply {
            // The list is copied before reversing, so the order in the details object is left as
            // it was; for example [a, b, c] is shown as c, b, a.
            closedEventsAdapter = PastTimeClockEventAdapter(this@TimeClockLandingPageActivity, ArrayList(this).apply { reverse() })
            closedEventsRecyclerView?.adapter = closedEventsAdapter
        }

        // The 12-hour pattern turns a current time of 14:05 into "02:05 PM" in the "as of" line.
        val formattedTime = DateUtils.formatDateTimeUs(dateService.currentDateTime(), "hh:mm a")
        currentTimeView?.text = getString(R.string.as_of_time_today_format, formattedTime)

        // Only mostRecentOpenClockEvent decides the status line, not whether the open events list
        // is empty.
        if(this.timeAttendanceDetails?.mostRecentOpenClockEvent != null){
            landingPageStatusView?.text = getString(R.string.clock_in_out_single_line_format,
            getString(R.string.you_are), getString(R.string.clocked_in))

        }else{
            landingPageStatusView?.text = getString(R.string.clock_in_out_single_line_format,
                getString(R.string.you_are), getString(R.string.clocked_out))
        }
    }

    override fun onAttendanceDetails(
        attendancePresenter: AttendancePresenter?,
        details: TimeAttendanceDetails?
    ) {
        // Details that arrive while isActive() is false are neither drawn nor stored in
        // timeAttendanceDetails.
        if(isActive())renderTimeAttendance(details)
    }

    /**
     * Opens the event details screen with startActivity, so this screen gets no result back from
     * it.
     */
    override fun onClockEventSelected(timesheet: TATimesheet?, event: TimeSheetTimeClockEvent?, adjustedInTime: String?, adjustedOutTime: String?) {
        val startIntent = Intent(this, TimeClockEventDetailsActivity::class.java)
        startIntent.putExtra("time_entry_activity_timesheet", timesheet)
        startIntent.putExtra("time_entry_activity_time_event", event)
        startIntent.putExtra("adjusted_in_time", adjustedInTime)
        startIntent.putExtra("adjusted_out_time", adjustedOutTime)
        this.startActivity(startIntent)
    }

    override fun onViewEvent(reference: WeakReference<LocationView>?, reason: String?) {
        // The view shows progress at once, and a cleared weak reference makes each call on the
        // view a no-op.
        reference?.get()?.showProgress()
        // These two fields mark a request in flight; only a successful fix clears them, and the
        // cancel path leaves them set.
        locationRequestActive = true
        pendingRequestReason = reason
        // The activity is passed weakly, and both launchers go along so the helper can ask for
        // location permission or settings changes through them.
        locationActivityDelegateBridge.requestLocation(WeakReference(this), object : LocationUpdateCallback(){
            override fun onLocation(latitude: Double, longitude: Double) {
                reference?.get()?.showLocation(latitude, longitude)
                // Updates stop after the first fix, so each onViewEvent call delivers at most one
                // location to the view.
                locationActivityDelegateBridge.stopLocationUpdates()
                locationRequestActive = false
                locationRequestPending = false
                pendingRequestReason = null
            }
        }, object : CancelListener {
            override fun onCancel() {
                (reference?.get() as? ReadyListener)?.onReady()
            }
        }, permissionLauncher, locationSettingsLauncher)
    }

    /**
     * Opens the clock event on the time event screen, with the loaded details. Nothing opens
     * before details are loaded.
     */
    fun navigateToTimeClockDetails(event: PastTimeClockEvent, hasDetails: Boolean, animate: Boolean) {
        val details = timeAttendanceDetails
        // Both conditions must hold: the caller's hasDetails flag and details already stored by
        // renderTimeAttendance.
        if (!hasDetails || details == null) return
        // The whole details object goes with the tapped event, so the next screen needs no new
        // fetch for them.
        startActivity(Intent(this, TimeEventActivity::class.java)
            .putExtra("loginObjectKey", details)
            .putExtra("passedInEvent", event)
            .putExtra("animationKey", animate))
    }

    companion object{
        const val DEFAULT_INT = 0
    }
}
