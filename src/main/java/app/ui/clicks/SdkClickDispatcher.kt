package app.ui.clicks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.symezo.common.view.FLCalendarView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.calendar.CalendarDeniedActivity
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteFilterActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceBaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceReviewDateListView
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.admin.fragment.ApprovalsFragment
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.LookingForJobsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WageStreamWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsBottomSheetFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity
import com.symezo.frontlinemobile.feature.premium.ui.SortOptionsBottomSheet
import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import com.instabug.bug.invocation.invoker.ScreenRecordingFab
import absence.create.flow.ActivityRestarter
import app.callbacks.TaskCallback
import app.core.AppContextHolder
import app.dialogs.ActionClickListener
import app.modal.DialogClickListener
import app.ui.picker.ErrorOfflineDialogFragment
import app.feedback.FeedbackSentFragment
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.util.NetworkUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.TreeSet

// The kinds of ClickDispatcher whose targets are the bug-reporting SDK's own classes; the kinds the app
// constructs stand in ClickDispatcher.kt. Kept out of the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * One listener class serves many screens: kind picks the branch, and target must be the exact type
 * that branch casts to, or the cast throws ClassCastException. Any kind not listed, including
 * negatives and values above 28, falls to the else branch and is cast to RolePickerActivity.
 */
class SdkClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as com.instabug.bug.invocation.invocationdialog.a_2).h1()
            1 -> {
                val mContext = AppContextHolder.getAppContext()
                val view = target as ScreenRecordingFab
                // With no app context the click does nothing, and C is left unchanged.
                if (mContext != null) {
                    val cardBuilder2 = view.D
                    if (cardBuilder2 != null) {
                        // L is read again after s() or t() has run, so the check below follows the
                        // value those calls leave, not the value seen here.
                        if (cardBuilder2.L) cardBuilder2.s() else cardBuilder2.t()
                        // On this path the microphone is unmuted and C is set to false. The return
                        // keeps the mute path below from running too.
                        if (cardBuilder2.L) {
                            val audio = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            audio.mode = AudioManager.MODE_NORMAL
                            if (audio.isMicrophoneMute) {
                                audio.isMicrophoneMute = false
                            }
                            view.C = false
                            return
                        }
                    }
                    // Reached when D is null or L is false after the call above: the microphone is
                    // muted and C is set to true. Both paths first reset the audio mode to
                    // MODE_NORMAL.
                    val audio = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audio.mode = AudioManager.MODE_NORMAL
                    if (!audio.isMicrophoneMute) {
                        audio.isMicrophoneMute = true
                    }
                    view.C = true
                    return
                }
            }
        }
    }
}

