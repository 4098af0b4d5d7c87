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

// The kinds of DispatchingClickListener that no compiled file constructs (each screen or helper now does the same
// step in place or through another listener); the kinds the app constructs stand in DispatchingClickListener.kt. Kept out of
// the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Click listener shared by several screens: [kind] selects the action and [target] is the
 * object the action runs on.
 */
class UnusedDispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each kind expects one fixed target type; pairing a kind with any other type throws
        // ClassCastException only when the view is clicked, not when the listener is built.
        when (kind) {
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
                    collapseBreadcrumbView()
                }
                // The observer gets the state already switched above, so it sees the new state and
                // not the old one.
                listener?.let { it.stateObserver.onStateChanged(state) }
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

