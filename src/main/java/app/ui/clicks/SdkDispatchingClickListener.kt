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

// The kinds of DispatchingClickListener whose targets are the bug-reporting SDK's own classes; the kinds the app
// constructs stand in DispatchingClickListener.kt. Kept out of the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Click listener shared by several screens: [kind] selects the action and [target] is the
 * object the action runs on.
 */
class SdkDispatchingClickListener(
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
            3 -> with(target as InstabugThanksActivity) {
                setResult(android.app.Activity.RESULT_OK)
                finish()
                // Called right after finish so the fade replaces the default exit animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}

