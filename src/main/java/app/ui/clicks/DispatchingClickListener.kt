package app.ui.clicks

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.commit

import absenceflow.FlowRunnable
import com.symezo.common.view.FLOneLineSpinner
import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.calendar.CalendarDeniedActivity
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteFilterActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceSubstituteActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhereActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhoActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhyActivity
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceReviewDateListView
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import com.symezo.frontlinemobile.feature.absences.create.view.ReviewDateView
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidget
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WageStreamWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment
import com.symezo.frontlinemobile.feature.home.fragment.UndoCheckInCallback
import com.symezo.frontlinemobile.feature.home.fragment.LookingForJobsWidgetFragment
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobAdapter
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import com.instabug.bug.view.InstabugThanksActivity
import delayed.ActivityRunnable
import app.dialog.ToggleHolder
import widgetactions.WidgetAction

/**
 * Click listener shared by several screens: [kind] selects the action and [target] is the
 * object the action runs on.
 */
class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each kind expects one fixed target type; pairing a kind with any other type throws
        // ClassCastException only when the view is clicked, not when the listener is built.
        when (kind) {
            0 -> with(target as com.instabug.bug.invocation.invocationdialog.a_2) {
                // Nothing runs unless both m and n are non-null.
                m?.also { pluginCard ->
                    n?.apply {
                        p0(pluginCard)
                        E0(
                            pluginCard,
                            this@with.C0(com.instabug.bug.R.id.instabug_main_prompt_container),
                            this@with.C0(com.instabug.bug.R.id.instabug_pbi_container),
                        )
                    }
                }
            }
            1 -> with(target as CalendarDeniedActivity) {
                // A stopped activity skips the launch, so a late click does not open Settings
                // behind the user.
                if (!isStopped) {
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The "package" scheme URI selects this app's own details page in
                        // Settings.
                        data = Uri.fromParts("package", packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        startActivity(it)
                        // This screen is finished after Settings opens, so going back does not
                        // return to it.
                        finish()
                    }
                }
            }
            2 -> with(target as BreadCrumbView) {
                if (state == BreadCrumbView.State.COLLAPSE) {
                    state = BreadCrumbView.State.EXPAND
                    binding.apply {
                        tvIcon.text = this@with.context?.getString(R.string.fl_angleUp)
                        // vImage must really be a LinearLayout here, or the cast throws.
                        with(vImage as LinearLayout) { // set width match parent and height auto
                            // The existing params object is changed in place, and requestLayout is
                            // what makes the new size take effect.
                            val params = layoutParams
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            requestLayout()
                        }
                    }
                } else {
                    state = BreadCrumbView.State.COLLAPSE
                    expand()
                }
                // The observer gets the state already switched above, so it sees the new state and
                // not the old one.
                listener?.let { it.stateObserver.onStateChanged(state) }
            }
            3 -> with(target as InstabugThanksActivity) {
                setResult(android.app.Activity.RESULT_OK)
                finish()
                // Called right after finish so the fade replaces the default exit animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            4 -> with(target as ToggleHolder) {
                cbView.isChecked = !cbView.isChecked
            }
            5 -> with(target as FLOneLineSpinner) {
                // The toast appears only when fullText is set.
                fullText?.also {
                    FLToast.showText(v.context, it, 1)
                }
            }
            6 -> with(target as CreateAbsenceSubstituteSearchActivity) {
                Intent(this, SubstituteFilterActivity::class.java)
                    .putExtra("listFilter", listFilter)
                    .also { filterIntent -> resultLauncher.launch(filterIntent) }
            }
            7 -> with(target as CreateAbsenceSubstituteActivity) {
                createAbsence = true
                updateText()
            }
            8 -> with(target as CreateAbsenceWhereActivity) {
                adapter.selectedInstitution?.also { institution ->
                    val flowManager = createAbsenceFlowManager
                    val launcher = progressLauncher
                    // The institution is stored before absenceType is checked, so it stays on the
                    // flow manager even when this step is rejected.
                    flowManager.institution = institution

                    if (flowManager.absenceType == null) {
                        FLToast.showMessage(this, R.string.incomplete_data_message, 1)
                        // The runnable waits 200 ms after the toast is shown instead of running at
                        // once.
                        Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(this, 2), 200L)
                    } else {
                        // stepCount is raised before getPercentComplete is read below, so the
                        // percentage sent to the next screen already counts that step.
                        flowManager.stepCount++
                        val absenceReasons = flowManager.createAbsenceData?.absenceReasons
                        // A null reason list counts as zero, which takes the same
                        // toast-and-runnable path as an empty one.
                        val reasonCount = absenceReasons?.size ?: 0
                        if (reasonCount == 0) {
                            FLToast.showMessage(this, R.string.no_absence_reasons, 1)
                            Handler(Looper.getMainLooper()).postDelayed(FlowRunnable(this, 2), 200L)
                        } else {
                            Intent(this, CreateAbsenceWhyActivity::class.java).apply {
                                putExtra(
                                    "title",
                                    flowManager.getTitle(
                                        this@with,
                                        flowManager.absenceType,
                                    ),
                                )
                                putExtra(
                                    "subtitle",
                                    getString(R.string.choose_dates),
                                )
                                putExtra("percentComplete", flowManager.getPercentComplete())

                                // with a single reason the next screen opens without a transition animation
                                if (reasonCount == 1) {
                                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                }
                            }.also(launcher::launch)
                        }
                    }
                }
            }
            9 -> with(target as CreateAbsenceWhoActivity) {
                // Pending subscriptions are cleared before the query is reset, so an older search
                // cannot fill the list after it is emptied.
                disposable.clear()
                searchView.setQuery("")
                updateReceivers(arrayListOf())
            }
            10 -> with(target as CreateAbsenceWhyActivity) {
                adapter.selectedReason?.also { reason ->
                    val flowManager = createAbsenceFlowManager
                    val launcher = progressLauncher
                    // The reason is stored first; moving on needs both absenceType and institution
                    // from earlier steps as well.
                    flowManager.reason = reason

                    if (flowManager.absenceType != null && flowManager.institution != null) {
                        // As in the previous step, the count is raised before getPercentComplete
                        // so the percentage matches the next screen.
                        flowManager.stepCount++
                        Intent(this, CreateAbsenceWhenActivity::class.java).apply {
                            putExtra(
                                "title",
                                flowManager.getTitle(
                                    this@with,
                                    flowManager.absenceType,
                                ),
                            )
                            putExtra(
                                "subtitle",
                                getString(R.string.choose_length),
                            )
                            putExtra("percentComplete", flowManager.getPercentComplete())
                        }.also(launcher::launch)
                    } else {
                        FLToast.showMessage(this, R.string.incomplete_data_message, 1)
                        Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(this, 1), 200L)
                    }
                }
            }
            11 -> with(target as ReviewDateView) {
                _feedbackView?.visibilityDeselected()
            }
            12 -> with(target as CreateAbsenceReviewDateListView) {
                // Expanding swaps the expand controls for the collapse controls and shows every
                // toggle view.
                expandDivider.visibility = View.GONE
                expandButton.visibility = View.GONE
                collapseDivider.visibility = View.VISIBLE
                collapseButton.visibility = View.VISIBLE
                toggleViews.forEach {
                    it.visibility = View.VISIBLE
                }
            }
            13 -> with(target as CreateAbsenceSwitch) {
                // While the switch is disabled, a click changes neither the look nor the selection
                // and the listener is not called.
                if (switchEnabled) {
                    leftFrame.background = leftCheckedBackgroundDrawable
                    leftText.setTextColor(leftTextClickedColor)
                    rightFrame.background = rightUncheckedBackgroundDrawable
                    rightText.setTextColor(rightTextClickedColor)
                    selectedButtonId = R.id.create_absence_switch_left_button
                    // The listener receives the left button id that was just stored.
                    listener?.onChoose(selectedButtonId)
                }
            }
            14 -> with(target as AbsencesOverviewFragment) {
                // The event is logged on every click, even when the fragment is detached or the
                // profile has no worker details.
                analytics().logEventWithValue(
                    resources,
                    R.string.event_add_absence,
                    R.string.key_button,
                    R.string.value_schedule_absence_via_absence_screen,
                )

                activity?.also { fragmentActivity ->
                    if (sessionStorageService.loginProfile?.workerDetails != null) {
                        createAbsenceFlowManager.createAbsenceButtonLaunch(
                            fragmentActivity,
                            launcher,
                            R.string.return_to_absence_list,
                        )
                    }
                }
            }
            15 -> with(target as AbsencesWidgetFragment) {
                Intent(context, AbsencesActivity::class.java).apply {
                    putExtra("tabTagToLoad", "Upcoming")
                }.also { intent ->
                    startActivity(intent)
                }
            }
            16 -> with(target as ReviewSubAssignmentDialogFragment) {
                feedbackView?.visibilityDeselected()

                // requireActivity throws when the fragment is no longer attached.
                val supportFragmentManager = requireActivity().supportFragmentManager

                // The fragment removes itself through the activity's manager, after its feedback
                // view is deselected.
                supportFragmentManager.commit {
                    remove(this@with)
                }
            }
            17 -> with(target as LeaveBalancesWidgetFragment) {
                Intent(context, AbsencesActivity::class.java).apply {
                    putExtra("tabTagToLoad", "LEAVE_BALANCES_OVERVIEW_FRAGMENT")
                }.also { intent ->
                    startActivity(intent)
                }
            }
            18 -> with(target as AvailableJobsWidgetFragment) {
                Intent(activity, JobListActivity::class.java)
                    .also {
                        startActivity(it)
                    }
            }
            19 -> with(target as LookingForJobsWidgetFragment) {
                try {
                    val jobulatorIntent =
                        requireRootView().context.packageManager.getLaunchIntentForPackage(getString(R.string.jobulator_package_name))
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // and then nothing is started.
                    jobulatorIntent?.apply {
                        startActivity(this)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.localizedMessage.also {
                        showError(it)
                    }
                }
            }
            20 -> with(target as PgActivityFragment) {
                hideSnackBar()

                // call the checkout function
                baseActivity.doCheckOut(UndoCheckInCallback(this))
            }
            21 -> with(target as SurveyWidget) {
                performCardAction(WidgetAction(this, 4))
            }
            22 -> with(target as TimeClockWidgetFragment) {
                Intent(context, TimeEventActivity::class.java).also { intent ->
                    intent.putExtra("loginObjectKey", mLoginObjectKey)
                    // passedInEvent takes precedence; SCHEDULED_EVENT is added only when
                    // passedInEvent is null, because putExtra never returns null.
                    passedInEvent?.also { event ->
                        intent.putExtra("passedInEvent", event)
                    } ?: intent.putExtra("SCHEDULED_EVENT", mScheduledEvent)
                }.also {
                    startActivity(it)
                }
            }
            23 -> with(target as TimeSheetWidgetFragment) {
                analytics().logKeyValue(resources, R.string.key_add_time_event, R.string.value_add_time_from_dashboard)
                Intent(activity, AddTimeEntryActivity::class.java).also {
                    startActivity(it)
                }
            }
            24 -> with(target as WageStreamWidgetFragment) {
                activity?.also {
                    it.startActivity(Intent(it, WagestreamWebViewActivity::class.java))
                    // The event is logged only when an activity is attached and the web view was
                    // started.
                    analytics().logEvent(resources, R.string.event_Wagestream_Announcement)
                }
            }
            25 -> with(target as WhatsNewWidgetFragment) {
                Intent(context, ReleaseNotesActivity::class.java)
                    .also { intent -> startActivity(intent) }
            }
            26 -> with(target as InboxActivity) {
                // The refresh spinner is shown before loading starts.
                swipeRefresh.isRefreshing = true
                inboxViewModel.loadMessages(disposable)
            }
            27 -> with(target as JobListActivity) {
                // The error view is hidden before reloading, so only a new failure can show it
                // again.
                errorView.visibility = View.GONE
                loadJobs()
            }
            28 -> with(target as JobAdapter.JobViewHolder) {
                // The click is passed on to the item view, so that view's own click handling runs.
                itemView.performClick()
            }
            else -> with(target as LoginErrorActivity) {
                val validateWebsite = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.jobboard.example"))
                // The browser intent is checked before launch so that a device with no handler
                // gets a toast instead of a failed start.
                if (resolveActivity(validateWebsite)) {
                    startActivity(validateWebsite)
                } else {
                    FLToast.showMessage(this, R.string.browser_inaccessible, 1)
                }
            }
        }
    }
}
