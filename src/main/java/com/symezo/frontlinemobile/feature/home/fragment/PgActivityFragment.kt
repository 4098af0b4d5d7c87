/*
 * Shows one professional-growth activity as a home card and drives its check-in, check-out and
 * undo flows. The activity comes serialized in the fragment arguments; inflateContent binds the
 * views, draws the current state and fetches details, and updateActivityState picks the
 * checked-out, checked-in or scheduled view from the activity's flags. A footer tap either reloads
 * details or asks the host for a location, which returns through showLocation and starts a
 * check-in or check-out call. Each service call first gets a token from mTokenManager, and errors
 * are shown in a dialog on the UI thread. While resumed, a timer redraws the state every minute so
 * time-based titles stay current.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import auth.TokenCallback
import app.callbacks.LocationView
import app.callbacks.ViewRefListener
import com.symezo.frontlinemobile.FLApplication
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.FragmentPgActivityWidgetBinding
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.CompatUtils
import app.util.DateUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.joda.time.LocalDateTime

class PgActivityFragment : AbstractCardWidget(), LocationView {

    /**
     * Injected from the application's main component in onViewCreated; touching either before that
     * throws, since both are lateinit.
     */
    @Inject lateinit var dateService: DateService
    @Inject lateinit var professionalGrowthService: ProfessionalGrowthService

    /**
     * Null when the host context does not implement ViewRefListener, in which case location
     * requests and view events silently do nothing.
     */
    private var activityListener: ViewRefListener? = null
    private lateinit var activityNameTv: TextView
    private lateinit var activityTitleTv: TextView
    private lateinit var activityTimeTv: TextView
    private lateinit var locationTv: TextView
    private lateinit var checkedInTimeTv: TextView
    lateinit var checkedOutTimeTv: TextView
    private lateinit var undoCheckInTv: TextView
    private lateinit var undoCheckOutTv: TextView
    private lateinit var undoCheckInContainer: RelativeLayout
    private lateinit var undoCheckOutContainer: RelativeLayout

    /**
     * Rebuilt on every resume, because a TimerTask cannot be scheduled again once its Timer is
     * cancelled.
     */
    private lateinit var checkInButtonTimer: CheckInTimerTask
    /**
     * Read from the arguments in onViewCreated; the check-in token callback reads it too, so it
     * stays public.
     */
    var pgActivity: PGActivity? = null
    private var checkInTimer: Timer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        activityListener = context as? ViewRefListener
    }

    override fun onPause() {
        super.onPause()
        // A cancelled Timer cannot be reused, which is why onResume creates both a new Timer and a
        // new task.
        checkInTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        checkInButtonTimer = CheckInTimerTask {
            // TimerTask runs on the Timer's background thread, so the redraw is posted to the view
            // to run on the UI thread.
            widgetFooter.post {
                updateActivityState()
            }
        }
        checkInTimer = Timer()
        // First run comes one minute after resuming and then every minute, so a title such as the
        // check-in window opening changes within about a minute of the threshold.
        checkInTimer!!.schedule(
            checkInButtonTimer,
            60000L,
            60000L
        )
    }

    override fun onRefresh() {

    }

    /**
     * Redraws from the cached activity only; no request is made here.
     */
    override fun loadContent() {
        updateActivityState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as FLApplication).mainComponent.inject(this)

        // Null when there are no arguments or no activity stored under the "pgActivity" key; later
        // calls then skip their work or draw the scheduled state.
        pgActivity = arguments?.let { CompatUtils.getSerializableCompat(it, "pgActivity", PGActivity::class.java) as PGActivity? }
        widgetHeader.setRightIconVisible(false)
        widgetFooter.setOnClickListener { widgetFooterClickListener() }
        showLoading()
    }

    override fun showLocation(latitude: Double, longitude: Double) {
        if (pgActivity != null) {
            // Shared by the check-out path; dialogs and views must be touched on the UI thread,
            // hence runOnUiThread.
            val errorCallback = { error: Throwable ->
                requireActivity().runOnUiThread {
                    if (error is BFFErrorThrowable) showError(error)
                }
            }

            when {
                // Only an explicit false takes the check-in path; the token callback then calls
                // the service with these coordinates.
                pgActivity!!.isCheckedIn == false -> {
                    mTokenManager.withTokenSilent(CheckInTokenCallback(this, latitude, longitude))
                }
                else -> {
                    val checkOutCallback = object : TokenCallback {
                        override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
                            pgActivity?.let { activity ->
                                professionalGrowthService.checkOutActivity(
                                    latitude,
                                    longitude,
                                    disposable,
                                    tokenResponseVO,
                                    activity,
                                    {
                                        // Check-out succeeded: redraw as checked out, keeping the
                                        // stored check-in date and using the response end time as
                                        // the check-out time.
                                        run {
                                            showCheckedOutState(
                                                activity.checkInDate,
                                                it.endDateTime
                                            )
                                        }
                                    },
                                    errorCallback
                                )
                            }
                        }
                    }

                    mTokenManager.withTokenSilent(checkOutCallback)
                }
            }
        }
    }

    /**
     * Refetches activity details; success redraws the state and updates the location text, and
     * failure also redraws before showing the error.
     */
    override fun onReload() {
        pgActivity?.let { activity ->
            val learningPlanId = activity.learningPlanId
            mTokenManager.withTokenSilent(object : TokenCallback {
                override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
                    professionalGrowthService.getActivityDetails(disposable, tokenResponseVO, learningPlanId, activity, {
                        updateActivityState()
                        it.displayText?.let { location -> locationTv.text = location }
                    }, { error: Throwable ->
                        requireActivity().runOnUiThread {
                            updateActivityState()
                            if (error is BFFErrorThrowable) showError(error)
                        }
                    })
                }
            })
        }
    }

    /**
     * Falls back to a generic message when the server text is blank, skips the dialog when the
     * fragment has no context, and always restores the footer through showDelayed afterwards.
     */
    fun showError(throwable: BFFErrorThrowable) {
        val throwableMessage = throwable.getBFFErrorString(resources).ifBlank {
            getString(R.string.something_went_wrong_try_again)
        }

        context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle(getString(R.string.oops))
                .setMessage(throwableMessage)
                .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
        showDelayed(showFooter = true)
    }

    /**
     * Switches the card to its no-data look and sends the activity id, or null, to the host
     * listener.
     */
    fun registerActivityListener() {
        showNoData()
        activityListener?.onViewEvent(WeakReference(this), pgActivity?.id?.toString())
    }

    /**
     * Checked-out wins over checked-in, so an activity flagged as both draws the checked-out view;
     * anything else, including a null activity, draws the scheduled view.
     */
    private fun updateActivityState() {
        when {
            pgActivity?.isCheckedOut == true -> showCheckedOutState(
                pgActivity?.checkInDate,
                pgActivity?.checkOutDate
            )
            pgActivity?.isCheckedIn == true -> showCheckedInState(
                pgActivity?.checkInDate,
                pgActivity?.endDateTime
            )
            else -> showScheduledState(pgActivity?.endDateTime)
        }
    }

    /**
     * Called from the timer, reloads and the check-in and undo check-out callbacks; needsDelay is
     * true only for a fresh check-in. Once the current time passes checkOutTime the title asks for
     * check-out and undo check-in is hidden.
     */
    fun showCheckedInState(
        checkInTime: LocalDateTime?,
        checkOutTime: LocalDateTime?,
        needsDelay: Boolean = false
    ) {
        if (isActive()) {
            if (dateService.currentDateTime > checkOutTime) {
                widgetHeader.setTitleText(getString(R.string.ready_to_check_out))
                undoCheckInTv.visibility = View.GONE
            } else {
                widgetHeader.setTitleText(getString(R.string.current_activity))
                undoCheckInTv.visibility = View.VISIBLE
            }
            undoCheckInContainer.visibility = View.VISIBLE

            undoCheckOutContainer.visibility = View.GONE

            showFooter()
            widgetFooter.applyStyle(2, 3)
            widgetFooter.setButtonText(R.string.check_out)
            activityTitleTv.text = getString(R.string.you_are_checked_in_for_this_activity)
            checkedInTimeTv.text =
                String.format(
                    getString(R.string.checked_in_format),
                    checkInTime?.let { DateUtils.formatDateTime(it, "h:mm a") })
            showDelayed(false)
            if (needsDelay) {
                // Waits 300 ms before resizing the footer, fading it in and hiding the loading
                // indicator.
                checkedInTimeTv.postDelayed(
                    {
                        widgetHeader.updateFooterHeight()
                        widgetFooter.changeVisibilityWithFade(View.VISIBLE)
                        hideLoading()
                    },
                    300L
                )
            }
        }
    }

    /**
     * Both containers are shown so the check-in and check-out times appear, but only the undo
     * check-out action is offered; the footer is hidden since no further step remains.
     */
    private fun showCheckedOutState(
        checkInTime: LocalDateTime?,
        checkOutTime: LocalDateTime?,
        needsDelay: Boolean = false
    ) {
        if (isActive()) {
            widgetHeader.setTitleText(getString(R.string.completed_activity))
            activityTitleTv.text = getString(R.string.you_are_checked_out_from_this_activity)
            undoCheckInContainer.visibility = View.VISIBLE
            undoCheckOutContainer.visibility = View.VISIBLE
            undoCheckInTv.visibility = View.GONE
            checkedInTimeTv.text =
                String.format(
                    getString(R.string.checked_in_format),
                    checkInTime?.let { DateUtils.formatDateTime(it, "h:mm a") })
            checkedOutTimeTv.text =
                String.format(
                    getString(R.string.checked_out_format),
                    checkOutTime?.let { DateUtils.formatDateTime(it, "h:mm a") })
            showDelayed(false)
            hideFooter()
            if (needsDelay) {
                // With needsDelay, resizes the footer and hides loading after 300 ms.
                checkedOutTimeTv.postDelayed(
                    {
                        widgetHeader.updateFooterHeight()
                        hideLoading()
                    },
                    300L
                )
            }
        }
    }

    /**
     * Chooses among ended, check-in open and upcoming. For a 10:00 start the window opens at 9:45:
     * at 9:30 the footer reads "check in begins at 9:45 AM", at 9:50 it offers check-in, and after
     * endDateTime the footer is hidden.
     */
    private fun showScheduledState(endDateTime: LocalDateTime?, needsDelay: Boolean = false) {
        // Check-in opens 15 minutes before the activity starts.
        val startTime = pgActivity?.startDateTime?.minusMinutes(15)
        // Passed to showDelayed; false only for an ended activity.
        val isPending: Boolean

        when {
            dateService.currentDateTime > endDateTime -> {
                widgetHeader.setTitleText(getString(R.string.activity_ended))
                activityTitleTv.text = getString(R.string.you_were_scheduled_for_this_activity)
                widgetFooter.setButtonText(getString(R.string.check_in))
                hideFooter()
                isPending = false
            }
            dateService.currentDateTime > startTime -> {
                widgetHeader.setTitleText(getString(R.string.want_to_check_in))
                activityTitleTv.text = getString(R.string.you_are_scheduled_for_this_activity)
                widgetFooter.setButtonText(getString(R.string.check_in))
                widgetFooter.applyStyle(1, 2)
                isPending = true
            }
            else -> {
                widgetHeader.setTitleText(getString(R.string.upcoming_activity))
                activityTitleTv.text = getString(R.string.you_are_scheduled_for_this_activity)
                // With no start time the footer label is left empty rather than formatted.
                widgetFooter.setButtonText(
                    if (startTime != null)
                        String.format(
                            getString(R.string.check_in_begins_at_format),
                            DateUtils.formatDateTime(startTime, "h:mm a")
                        )
                    else
                        ""
                )
                widgetFooter.applyStyle(3, 2)
                isPending = true
            }
        }
        // The scheduled view never offers undo actions.
        undoCheckInContainer.visibility = View.GONE
        undoCheckOutContainer.visibility = View.GONE

        showDelayed(isPending)
        if (needsDelay) {
            widgetHeader.postDelayed(
                {
                    widgetHeader.updateFooterHeight()
                    hideLoading()
                },
                300L
            )
        }
    }

    /**
     * Uses the same 15-minute window as showScheduledState, so a tap before check-in opens only
     * reloads the details.
     */
    private fun widgetFooterClickListener() {
        pgActivity?.apply {
            when {
                isCheckedOut == true -> {
                    // Inside apply, this is the activity, so the fragment is named explicitly; a
                    // checked-out activity sends a null id.
                    activityListener?.onViewEvent(WeakReference(this@PgActivityFragment), null)
                }
                isCheckedIn == true -> {
                    // Checked in: the location that comes back leads to a check-out.
                    getLocation()
                }
                dateService.currentDateTime < startDateTime?.minusMinutes(15) -> {
                    onReload()
                }
                else -> {
                    // Check-in window open or already passed: the location that comes back leads
                    // to a check-in.
                    getLocation()
                }
            }
        }
    }

    /** Asks the host for the device location, which comes back through showLocation. */
    private fun getLocation() {
        activityListener?.onViewEvent(WeakReference(this), pgActivity?.id?.toString())
    }

    override fun hasPadding() = true

    /**
     * Views must be bound before updateActivityState runs, since every lateinit view it touches
     * would throw if still unassigned.
     */
    override fun inflateContent(parent: ViewGroup) {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_pg_activity_widget, parent, false)
        parent.addView(view)
        val binding = FragmentPgActivityWidgetBinding.bind(view)

        activityNameTv = binding.pgActivityNameTv
        activityTitleTv = binding.pgActivityTitleTv
        activityTimeTv = binding.pgActivityTimeTv
        locationTv = binding.pgActivityLocationTv
        undoCheckInContainer = binding.pgActivityUndoCheckedInRl
        checkedInTimeTv = binding.pgActivityCheckedInTimeTv
        undoCheckInTv = binding.pgActivityUndoCheckedInTv
        undoCheckOutContainer = binding.pgActivityUndoCheckedOutRl
        checkedOutTimeTv = binding.pgActivityCheckedOutTimeTv
        undoCheckOutTv = binding.pgActivityUndoCheckedOutTv

        undoCheckInTv.setOnClickListener { undoCheckInListener() }

        // Undo check-out goes through a confirmation dialog; cancel does nothing.
        undoCheckOutTv.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.undo_check_out)
                .setMessage(R.string.alrt_undo_check_out)
                .setPositiveButton(R.string.undo_check_out, {
                    _, _ ->
                    undoCheckPgActivity(false)
                })
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
        }

        // Draws from cached data right away, then the detail fetch below fills in the title and
        // location and redraws with the fresh data.
        updateActivityState()
        pgActivity?.let { activity ->
            val learningPlanId = activity.learningPlanId
            mTokenManager.withTokenSilent(object : TokenCallback {
                override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
                    professionalGrowthService.getActivityDetails(disposable, tokenResponseVO, learningPlanId, activity, {
                        updateActivityState()
                        activityNameTv.text = it.title
                        it.displayText?.let { location -> locationTv.text = location }
                    }, { error: Throwable ->
                        requireActivity().runOnUiThread {
                            updateActivityState()
                            if (error is BFFErrorThrowable) showError(error)
                        }
                    })
                }
            })
        }
    }

    /**
     * Does nothing with no activity loaded; otherwise confirms before undoing the check-in.
     */
    private fun undoCheckInListener() {
        if (pgActivity == null) {
            return
        }

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.undo_check_in)
            .setMessage(R.string.pg_undo_activity_check_in)
            .setPositiveButton(R.string.undo_check_in, {
                _, _ ->
                undoCheckPgActivity(true)
            })
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * true undoes check-in, false undoes check-out. Undo check-in redraws the scheduled state and
     * undo check-out redraws the checked-in state, both from the response end time.
     */
    private fun undoCheckPgActivity(isUserCheckIn: Boolean) {
        pgActivity?.let { activity ->
            val errorHandler = { error: Throwable ->
                requireActivity().runOnUiThread {
                    if (error is BFFErrorThrowable) showError(error)
                }
            }

            val tokenCallback = object : TokenCallback {
                override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
                    val successHandler = { endDateTime: LocalDateTime ->
                        showScheduledState(endDateTime)
                    }

                    if (isUserCheckIn) {
                        professionalGrowthService.undoCheckInActivity(
                            disposable,
                            tokenResponseVO,
                            activity,
                            { successHandler(it.endDateTime) },
                            errorHandler)
                    } else {
                        // Undoing a check-out restores the checked-in view with the stored
                        // check-in date.
                        professionalGrowthService.undoCheckOutActivity(
                            disposable,
                            tokenResponseVO,
                            activity,
                            { showCheckedInState(activity.checkInDate, it.endDateTime) },
                            errorHandler)
                    }
                }
            }

            // Both undo requests wait for a token before calling the service.
            mTokenManager.withTokenSilent(tokenCallback)
        }
    }

    /**
     * Wraps a lambda as a TimerTask; it runs on the Timer thread, so the action must post any view
     * work itself.
     */
    private class CheckInTimerTask(val action: () -> Unit) : TimerTask() {
        override fun run() {
            action()
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
