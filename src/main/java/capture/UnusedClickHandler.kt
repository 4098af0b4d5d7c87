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

// The kinds of ClickHandler that no compiled file constructs (each screen or helper now does the same
// step in place or through another listener); the kinds the app constructs stand in ClickHandler.kt. Kept out of
// the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Click listener that runs one of several handlers, chosen by [actionType],
 * on the given target and payload.
 */
class UnusedClickHandler(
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
            1 -> {
                val crumbList = target as BreadCrumbList
                val breadCrumbModel = payload as BreadCrumbModel
                val viewModel = crumbList.breadCrumbView
                // A null view or null actions drops the click.
                viewModel?.actions?.dispatch(breadCrumbModel)
            }
            2 -> {
                val adapter = target as RecentContactsAdapter
                val employee = payload as Employee

                val context = adapter.context
                val intent = Intent(context, DirectoryDetailActivity::class.java)
                // NEW_TASK lets the activity start from the adapter's context, which need not be
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("employee", employee)
                context.startActivity(intent)
            }
            3 -> {
                val owner = target as CallbackOwner
                // onClicked runs before the callback is read, so the binder captures the callback
                // as it stands afterward.
                owner.onClicked()
                val callback = owner.callback
                val binder = CallbackBinder(owner, callback)
                val activity = payload as Activity?

                ActionDispatcher.dispatch(ActionWrapper.wrap(V_2(1, activity, binder)))
            }
            5 -> {
                val surveyWidgetFr = target as SurveyWidget
                val survey = payload as Survey

                val context = surveyWidgetFr.context
                val link = survey.link
                // A null context skips opening the link, but the widget listener below is still
                // notified.
                if (context != null) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    // Checking resolveActivity first avoids ActivityNotFoundException when nothing
                    // handles the link; a toast is shown instead.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        AppToast.show(context, R.string.browser_inaccessible, 1)
                    }
                }
                // Runs whether or not the link opened.
                surveyWidgetFr.listener?.onWidgetClicked(SurveyWidget)
            }
            6 -> {
                val jobDetailsListFr = target as JobDetailsDayAdapter
                val addressBuilder = payload as StringBuilder

                val address = addressBuilder.toString()
                val context = jobDetailsListFr.context
                // Uri.encode keeps spaces and symbols inside the query value. For example, "1 Main
                // St" becomes "1%20Main%20St".
                val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(address))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Nothing happens when no app can handle the map link.
                if (intent.resolveActivity(context.packageManager) != null) {
                    ContextCompatHelper.startActivity(context, intent, null)
                }
            }
            8 -> {
                val jobListFr = target as JobListAdapter
                val jobListingItem = payload as JobListing

                jobListFr.listener.onReady(jobListingItem)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val bottomNav = target as (Any?) -> Unit
                val menuItem = payload as FLBottomNavigation

                // The target function receives the navigation's selected item.
                bottomNav.invoke(menuItem.selectedItem)
            }
            11 -> {
                val chartView = target as FLDoubleBarChartView
                var position = (view as FLDoubleBarChartCell).position
                // Tapping the selected cell again clears the selection with -1. With 3 selected,
                // tapping 3 gives -1 and tapping 5 gives 5.
                if (chartView.selectedPosition == position) {
                    position = -1
                }
                chartView.selectedPosition = position
                val chartAdapter = chartView.adapter
                if (chartAdapter != null) {
                    chartAdapter.selectCell(position)
                }

                if (chartView.selectedPosition > -1) {
                    (payload as SelectionListener?)?.onValueSelected()
                }
            }
            12 -> {
                val snackbar = target as Snackbar
                (payload as View.OnClickListener).onClick(view)
                snackbar.b(1)
            }
        }
    }
}

