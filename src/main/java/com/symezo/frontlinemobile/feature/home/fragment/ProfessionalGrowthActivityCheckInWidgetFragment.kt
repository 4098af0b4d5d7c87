/*
 * Home-screen card that shows one professional growth activity and lets the user check in to it or
 * check out of it. onViewCreated injects the services, reads the PGActivity argument and makes the
 * footer ask the host activity for a location. showCustomMainContent builds the text views, draws
 * the state from local data and then loads the activity details. When a location arrives,
 * onLocationReceievd calls checkIn or checkOut, and their responses drive showCheckedIn or
 * showCheckedOut. A per-minute timer, started in onResume and cancelled in onPause, re-runs
 * setState so that time-based states refresh without user action.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.common.service.DateService
import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper
import com.symezo.frontlinemobile.feature.home.interfaces.LocationFetchListener
import com.symezo.frontlinemobile.feature.home.interfaces.LocationRecievedListener
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGDetails
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.jetbrains.anko.alert
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.joda.time.LocalDateTime

/**
 * Implementing LocationRecievedListener lets the host's location fetch report back through
 * beforeLocationFetched and onLocationReceievd.
 */
class ProfessionalGrowthActivityCheckInWidgetFragment : AbstractCardWidgetFragment(),
        LocationRecievedListener {
    @Inject
    lateinit var professionalGrowthService: ProfessionalGrowthService
    
    @Inject
    lateinit var dateService: DateService

    /**
     * Filled from the fragment arguments in onViewCreated. Its flags pick the displayed state, and
     * checkIn, checkOut, updateUI and showNotCheckedIn dereference it with !!.
     */
    var pgActivity: PGActivity? = null

    /**
     * Set in onAttach only when the host context implements LocationFetchListener. Otherwise it
     * stays null, and a footer click shows the loader but starts no fetch.
     */
    private var locationFetchListener: LocationFetchListener? = null

    /**
     * These views, down to undoCheckOutIcon, are assigned in showCustomMainContent. Reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    lateinit var activityTitle: TextView
    lateinit var activityName: TextView
    lateinit var activityTime: TextView
    lateinit var activityLocation: TextView
    lateinit var checkedInTime: TextView
    lateinit var checkedOutTime: TextView
    lateinit var undoContainer: RelativeLayout
    lateinit var undoIcon: TextView
    lateinit var undoCheckOutContainer: RelativeLayout
    lateinit var undoCheckOutIcon: TextView

    //timer/task that runs every minute to check if currently locked(disabled) checkin button can be enabled.
    private lateinit var checkInButtonTimer: CheckIfButtonEnabledTimer
    /**
     * A java.util.Timer cannot be rescheduled once cancelled, and a TimerTask cannot be scheduled
     * twice. onResume therefore creates both afresh each time.
     */
    private var timer: Timer? = null

    //timer task that runs the given task on each tick.
    class CheckIfButtonEnabledTimer(private val taskToRun: () -> Unit) : TimerTask() {
        override fun run() {
            // Runs on the Timer's own background thread, so taskToRun must hand any view work to
            // the main thread itself.
            taskToRun()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as FLApplication).mainComponent.inject(this)
        // The nullable cast yields null when the argument is absent; an argument of another type
        // would throw ClassCastException.
        pgActivity = arguments?.getSerializable("pgActivity") as PGActivity?

        widgetHeader.setRightIconVisible(false)

        // The footer serves as both the check-in and the check-out button. Which one happens is
        // decided only once the location comes back in onLocationReceievd.
        widgetFooter.onClick {
            showInPlaceLoader()
            locationFetchListener?.fetchLocation(this@ProfessionalGrowthActivityCheckInWidgetFragment)
        }

        showLoading()
    }
    
    /**
     * Checked out takes priority over checked in. Every other case, including null flags, falls to
     * the not-checked-in view. All branches pass false, so periodic refreshes make no
     * accessibility announcement.
     */
    internal fun setState() {
        when {
            pgActivity?.isCheckedOut == true -> showCheckedOut(pgActivity?.checkInDate, pgActivity?.checkOutDate, false)
            pgActivity?.isCheckedIn == true -> showCheckedIn(pgActivity?.checkInDate, pgActivity?.endDateTime, false)
            else -> showNotCheckedIn(pgActivity?.endDateTime, false)
        }
    }

    private fun addCheckout() {
        // Restyles the footer and relabels it as check out; showCheckedIn calls this after
        // expanding the footer.
        widgetFooter.applyStyle(2, 3)
        widgetFooter.setButtonText(R.string.check_out)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the host does not implement the
        // interface.
        locationFetchListener = context as? LocationFetchListener
    }

    override fun onHeaderClicked() {}

    override fun shouldPadMainContent() = true

    /**
     * Lays out the content with the Anko DSL and assigns the lateinit views. setState then draws
     * the state from the argument data right away, and getActivityDetails fills in the title, time
     * and location once the network call answers.
     */
    override fun showCustomMainContent(container: ViewGroup) {
        val ui = UI {
            verticalLayout {
                activityTitle = textView()
                activityName = textView()
                activityTime = textView()
                activityLocation = textView()
                undoContainer = relativeLayout {
                    checkedInTime = textView()
                    undoIcon = textView()
                }
                undoCheckOutContainer = relativeLayout {
                    checkedOutTime = textView()
                    undoCheckOutIcon = textView()
                }
            }
        }
        container.addView(ui.view)
        setState()
        getActivityDetails()
    }

    override fun onResume() {
        super.onResume()
        // The tick posts setState to the UI thread through runOnUiThread. Once the fragment is
        // detached, activity is null and the tick does nothing.
        checkInButtonTimer = CheckIfButtonEnabledTimer { activity?.runOnUiThread { setState() } }
        timer = Timer()
        // The first run comes 60 000 ms after resume, then one every 60 000 ms, so a state
        // boundary can show up to a minute late.
        timer?.schedule(checkInButtonTimer, 1000L * 60, 1000L * 60)
    }

    private fun getActivityDetails() {
        // No request is made when pgActivity is null. A failure shows the card's error view, and
        // onReloadClicked repeats this call.
        pgActivity?.run {
            disposable.add(
                    professionalGrowthService
                            .getPGDetails(learningPlanId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        // Only the first element of the returned list is used.
                                        updateUI(it[0])
                                    },
                                    {
                                        showError()
                                    }
                            )
            )

        }
    }

    private fun updateUI(details: PGDetails) {
        // All writes are skipped when isSafeToUpdateUI returns false, as also in showCheckedIn and
        // showCheckedOut.
        if (isSafeToUpdateUI()) {
            this.activityName.text = details.title

            // The start time comes from the local pgActivity, not from details, formatted as "h:mm
            // a", for example 2:30 PM.
            this.activityTime.text = String.format(getString(R.string.activity_start_time_format), FLDateUtils.getDateStringToDisplayOnScreen(pgActivity!!.startDateTime!!, "h:mm a"))

            // Only the first meeting date's location is shown.
            this.activityLocation.text = details.meetingDates[0].location
        }
    }

    /**
     * Once now passes endDateTime, the header reads ready to check out and the undo icon is
     * hidden. Before that, it reads current activity with undo visible. reciteCheckInTime is true
     * only after a successful checkIn: 300 ms later it sends a focus event, so screen readers read
     * the check-in time.
     */
    internal fun showCheckedIn(checkInDate: LocalDateTime?, endDateTime: LocalDateTime?, reciteCheckInTime: Boolean) {
        if (isSafeToUpdateUI()) {
            if (dateService.getNow() > endDateTime!!) {
                widgetHeader.setTitleText(getString(R.string.ready_to_check_out))
                this@ProfessionalGrowthActivityCheckInWidgetFragment.undoIcon.visibility = View.GONE
            } else {
                widgetHeader.setTitleText(getString(R.string.current_activity))
                this@ProfessionalGrowthActivityCheckInWidgetFragment.undoIcon.visibility = View.VISIBLE
            }

            undoContainer.visibility = View.VISIBLE
            undoCheckOutContainer.visibility = View.GONE

            expandFooter()

            addCheckout()

            activityTitle.text = getString(R.string.you_are_checked_in_for_this_activity)

            this.checkedInTime.text = String.format(getString(R.string.checked_in_format), checkInDate?.let { FLDateUtils.getDateStringToDisplayOnScreen(it, "h:mm a") })

            onCustomMainContentShown(false)

            if (reciteCheckInTime) {
                checkedInTime.postDelayed({
                    this@ProfessionalGrowthActivityCheckInWidgetFragment.checkedInTime.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, 300)
            }

        }
    }

    /**
     * The check-in window opens 15 minutes before the start. For a 9:00 start: at 8:40 the button
     * reads check-in begins at 8:45 AM, with style (3, 2); at 8:50 the header asks to check in,
     * with style (1, 2). After endDateTime the footer collapses and the header reads activity
     * ended.
     */
    internal fun showNotCheckedIn(endDateTime: LocalDateTime?, reciteNoLongerCheckedIn: Boolean) {
        var title = getString(R.string.activity_ended)
        var activityText = getString(R.string.you_were_scheduled_for_this_activity)
        var buttonText = getString(R.string.check_in)
        // Stays false only in the ended case, where the main content is not marked as shown.
        var mainContent = false

        val checkInTime = pgActivity!!.startDateTime!!.minusMinutes(15)

        // Comparison uses LocalDateTime's compareTo. The test is strictly greater, so a time
        // exactly equal to endDateTime still counts as not ended.
        if (dateService.getNow() > endDateTime!!) {
            collapseFooter()
        } else {
            activityText = getString(R.string.you_are_scheduled_for_this_activity)

            // Also strict, so at exactly 8:45 in the example the wait message stays until the next
            // timer tick after that moment.
            if (dateService.getNow() > checkInTime) { // it's time to check in
                title = getString(R.string.want_to_check_in)
                buttonText = getString(R.string.check_in)
                mainContent = true
                widgetFooter.applyStyle(1, 2)
            } else { // tell user they need to wait to check in
                buttonText = String.format(getString(R.string.check_in_begins_at_format), FLDateUtils.getDateStringToDisplayOnScreen(checkInTime, "h:mm a"))
                title = getString(R.string.upcoming_activity)
                mainContent = true
                widgetFooter.applyStyle(3, 2)
            }
        }

        widgetHeader.setTitleText(title)
        widgetFooter.setButtonText(buttonText)
        activityTitle.text = activityText

        undoContainer.visibility = View.GONE
        undoCheckOutContainer.visibility = View.GONE

        onCustomMainContentShown(mainContent)

        // Announces via announceForAccessibility after 300 ms; none of the calls shown here pass
        // true.
        if (reciteNoLongerCheckedIn) {
            widgetHeader.postDelayed({
                widgetHeader.announceForAccessibility(getString(R.string.no_longer_checked_in))
            }, 300)
        }
    }

    /**
     * Shows both the check-in and the check-out rows, hides the undo icon and collapses the
     * footer, so no action button is left.
     */
    private fun showCheckedOut(checkInDate: LocalDateTime?, checkOutDate: LocalDateTime?, reciteCheckOutTime: Boolean) {
        if (isSafeToUpdateUI()) {
            widgetHeader.setTitleText(getString(R.string.completed_activity))
            activityTitle.text = getString(R.string.you_are_checked_out_from_this_activity)

            undoContainer.visibility = View.VISIBLE
            undoCheckOutContainer.visibility = View.VISIBLE
            undoIcon.visibility = View.GONE

            this.checkedInTime.text = String.format(getString(R.string.checked_in_format), checkInDate?.let { FLDateUtils.getDateStringToDisplayOnScreen(it, "h:mm a") })
            this.checkedOutTime.text = String.format(getString(R.string.checked_out_format), checkOutDate?.let { FLDateUtils.getDateStringToDisplayOnScreen(it, "h:mm a") })

            onCustomMainContentShown(false)
            collapseFooter()

            if (reciteCheckOutTime) {
                checkedOutTime.postDelayed({
                    this@ProfessionalGrowthActivityCheckInWidgetFragment.checkedOutTime.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, 300)
            }
        }
    }

    override fun onReloadClicked() {
        getActivityDetails()
    }

    /**
     * Checks in only when isCheckedIn is explicitly false; a null or true value leads to checkOut.
     */
    override fun onLocationReceievd(lat: Double, lng: Double) {
        pgActivity?.run {
            if (isCheckedIn != null && !isCheckedIn!!) {
                checkIn(lat, lng)
            } else {
                checkOut(lat, lng)
            }
        }
    }

    /**
     * On success the returned activity's check-in and end dates drive the checked-in view, with
     * the spoken cue. Errors are cast to BFFErrorThrowable for the dialog.
     */
    private fun checkIn(lat: Double, lng: Double) {
        disposable.add(
                professionalGrowthService
                        .checkIntoActivity(pgActivity!!, lat, lng)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    showCheckedIn(it.checkInDate, it.endDateTime, true)
                                },
                                {
                                    showErrorDialog(it as BFFErrorThrowable)
                                }
                        )
        )
    }

    private fun checkOut(lat: Double, lng: Double) {
        disposable.add(
                professionalGrowthService
                        .checkOutActivity(pgActivity!!, lat, lng)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // The check-in time comes from the local pgActivity; only
                                    // checkOutDate is taken from the response.
                                    showCheckedOut(pgActivity?.checkInDate, it.checkOutDate, true)
                                },
                                {
                                    showErrorDialog(it as BFFErrorThrowable)
                                }
                        )
        )
    }

    /**
     * Shows an alert whose message comes from the error's getBFFErrorString and whose title is the
     * oops string. The empty handler just closes it. It then marks the main content shown again,
     * ending the in-place loader state.
     */
    internal fun showErrorDialog(throwable: BFFErrorThrowable) {
        requireActivity().alert(throwable.getBFFErrorString(resources), getString(R.string.oops), { }).show()
        onCustomMainContentShown(true)
    }

    override fun beforeLocationFetched() {
        // Uses the same in-place loader as a footer click while the host fetches a location.
        showInPlaceLoader()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling discards scheduled ticks and ends the timer thread. onResume builds a new
        // one.
        timer?.cancel()
    }

    override fun doRefresh() {}

    /**
     * The companion implements HomeWidgetFragmentHelper, so the home screen can identify, name and
     * create this widget without an instance. isAllowedToDisplay always returns true.
     */
    companion object: HomeWidgetFragmentHelper {
        override fun getFragmentId() = R.id.professional_growth_activity_check_in_widget_fragment_id

        override val WIDGET_NAME = "ProfessionalGrowth"

        override fun newInstance() = ProfessionalGrowthActivityCheckInWidgetFragment()

        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices) = true

        override fun getDisplayName(context: Context) =  context.getString(R.string.professional_growth_check_in_widget_display_name)
        
    }

}
