/*
 * Shows the last step of the absence wizard: a read-only summary of the choices held in the shared
 * AbsenceRequestService, with a note to the administrator and a substitute assignment switch, and
 * sends the request to create a new absence or save an existing one. onCreate reads the flow
 * manager once and builds each section, hiding the ones that do not apply to the signed-in profile
 * or the chosen worker. submitAbsence and saveChanges disable the button, build the request, hide
 * the keyboard and ask for auth tokens. One of the two token callbacks then calls the absence API
 * off the main thread and handles the reply on it, with a result dialog or a delayed navigation
 * task on success and an entitlement warning or error dialog on failure. The flow manager is
 * shared state: back navigation writes the note into it and moves its current step back, and a
 * locked submission that goes through resets it.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import com.symezo.frontlinemobile.service.CrashReportingService
import javax.inject.Inject
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.symezo.common.view.AppToast
import com.symezo.common.view.FLOneLineSpinner
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.custom.CharCountView
import com.symezo.frontlinemobile.feature.absences.create.view.CellBackgroundDrawable
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceProgressBar
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceReviewDateListView
import com.symezo.frontlinemobile.feature.absences.create.view.ReviewDateListenerForwarder
import com.symezo.frontlinemobile.feature.absences.create.view.ReviewDateView
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.symezo.frontlinemobile.model.PermissionProfile
import com.symezo.frontlinemobile.model.PermissionProfileKey
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.feature.reviews.ReviewTrigger
import com.symezo.frontlinemobile.feature.absences.activity.EditorActionHandler
import absence.create.flow.AbsenceRequestService
import absence.create.flow.AbsenceHoldUntilApprovedCheck
import absence.create.flow.AbsenceHoldUntilApprovedFn
import absence.create.flow.AbsenceNavigationTask
import absence.create.flow.DismissAndNavigateListener
import absence.create.flow.ReturnNavigationClickListener
import app.activity.ActivityFinisher
import io.reactivex.schedulers.Schedulers
import android.content.DialogInterface
import kotlin.math.roundToInt
import app.scheduler.MainScheduler
import app.util.TypefaceCache
import app.util.DateUtils
import auth.TokenCallback
import java8.util.stream.StreamSupport
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

/**
 * The review screen of the absence wizard; every section shown here is filled from
 * createAbsenceFlowManager, so that field must be set in onCreate before any other member reads
 * it.
 */
class CreateAbsenceReviewActivity : BaseActivity() {
    /**
     * Field injection for this property is declared here, but onCreate assigns its other
     * dependencies by hand from the application's main component.
     */
    @Inject
    lateinit var crashReportingService: CrashReportingService

    /**
     * Shared wizard state, taken from the component provider in onCreate; this screen reads the
     * earlier steps' choices from it and writes the administrator note and the entitlement
     * override back into it.
     */
    lateinit var createAbsenceFlowManager: AbsenceRequestService
    lateinit var rootView: View
    lateinit var footerProgressBar: CreateAbsenceProgressBar
    lateinit var progressIndicator: View
    lateinit var assignSubstituteSwitch: CompoundButton
    lateinit var noteToAdministratorTextView: EditText
    lateinit var spinner: FLOneLineSpinner
    lateinit var submitAbsenceButton: TextView
    lateinit var charCountView: CharCountView

    /**
     * One listener instance is kept so that setSubmitEnabled can attach it again after it has been
     * removed.
     */
    val submitClickListener = ReviewButtonClickListener(this, 2)

    override fun getScreenName(): String {
        return getString(R.string.create_absence_review_activity_tracking_screen_name)
    }

