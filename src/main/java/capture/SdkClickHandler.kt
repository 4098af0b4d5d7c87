package capture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.lazy.layout.V_2
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.FilterItemSelectedEvent
import com.symezo.frontlinemobile.feature.absences.activity.AbsenceDialogClickListener
import com.symezo.frontlinemobile.feature.absences.adapter.SubstituteAdapter
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidget
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobDetailsDayAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListingAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.FilterSubItemAdapter
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.model.Survey
import com.symezo.frontlinemobile.view.FLBottomNavigation
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartCell
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartView
import com.symezo.frontlinemobile.view.charts.SelectionListener
import com.google.android.material.snackbar.Snackbar
import com.instabug.bug.invocation.invoker.ScreenRecordingFab
import com.instabug.library.util.TimeUtils
import app.callback.ActionDispatcher
import app.callback.CallbackBinder
import app.callback.CallbackOwner
import app.binding.ActionWrapper
import app.compat.ContextCompatHelper
import app.welsaria.KeyboardUtils
import app.directory.RecentContactsAdapter
import app.locator.CoreServiceLocator
import app.recording.RecordingUploadRequest
import app.recording.ScreenRecordingController
import breadcrumb.BreadCrumbList
import breadcrumb.BreadCrumbModel
import org.greenrobot.eventbus.c_2
import ui.orgrolepicker.OrgRoleAdapter

// The kinds of ClickHandler whose targets are the bug-reporting SDK's own classes; the kinds the app
// constructs stand in ClickHandler.kt. Kept out of the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Click listener that runs one of several handlers, chosen by [actionType],
 * on the given target and payload.
 */
class SdkClickHandler(
    private val actionType: Int,
    private val target: Any?,
    private val payload: Any?
): View.OnClickListener {

    /**
     * Each branch casts target and payload to the types it expects. A mismatched pair throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when(actionType){
            0 -> {
                val recordingView = target as ScreenRecordingFab
                if (recordingView.w) {
                    KeyboardUtils.hideKeyboard(payload as Activity?)
                    val recordingCallback = recordingView.P
                    if (recordingCallback != null) {
                        val seconds = TimeUtils.millisToSeconds(
                            System.currentTimeMillis() - recordingView.L
                        )
                        val controller = recordingCallback as ScreenRecordingController
                        // Nothing is submitted unless the controller is recording.
                        if (controller.isRecording) {
                            val handler = CoreServiceLocator.getRecordingHandler()
                            // The uri stays null when the controller has no output file, and the
                            // request is still submitted.
                            var uri: Uri? = null
                            val file = controller.output?.file
                            if (file != null) {
                                uri = Uri.fromFile(file)
                            }
                            val request = RecordingUploadRequest(uri, 1)
                            request.duration = seconds
                            handler.submit(request)
                            // Released only after the output file has been read and the request
                            // submitted.
                            controller.release()
                        }
                    }
                    // Runs whether or not a callback was present.
                    recordingView.w = false
                    recordingView.K.removeCallbacks(recordingView.T)
                }
            }
        }
    }
}

