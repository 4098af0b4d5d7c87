package breadcrumb

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteAssignTask
import com.symezo.frontlinemobile.feature.absences.adapter.SubstituteAdapter
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment
import com.symezo.frontlinemobile.feature.jobulator.adapter.AvailableJobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobDetailsDayAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.view.charts.BarChartView
import com.symezo.frontlinemobile.view.charts.FLBarChartCell
import com.symezo.frontlinemobile.view.charts.SelectionListener

/**
 * Click listener shared by several screens; [classCode] selects which handler runs.
 */
class BreadCrumbClickHandler(
    val classCode: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {

    /**
     * classCode fixes which types target and argument must have; a mismatched pair throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when (classCode) {
            0 -> {
                val breadCrumbItem = argument as BreadCrumbModel
                val breadCrumb = target as BreadCrumbList
                // No click is forwarded until breadCrumbView and its listener are both set.
                val itemClickListener = breadCrumb.breadCrumbView?.clickListener
                itemClickListener?.onItemClicked(breadCrumbItem)
            }
            1 -> {
                val substitute = argument as Substitute
                val adapter = target as SubstituteAdapter
                val activity = adapter.activity
                val bundle = Bundle()
                // The dialog receives the chosen substitute and the activity's absence request
                // through its arguments.
                bundle.putSerializable("Sub", substitute)
                bundle.putSerializable("absreqkey", activity.absenceRequest)
                val dialog = ReviewSubAssignmentDialogFragment()
                dialog.arguments = bundle
                // SubstituteAssignTask is handed to the dialog as its confirm listener rather than
                // run here.
                dialog.confirmListener = SubstituteAssignTask(activity, substitute)
                dialog.show(activity.supportFragmentManager, "ConfirmSubstituteAssignmentDialog")
            }
            2 -> {
                val facility = argument as String
                val sub = target as NewVersionWidgetFragment
                try {
                    // Tries the store app first and falls back to the web page when nothing
                    // handles the market scheme.
                    sub.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$facility")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    sub.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$facility")
                        )
                    )
                    anfe.message
                }
            }
            3 -> {
                val job = target as JobListing?
                val jobListener = argument as AvailableJobListAdapter
                // A null job is ignored and no click is reported.
                if (job != null) {
                    jobListener.clickListener.onReady(job)
                }
            }
            4 -> {
                val adapter = target as JobDetailsDayAdapter
                val vh = argument as JobDetailsDayAdapter.DayViewHolder
                // Reports the text shown in the day cell, not a position.
                adapter.clickHandler.onItemClicked((vh.binding.dayText as TextView).text.toString())
            }
            5 -> {
                val holder = argument as JobListAdapter.JobViewHolder
                val adapter = target as JobListAdapter
                adapter.host.onItemSelected(holder.c())
            }
            else -> {
                // Any other classCode is handled as a bar chart cell click, so view must be an
                // FLBarChartCell.
                val chart = target as BarChartView
                val view = view as FLBarChartCell
                var newIndex = view.position
                // Tapping the selected bar again clears the selection
                if (chart.selectedIndex == newIndex) {
                    // -1 means that no bar is selected.
                    newIndex = -1
                }
                chart.selectedIndex = newIndex
                val adapter = chart.adapter
                // Keeps the adapter's selection in step with the chart.
                adapter?.setSelectedIndex(newIndex)
                val listener = argument as SelectionListener?
                if (chart.selectedIndex > -1) {
                    // Fires only while a bar remains selected, never when the selection is
                    // cleared.
                    listener?.onBarSelected()

                }
            }
        }
    }
}