    /**
     * The keyboard is hidden only when the input method reports active, but complete runs either
     * way. With no window, nothing happens.
     */
    fun hideKeyboardThen(complete: Runnable?) {
        // currentFocus falls back to rootView, so a view with a window token is used even when no
        // field has focus.
        window?.let {
            var currentFocus: View? = it.currentFocus
            if (currentFocus == null) {
                currentFocus = rootView
            }

            // The cast is nullable, so a missing input method service skips the hide and complete
            // still runs.
            val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null && imm.isActive) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
            complete?.apply {
                // complete runs 200 ms later on the focused view's message queue, which gives the
                // keyboard time to close before a dialog or network step starts.
                currentFocus!!.postDelayed(this, 200)
            }
        }
    }

    /**
     * Removing the listener as well as disabling the view means a click that is already in flight
     * cannot start a second submission; enabling reverses all three settings.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            submitAbsenceButton.isEnabled = true
            submitAbsenceButton.isClickable = true
            submitAbsenceButton.setOnClickListener(submitClickListener)
        } else {
            submitAbsenceButton.setOnClickListener(null)
            submitAbsenceButton.isClickable = false
            submitAbsenceButton.isEnabled = false
        }
    }

    /**
     * Creates a new absence. The button is disabled first, so that a second tap cannot send the
     * request twice while the token request is pending.
     */
    fun submitAbsence() {
        setSubmitEnabled(false)

        // When buildRequest returns null the let block is skipped, so nothing is sent and the
        // button stays disabled with its text.
        createAbsenceFlowManager.buildRequest()?.let { submitRequest ->
            submitAbsenceButton.text = null
            progressIndicator.visibility = View.VISIBLE

            // The token request starts only after the keyboard-hide delay;
            // CreateAbsenceTokenCallback then sends submitRequest to the create endpoint.
            hideKeyboardThen(Runnable { mTokenManager.requestAuthTokens(CreateAbsenceTokenCallback(this, submitRequest)) })
        }
    }

    /**
     * Same steps as submitAbsence, but EditAbsenceTokenCallback sends the request to the edit
     * endpoint; showWarningDialog picks between the two by whether absenceRequest is set.
     */
    fun saveChanges() {
        setSubmitEnabled(false)

        createAbsenceFlowManager.buildRequest()?.let { submitRequest ->
            submitAbsenceButton.text = null
            progressIndicator.visibility = View.VISIBLE

            hideKeyboardThen(Runnable { mTokenManager.requestAuthTokens(EditAbsenceTokenCallback(this, submitRequest)) })
        }
    }

    /**
     * Writes the current note into the flow manager and checks that the earlier steps left
     * complete data; incomplete data shows a toast and posts an ActivityFinisher.
     */
    fun validateForm() {
        createAbsenceFlowManager.apply {
            // Runs before any check, so the typed note is saved in the flow manager even when the
            // form turns out to be incomplete.
            notesToAdmin = noteToAdministratorTextView.text.toString()

            val absenceDates = selectedDates
            val employeeContext = worker
            // True when the worker may choose a substitute or must have one; a null worker makes
            // both checks false.
            val canChooseSubstitute = employeeContext?.canChooseSub() == true
                    || employeeContext?.requiresSub() == true
            // Example: a worker who requires a substitute while needSub is still null gives true
            // here, so the toast path below is taken even if the other fields are set.
            val isUnselectedSub = (canChooseSubstitute || employeeContext?.requiresSub() == true)
                    && needSub == null

            // Any one missing piece is enough: no worker, no institution, no reason, no or zero
            // selected dates, no shift type, or an unanswered substitute question.
            if (employeeContext == null
                || workerInstitution == null
                || absenceReason == null
                || absenceDates == null || absenceDates.isEmpty()
                || shiftType == null
                || isUnselectedSub) {

                AppToast.showResourceToast(this@CreateAbsenceReviewActivity, R.string.incomplete_data_message, Toast.LENGTH_LONG)

                // The ActivityFinisher task is posted 200 ms later on the main looper, after the
                // toast has been queued.
                Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(this@CreateAbsenceReviewActivity, 3), 200)
            }
        }

        spinner.selectedIndex
    }

    /**
     * Enables submit unless the chosen reason requires a note and the note field is empty or null;
     * with no reason chosen, submit is enabled.
     */
    fun updateSubmitState() {
        createAbsenceFlowManager.run {

            val absenceReason = absenceReason
            val notesText = noteToAdministratorTextView.text

            val enabled: Boolean
            // Example: notesToAdminRequired is true and the field holds an empty string, so
            // enabled is false; typing one character makes it true.
            if (absenceReason != null && absenceReason.notesToAdminRequired) {
                enabled = (notesText != null && notesText.isNotEmpty())
            } else {
                enabled = true
            }
            setSubmitEnabled(enabled)
        }
    }

    /**
     * Clears the focus and hides the keyboard when the user taps outside the focused text field.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        //Only handle the ACTION_DOWN
        if (ev != null) {
            // Only a press starts the check; moves and lifts of the same gesture pass through
            // untouched.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    // getGlobalVisibleRect and rawX/rawY are both in screen-level coordinates, so
                    // the press can be compared with the field's bounds without converting between
                    // them.
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        hideKeyboardThen(null)
                    }
                }
            }
        }
        // The event is always passed on, so the tapped view still gets its click after the field
        // loses focus.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * validateForm runs first so the typed note is kept in the flow manager before the step goes
     * back; it may also post the finisher when data is incomplete.
     */
    override fun onBackButtonPressed() {

        validateForm()

        createAbsenceFlowManager.apply {
            // Moves the shared wizard step back by one before the base class handles the back
            // press, so the previous screen sees the right step.
            currentStep--
        }

        super.onBackButtonPressed()
    }

    /**
     * Receives auth tokens for a new absence and sends the create request; it holds the activity
     * strongly until the token manager calls back.
     */
    class CreateAbsenceTokenCallback(private val activity: CreateAbsenceReviewActivity, val request: CreateAbsenceRequest) : TokenCallback {
        /**
         * The received token object is not read; the callback only signals that a call may now be
         * made.
         */
        override fun onTokenReceived(vo: TokenResponseVO) {
            activity.apply {
                absenceService.apply {
                    // The API call runs on the io scheduler and its result is delivered on the
                    // main scheduler, so the view updates below happen on the UI thread; the
                    // subscription is added to disposable.
                    disposable.add(api.createAbsence(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainScheduler.getMainScheduler())
                        .subscribe({ absenceResponse ->
                            analyticsService.logStringEvent(resources, R.string.event_create_absence)

                            submitAbsenceButton.text = getString(R.string.submit_absence)
                            progressIndicator.visibility = View.GONE

                            val userId = userProductsService.flid

                            // The review prompt flag is set here; the screen the wizard returns to reads and clears it.
                            if (sharedPreferencesService.shouldPromptForReview(ReviewTrigger.ABSENCE_CREATED, userId)) {
                                sharedPreferencesService.saveBoolean("absenceCreatedRecentlyShouldPromptForReview", true)
                            }

                            val flowManager = createAbsenceFlowManager
                            var completionAlert = true
                            var delayToSubstituteNotificationNow = false

                            // Only when the substitute switch locked the absence can the outcome
                            // change: a held or denied result shows the dialog with the
                            // cannot-assign notice, and any other result navigates straight away
                            // with no dialog.
                            if (flowManager.shouldLockAbsence == true) {

                                // True when any returned absence passes
                                // AbsenceHoldUntilApprovedCheck; a null list counts as false.
                                val hasHeldAbsence = absenceResponse.absences
                                    ?.let {
                                        StreamSupport.stream(it)
                                            .anyMatch { AbsenceHoldUntilApprovedCheck(it) == true }
                                    } ?: false

                                // Example: isApproved false and isDenied false but one absence
                                // held gives the notice; isApproved true always takes the
                                // navigation branch.
                                if (!absenceResponse.isApproved
                                    && (absenceResponse.isDenied || hasHeldAbsence)) {
                                    delayToSubstituteNotificationNow = true
                                } else {
                                    // The navigation task is posted 200 ms later on the main
                                    // looper, and the flow manager is reset right after posting,
                                    // before the task runs.
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        AbsenceNavigationTask(absenceResponse, flowManager, activity, false, 1),
                                        200
                                    )
                                    flowManager.reset()
                                    completionAlert = false
                                }
                            }

                            if (completionAlert) {

                                // pendingId is used as a string resource id for the secondary
                                // button's text and its listener; when it is null, the OK string
                                // is used.
                                val resultCode = flowManager.pendingId ?: R.string.ok
                                val alertContentView = layoutInflater.inflate(R.layout.dialog_absence_created, null)

                                // Both buttons come from the inflated content view rather than the
                                // dialog's own button bar, so their listeners dismiss the alert
                                // themselves.
                                val positiveButton = alertContentView.findViewById<Button>(R.id.view_absence_button)
                                val secondaryButton = alertContentView.findViewById<Button>(R.id.return_to_button)

                                val substituteLayer = alertContentView.findViewById<View>(R.id.cannot_assign_sub_now)
                                // The cannot-assign notice is visible only when the locked request
                                // came back denied or held.
                                substituteLayer.visibility = if (delayToSubstituteNotificationNow) View.VISIBLE else View.GONE

                                val dialogBuilder = AlertDialog.Builder(activity)
                                dialogBuilder.setTitle(R.string.absence_created_dialog_title)
                                dialogBuilder.setMessage(R.string.absence_created_dialog_message)
                                dialogBuilder.setView(alertContentView)
                                // With cancel disabled and outside touches ignored below, the
                                // dialog closes only through its two buttons.
                                dialogBuilder.setCancelable(false)

                                val alert = dialogBuilder.create()

                                positiveButton.apply {
                                    visibility = View.VISIBLE
                                    setOnClickListener(DismissAndNavigateListener(1, flowManager, alert, activity, absenceResponse))
                                }

                                secondaryButton.apply {
                                    visibility = View.VISIBLE
                                    text = getString(resultCode)
                                    setOnClickListener(ReturnNavigationClickListener(resultCode, flowManager, alert, activity, absenceResponse))
                                }

                                alert.setCanceledOnTouchOutside(false)
                                alert.show()
                            }
                        },
                            { ex ->
                                submitAbsenceButton.apply {
                                    // The entitlement warning needs a non-null message; a null
                                    // message shows no dialog, but the button and progress are
                                    // still restored below.
                                    if (isExceedWorkEntitlementsError(activity, ex)) {
                                        val warning = (ex as BFFErrorThrowable).message
                                        if (warning != null) showWarningDialog(activity, warning)
                                    } else {
                                        showBffErrorDialog(activity, ex)
                                    }
                                    text = getString(R.string.submit_absence)
                                }
                                progressIndicator.visibility = View.GONE
                                // Submit is enabled again whatever the error, so the user can
                                // retry or, from the warning dialog, resend with the overage
                                // ignored.
                                setSubmitEnabled(true)
                                analyticsService.logStringEvent(resources, R.string.event_create_absence_failed)
                            }))
                }
            }
        }
    }

    /**
     * Same flow as CreateAbsenceTokenCallback for an existing absence: it calls the edit endpoint,
     * logs the edit events and restores the save-changes label.
     */
    class EditAbsenceTokenCallback(private val activity: CreateAbsenceReviewActivity, val request: CreateAbsenceRequest) : TokenCallback {
        override fun onTokenReceived(vo: TokenResponseVO) {
            activity.apply {
                absenceService.apply {
                    // Scheduling and disposal match the create callback: io for the call, the main
                    // scheduler for the result.
                    disposable.add(api.editAbsence(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainScheduler.getMainScheduler())
                        .subscribe({ absenceResponse ->
                            analyticsService.logStringEvent(resources, R.string.event_edit_absence)

                            submitAbsenceButton.text = getString(R.string.save_changes)
                            progressIndicator.visibility = View.GONE

                            val userId = userProductsService.flid

                            if (sharedPreferencesService.shouldPromptForReview(ReviewTrigger.ABSENCE_CREATED, userId)) {
                                sharedPreferencesService.saveBoolean("absenceCreatedRecentlyShouldPromptForReview", true)
                            }

                            val flowManager = createAbsenceFlowManager
                            var editedAlert = true
                            var delayToSubstituteNotificationNow = false

                            // Same outcome rule as the create path, but held absences are tested
                            // with AbsenceHoldUntilApprovedFn.
                            if (flowManager.shouldLockAbsence == true) {

                                val hasHeldAbsence = absenceResponse.absences
                                    ?.let {
                                        StreamSupport.stream(it)
                                            .anyMatch { AbsenceHoldUntilApprovedFn(it) == true }
                                    } ?: false

                                // Example: an unapproved edit that comes back denied sets the
                                // notice; an approved one posts the navigation task with its edit
                                // flag set to true.
                                if (!absenceResponse.isApproved
                                    && (absenceResponse.isDenied || hasHeldAbsence)) {
                                    delayToSubstituteNotificationNow = true
                                } else {
                                    // The flow manager is reset right after the task is posted,
                                    // 200 ms before the task itself runs.
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        AbsenceNavigationTask(absenceResponse, flowManager, activity, true, 1),
                                        200
                                    )
                                    flowManager.reset()
                                    editedAlert = false
                                }
                            }

                            if (editedAlert) {

                                val alertContentView = layoutInflater.inflate(R.layout.dialog_absence_created, null)

                                // The edited dialog shows one button only, so the return button
                                // from the shared layout is hidden.
                                alertContentView.findViewById<Button>(R.id.return_to_button).visibility = View.GONE

                                val substituteLayer = alertContentView.findViewById<View>(R.id.cannot_assign_sub_now)
                                substituteLayer.visibility = if (delayToSubstituteNotificationNow) View.VISIBLE else View.GONE

                                val dialogBuilder = AlertDialog.Builder(activity)
                                dialogBuilder.setTitle(R.string.absence_edited_dialog_title)
                                dialogBuilder.setMessage(R.string.absence_edited_dialog_message)
                                dialogBuilder.setView(alertContentView)
                                dialogBuilder.setCancelable(false)

                                val alert = dialogBuilder.create()

                                // The view button is relabelled OK and passes 0 to
                                // DismissAndNavigateListener, where the create path passes 1.
                                alertContentView.findViewById<Button>(R.id.view_absence_button).apply {
                                    setText(R.string.ok)
                                    visibility = View.VISIBLE
                                    setOnClickListener(DismissAndNavigateListener(0, flowManager, alert, activity, absenceResponse))
                                }

                                alert.setCanceledOnTouchOutside(false)
                                alert.show()
                            }
                        },
                            { ex ->
                                submitAbsenceButton.apply {
                                    if (isExceedWorkEntitlementsError(activity, ex)) {
                                        val warning = (ex as BFFErrorThrowable).message
                                        if (warning != null) showWarningDialog(activity, warning)
                                    } else {
                                        showBffErrorDialog(activity, ex)
                                    }
                                    // Restores the edit label, not the create label, since this
                                    // screen is editing an existing absence.
                                    text = getString(R.string.save_changes)
                                }
                                progressIndicator.visibility = View.GONE
                                setSubmitEnabled(true)
                                analyticsService.logStringEvent(resources, R.string.event_edit_absence_failed)
                            }))
                }
            }
        }
    }

    /**
     * Builds every section from the flow manager in a fixed order: dependencies first, then views,
     * then sections whose visibility depends on the worker and the login profile, then the note
     * field and the submit state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // OnBoard Dependency Injection
        (application as FLApplication)
            .mainComponent.apply {
                // Each service is taken from its provider and stored on the activity; all of them
                // must be set before the views below read the flow manager or session data.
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
                networkStateProvider = networkMonitorProvider.get()

                // The flow manager comes from the same component as the other screens of the
                // wizard.
                createAbsenceFlowManager = createAbsenceFlowManagerProvider.get()
                crashReportingServiceProvider.get()
            }

        // The view lookups below need this layout to be set first.
        setContentView(R.layout.activity_create_absence_review)

        //Set up the ActionBar properly
        supportActionBar?.let { bar ->
            bar.setTitle(R.string.create_absence)
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setHomeButtonEnabled(true)
        }

        rootView = findViewById(R.id.create_absence_review_root_view)
        val reviewScrollView = findViewById<ScrollView>(R.id.create_absence_review_scroll_view)
        spinner = findViewById(R.id.accounting_code_spinner)
        progressIndicator = findViewById(R.id.create_absence_review_progress_indicator)
        footerProgressBar = findViewById(R.id.progress_footer_progress_bar)
        val customAccountingCodes = findViewById<EditText>(R.id.accounting_code_custom_text)
        submitAbsenceButton = findViewById(R.id.progress_footer_submit_button)
        assignSubstituteSwitch = findViewById(R.id.create_absence_review_substitute_assignment_switch)
        findViewById<TextView>(R.id.create_absence_review_substitute_assignment_text_view)
        noteToAdministratorTextView = findViewById(R.id.note_to_administrator_text)
        charCountView = findViewById(R.id.create_absence_review_char_count_view)
        val customAccountingCodeName = getString(R.string.custom_accounting_code_name)

        // The footer bar is set to 100 because this is the wizard's last step.
        footerProgressBar.setProgress(100f)

        //Set up the "back" button
        findViewById<Button>(R.id.progress_footer_back_button).apply {
            isClickable = true
            isEnabled = true
            setOnClickListener(ReviewNavigationClickListener(this@CreateAbsenceReviewActivity, 2))
        }

        // The backward circle gets an oval outline one pixel wide in the theme's gray5 colour.
        findViewById<ImageView>(R.id.progress_footer_backward_circle).apply {
            val outerBackground = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // resolveThemeValue is asked for the attribute's resource id, which ContextCompat
                // turns into a colour for the current theme.
                setStroke(1, ContextCompat.getColor(this@CreateAbsenceReviewActivity, ThemeUtils.resolveThemeValue(theme, R.attr.gray5, true).resourceId))
            }
            background = outerBackground
        }

        // The label depends on whether an existing absence is being edited: a null absenceRequest
        // means a new absence and the submit text.
        submitAbsenceButton.apply {
            text = getString(
                if (createAbsenceFlowManager.absenceRequest == null) R.string.submit_absence
                else R.string.save_changes)
            setOnClickListener(submitClickListener)

            // A StateListDrawable uses the first state that matches, so the disabled entry must be
            // added before the empty state set, which matches every state.
            val states = StateListDrawable().apply {

                val enabledDrawable = resources
                    .getDrawable(
                        ThemeUtils.resolveThemeValue(theme, R.attr.primary_button_drawable_positive, true).resourceId,
                        theme)

                enabledDrawable.constantState?.apply {
                    // mutate() on a fresh copy lets the alpha change apply to the disabled copy
                    // only. Without it, the change could reach enabledDrawable through their shared
                    // constant state. Alpha 64 of 255 is about 25 percent opacity. If
                    // constantState is null, no disabled state is added, and the button looks the
                    // same when disabled.
                    val disabledColor = newDrawable().mutate()
                    disabledColor.alpha = 64
                    addState(intArrayOf(-android.R.attr.state_enabled), disabledColor)
                }

                // An empty state array is the fallback that matches any state, so it comes last.
                addState(intArrayOf(), enabledDrawable)
            }
            background = states
        }

        // Fills the date list with one ReviewDateView per selected date, only when dates and both
        // start and end times exist.
        val dateView = findViewById<CreateAbsenceReviewDateListView>(R.id.create_absence_review_date_section)
        dateView.apply {

            background = CellBackgroundDrawable(this@CreateAbsenceReviewActivity)

            // Set up the time and date view
            val dates = createAbsenceFlowManager.selectedDates
            val startTime = createAbsenceFlowManager.absenceStartTime
            val endTime = createAbsenceFlowManager.absenceEndTime
            val isPartialDay = createAbsenceFlowManager.deductBreak
            val secondStartTime = createAbsenceFlowManager.breakStart
            val secondEndTime = createAbsenceFlowManager.breakEnd

            if (dates != null && startTime != null && endTime != null) {
                val dateCount = dates.size
                val handler = ReviewDateListenerForwarder(this)

                // With three or more dates, only the first and last are shown, with an ellipsis
                // label to reveal the rest and an angle-up label to fold them again.
                if (dateCount > 2) {

                    dates.forEachIndexed { i, date ->

                        val divider: View? =  if (i > 0) addDivider() else null
                        val view = ReviewDateView(context)

                        view.setDateAndTimes(date, startTime, endTime, isPartialDay, secondStartTime, secondEndTime)
                        view.setListener(handler)

                        addView(view)

                        // Example with four dates: position 1 is shown, positions 2 and 3 are
                        // hidden and stored in selectedDates with their preceding dividers, and
                        // position 4 is shown; the last date's divider is not stored and stays
                        // visible.
                        val displayPosition = i + 1

                        when (displayPosition) {

                            1 -> {
                                view.visibility = View.VISIBLE

                                // firstDivider and firstLabel are added right after the first
                                // date, so the ellipsis label sits between the first date and the
                                // hidden ones.
                                firstDivider = addDivider()

                                firstLabel = addLabel(R.string.fl_ellipsis_h)

                                firstDivider?.visibility = View.VISIBLE
                                firstLabel?.visibility = View.VISIBLE
                                firstLabel?.setOnClickListener(clickHandler)
                            }

                            // dateCount is at least 3 here, so this branch can never match the
                            // same position as branch 1.
                            dateCount -> {

                                view.visibility = View.VISIBLE

                                secondDivider = addDivider()
                                secondLabel = addLabel(R.string.fl_angleUp)

                                // The angle-up label and its divider start hidden; only the
                                // label's dismissHandler is wired here.
                                secondDivider?.visibility = View.GONE
                                secondLabel?.visibility = View.GONE
                                secondLabel?.setOnClickListener(dismissHandler)
                            }

                            else -> {
                                view.visibility = View.GONE

                                // selectedDates here is the date list view's own collection of
                                // hidden views, not the flow manager's dates.
                                selectedDates.apply {
                                    add(view)
                                    divider?.let {
                                        it.visibility = View.GONE
                                        add(it)
                                    }
                                }
                            }
                        }
                    }

                } else {

                    // With one or two dates, every date is shown and a themed line separates them.
                    dates.forEachIndexed { i, date ->

                        if (i != 0) {
                            val lineView = View(context)
                            // One density-independent pixel turned into pixels from the system
                            // display density; for example, a density of 2.625 gives 2.625, which
                            // rounds to 3.
                            val lineThickness = (1f * Resources.getSystem().displayMetrics.density).roundToInt()
                            val lineParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                lineThickness)

                            lineView.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    ThemeUtils.resolveThemeValue(context.theme, R.attr.cardBorder, true).resourceId))

                            addView(lineView, lineParams)
                        }

                        val view = ReviewDateView(context)

                        view.setDateAndTimes(date, startTime, endTime, isPartialDay, secondStartTime, secondEndTime)
                        view.setListener(handler)

                        addView(view)
                    }
                }
            }

            // The listener is set on the list even when no dates were added.
            setListener(CreateAbsenceReviewDateListener(this@CreateAbsenceReviewActivity))
        }

        val employeeContext = sessionStorageService.loginProfile
        val employee = createAbsenceFlowManager.worker

        val employeeSection = findViewById<LinearLayout>(R.id.create_absence_review_employee_section)
        // The employee row is shown only to an admin and only when a worker was chosen; tapping it
        // passes 0 to ReviewButtonClickListener.
        if (employee == null || employeeContext == null || !employeeContext.isAdmin) {

            employeeSection.visibility = View.GONE
        } else {

            employeeSection.apply {
                background = CellBackgroundDrawable(this@CreateAbsenceReviewActivity)
                visibility = View.VISIBLE
                setOnClickListener(ReviewButtonClickListener(this@CreateAbsenceReviewActivity, 0))
            }

            findViewById<TextView>(R.id.create_absence_review_employee).apply {
                text = employee.fullName
            }
        }

        val locationReason = createAbsenceFlowManager.workerInstitution
        val reason = createAbsenceFlowManager.absenceReason
        // Location and reason rows are filled and wired only when both were chosen; with either
        // missing, the section keeps the layout's defaults.
        if (locationReason != null && reason != null) {

            findViewById<LinearLayout>(R.id.create_absence_review_location_reason_section).background = CellBackgroundDrawable(this)

            findViewById<View>(R.id.create_absence_review_location_section)?.apply {
                setOnClickListener(ReviewNavigationClickListener(this@CreateAbsenceReviewActivity, 0))
            }

            findViewById<View>(R.id.create_absence_review_reason_section)?.apply {
                setOnClickListener(ReviewButtonClickListener(this@CreateAbsenceReviewActivity, 1))
            }

            val locationText = findViewById<TextView>(R.id.create_absence_review_location)
            val reasonText = findViewById<TextView>(R.id.create_absence_review_reason)

            locationText.text = locationReason.name
            reasonText.text = reason.name
        }

        val substituteAssignmentSection: View = findViewById(R.id.create_absence_review_substitute_assignment_section)
        val loginProfile = sessionStorageService.loginProfile
        // When a worker is set, the substitute branch below always sets this section's visibility
        // again, so this result stands only when no worker is set.
        if (loginProfile != null && !loginProfile.isAdmin) {

            //Hide the assignment when the reason needs approval and is held until approved
            substituteAssignmentSection.visibility =
                if (createAbsenceFlowManager.absenceReason?.needsApproval == true
                    && createAbsenceFlowManager.absenceReason?.holdUntilApproved == true)
                    View.GONE
                else
                    View.VISIBLE
        }

        // The substitute rows apply only when the worker may choose a substitute or must have one.
        val substituteEmployee = createAbsenceFlowManager.worker
        if (substituteEmployee != null) {

            val substituteSection = findViewById<LinearLayout>(R.id.create_absence_review_substitute_section)
            // A worker with neither option hides both the substitute row and the assignment
            // section.
            if (!substituteEmployee.canChooseSub() && !substituteEmployee.requiresSub()) {

                substituteSection.visibility = View.GONE
                substituteAssignmentSection.visibility = View.GONE
            } else {

                substituteSection.visibility = View.VISIBLE
                substituteSection.background = CellBackgroundDrawable(this)
                substituteSection.setOnClickListener(ReviewNavigationClickListener(this, 1))

                val substituteRequired = findViewById<TextView>(R.id.create_absence_review_substitute_text)
                val icon = findViewById<TextView>(R.id.create_absence_review_substitute_icon)
                substituteRequired.text = getString(R.string.sub_not_required)
                icon.apply {
                    text = getString(R.string.fl_user_slash)
                    setTextColor(ContextCompat.getColor(this@CreateAbsenceReviewActivity, ThemeUtils.resolveThemeValue(theme, R.attr.alternate_text, true).resourceId))
                    typeface = TypefaceCache.getFontAwesome5Light(this@CreateAbsenceReviewActivity)
                }

                // Example: a worker who can choose a substitute takes needSub, with null treated
                // as false; a worker who cannot choose but requires one is always true.
                var isSubstituteRequired = false

                if (substituteEmployee.canChooseSub()) {
                    isSubstituteRequired = createAbsenceFlowManager.needSub ?: false

                } else if (substituteEmployee.requiresSub()) {
                    isSubstituteRequired = true

                }

                // A required substitute shows the solid check icon in the theme's green; otherwise
                // the light crossed-user icon and "not required" text set above stay.
                if (isSubstituteRequired) {
                    substituteRequired.text = getString(R.string.sub_required)
                    icon.apply {
                        text = getString(R.string.fl_check)
                        setTextColor(ContextCompat.getColor(this@CreateAbsenceReviewActivity, ThemeUtils.resolveThemeValue(theme, R.attr.accent_green, true).resourceId))
                        typeface = TypefaceCache.getFontAwesome5Solid(this@CreateAbsenceReviewActivity)
                    }

                    // Admins get the assignment section back here, though the canAssignSub check
                    // below can hide it again.
                    sessionStorageService.loginProfile?.let {

                        if (it.isAdmin) {
                            substituteAssignmentSection.visibility = View.VISIBLE
                        }
                    }
                } else {
                    substituteAssignmentSection.visibility = View.GONE
                }

                // The assigned-substitute row is shown only when an existing absence already has a
                // substitute, formatted with the full-name format from its first and last name.
                val signedInSubstituteSection = findViewById<LinearLayout>(R.id.create_absence_review_assigned_substitute_section)
                val existingAbsence = createAbsenceFlowManager.absenceRequest
                val assignedSubstitute = existingAbsence?.substitute
                if (assignedSubstitute != null) {
                    signedInSubstituteSection.visibility = View.VISIBLE

                    signedInSubstituteSection.findViewById<TextView>(R.id.create_absence_review_substitute_name)
                        .apply {
                            text = java.lang.String.format(getString(R.string.full_name_format), assignedSubstitute.firstName, assignedSubstitute.lastName)
                        }
                } else {
                    signedInSubstituteSection.visibility = View.GONE
                }

                // This decides the assignment section's final visibility for every worker who can
                // choose or requires a substitute, overriding the settings made above.
                if (createAbsenceFlowManager.canAssignSub && isSubstituteRequired) {
                    substituteAssignmentSection.visibility = View.VISIBLE

                    assignSubstituteSwitch.apply {

                        // The switch state is set before the listener is attached, so the initial
                        // value does not reach CreateAbsenceToggleListener.
                        isChecked = createAbsenceFlowManager.shouldLockAbsence == true

                        setOnCheckedChangeListener(CreateAbsenceToggleListener(this@CreateAbsenceReviewActivity))

                        // When the session may not reassign substitutes, an absence that already
                        // has a substitute leaves the switch disabled.
                        if (!sessionStorageService.canReassignSubstitute()) {
                            createAbsenceFlowManager.absenceRequest?.let {
                                if (it.substitute != null) {
                                    isEnabled = false
                                }
                            }
                        }
                    }
                } else {
                    substituteAssignmentSection.visibility = View.GONE
                }

                // Substitute notes are shown only when the flow manager holds non-empty text.
                val substituteNotesSection = findViewById<LinearLayout>(R.id.create_absence_review_substitute_notes_section)
                val substituteNotes = createAbsenceFlowManager.notes
                if (substituteNotes == null || substituteNotes.isEmpty()) {

                    substituteNotesSection.visibility = View.GONE
                } else {

                    substituteNotesSection.visibility = View.VISIBLE

                    findViewById<TextView>(R.id.create_absence_review_substitute_note).apply {
                        text = substituteNotes
                    }
                }

                val substituteTimesRangeSection = findViewById<LinearLayout>(R.id.create_absence_review_substitute_times_section)
                val substituteStartTime = createAbsenceFlowManager.substituteStartTime
                val substituteEndTime = createAbsenceFlowManager.substituteEndTime
                // The time range is shown only when a substitute is required, vacancy times can be
                // edited, and both times are set; any one missing hides it.
                if (!isSubstituteRequired || !createAbsenceFlowManager.canEditVacancyTimes || substituteStartTime == null || substituteEndTime == null) {
                    substituteTimesRangeSection.visibility = View.GONE
                } else {
                    substituteTimesRangeSection.visibility = View.VISIBLE

                    findViewById<TextView>(R.id.create_absence_review_substitute_times).apply {
                        text = java.lang.String.format(
                            getString(R.string.create_absence_review_substitute_time_range_format)
                            , DateUtils.formatTime(substituteStartTime), DateUtils.formatTime(substituteEndTime))
                    }
                }
            }
        }

        // The note field shares the cell background of the other sections; its hint includes the
        // maximum note length taken from resources.
        noteToAdministratorTextView.apply {
            background = CellBackgroundDrawable(this@CreateAbsenceReviewActivity)
            hint = java.lang.String.format(getString(R.string.add_your_note_here), resources.getInteger(R.integer.notes_max_length_count))
            setOnEditorActionListener(EditorActionHandler(this@CreateAbsenceReviewActivity, 1))
            // The watcher is added before the saved note is restored, so the text change from
            // setText reaches it and the counter starts with the right count.
            addTextChangedListener(CharCountTextWatcher(this@CreateAbsenceReviewActivity))
            val prevNotes = createAbsenceFlowManager.notesToAdmin
            if (prevNotes != null) {
                // A note saved by validateForm on an earlier visit is put back in the field.
                setText(prevNotes)
            }
        }

        val notesToAdminRequired = createAbsenceFlowManager.absenceReason
        val noteToAdminRequiredText = findViewById<TextView>(R.id.note_to_administrator_required_label)
        // The "required" label appears only when the chosen reason requires a note; submit is
        // enabled only when the restored note has text.
        if (notesToAdminRequired != null && notesToAdminRequired.notesToAdminRequired) {

            noteToAdminRequiredText.visibility = View.VISIBLE
            if (noteToAdministratorTextView.text != null && noteToAdministratorTextView.text.isNotEmpty()) {
                setSubmitEnabled(true)
            } else {
                setSubmitEnabled(false)
            }
        } else {
            noteToAdminRequiredText.visibility = View.GONE
        }

        // Runs once after the restored note is in place, so the button starts in the state that
        // matches the reason and the note.
        updateSubmitState()

        // The review-screen event is logged after every section has been built.
        analyticsService.logStringEvent(resources, R.string.event_create_absence_review)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // Closing asks for confirmation first; yes goes to ReviewDialogClickListener with 1,
            // and no only dismisses the dialog.
            R.id.close -> {
                AlertDialog.Builder(this).apply {
                    setTitle(R.string.cancel_create_absence_dialog_title)
                    setMessage(R.string.cancel_create_absence_dialog_message)

                    setPositiveButton(R.string.yes, ReviewDialogClickListener(this@CreateAbsenceReviewActivity, 1))
                    setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                    create().show()
                }

                return true
            }

            // The up arrow takes the same path as back, so the note is kept and the wizard step
            // goes back.
            android.R.id.home -> {
                onBackButtonPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * A request-code value of zero kept on the companion object.
         */
        val NO_REQUEST_CODE = 0

        /**
         * True only for a BFF error sent to an admin with code 412, a "Warning" error type and the
         * "exceedWorkEntitlements" field name, both compared ignoring case, when no permission
         * item grants the override.
         */
        fun isExceedWorkEntitlementsError(activity: CreateAbsenceReviewActivity, throwable: Throwable): Boolean {

            if (throwable is BFFErrorThrowable) {

                // With no login profile, the let block is skipped and the method falls through to
                // return false.
                activity.sessionStorageService.loginProfile?.let {

                    // return@let leaves only the let block, so a non-admin also reaches the final
                    // return false.
                    if (!it.isAdmin) return@let

                    val code = throwable.responseCode

                    // The code check runs first; the type and field name must both match before
                    // the permission profiles are read.
                    if (code != null && code == 412 &&
                        "Warning".equals(throwable.errorField?.type, true) &&
                        "exceedWorkEntitlements".equals(throwable.errorField?.fieldName, true)) {
                        val profileList = activity.createAbsenceFlowManager
                            .createAbsenceData
                            ?.absenceContext
                            ?.permissionProfile

                        // The items of every permission profile are gathered into one list,
                        // skipping profiles whose items are null.
                        val profileItemsList = ArrayList<PermissionProfile.Item>()
                        profileList
                            ?.let {
                                for (profile in it) {
                                    profile.items
                                        ?.let { profileItems ->
                                            profileItemsList.addAll(profileItems)
                                        }
                                }
                            }

                        // The warning only applies when none of the keys is granted
                        for (searchKey in listOf(PermissionProfileKey.EXCEEDWORKENTS)) {
                            // Example: an item with key "EXCEEDWORKENTS" and value true makes the
                            // filtered list non-empty and the method returns false; if its value
                            // is false, the loop finds nothing and the method returns true.
                            profileItemsList
                                .filter { item ->
                                    return@filter searchKey.name == item.key
                                            && item.value
                                }
                                .toList()
                                .let {
                                    if (it.isNotEmpty()) {
                                        // Because filter and let are inline, this return leaves
                                        // isExceedWorkEntitlementsError itself, not just the
                                        // lambda.
                                        return false
                                    }
                                }
                        }
                        // Reached when no profile grants the key, so the warning dialog is shown.
                        return true
                    }
                }
            }

            // Every path that is not a matching 412 warning for an admin ends here.
            return false
        }

        /**
         * Shows the server's warning text with two choices: continue and resend, or edit, which
         * passes 0 to ReviewDialogClickListener.
         */
        fun showWarningDialog(activity: CreateAbsenceReviewActivity, message: String) {

            val title = activity.getString(R.string.warning)
            val continueButtonText = activity.getString(R.string.continue_txt)
            val editButtonText = activity.getString(R.string.edit)
            // Continue accepts the balance overage and sends the request: saved when editing,
            // created otherwise.
            val continueClickListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                activity.createAbsenceFlowManager.ignoreEntitlementBalanceOverage = true
                // The resend goes through submitAbsence or saveChanges again, so the button
                // disabling, keyboard hiding and token request all happen a second time.
                if (activity.createAbsenceFlowManager.absenceRequest != null) activity.saveChanges() else activity.submitAbsence()
            }
            val editClickListener = ReviewDialogClickListener(activity, 0)

            AlertDialog.Builder(activity).apply {
                setTitle(title)
                // The message is parsed as HTML so that markup in the server text is rendered.
                setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                setPositiveButton(continueButtonText, continueClickListener)
                setNegativeButton(editButtonText, editClickListener)
                create().show()
            }
        }

        /**
         * Shows one error dialog with an OK button that only dismisses it.
         */
        fun showBffErrorDialog(activity: CreateAbsenceReviewActivity, throwable: Throwable) {
            val bffError = throwable as? BFFErrorThrowable
            // The message uses the BFF error string when the error is a BFF one and that string is
            // non-null, then the localized message, then toString, so the dialog always has text.
            val message = bffError?.getBFFErrorString(activity.resources)
                ?: throwable.localizedMessage ?: throwable.toString()

            AlertDialog.Builder(activity).apply {
                setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                create().show()
            }
        }
    }
}
