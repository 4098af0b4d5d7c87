package home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.feature.absences.adapter.AbsenceAdapter
import com.symezo.frontlinemobile.feature.admin.adapter.AbsenceApprovalAdapter
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimesheetSubmissionAdapter
import com.symezo.frontlinemobile.feature.timesheets.adapter.WeekSummaryAdapter
import ui.orgrolepicker.RoleAdapter

/**
 * One click listener shared by several adapters; type decides how owner is cast and which callback
 * receives position.
 */
internal class ItemClickListener : View.OnClickListener {
    val type: Int
    val position: Int
    val owner: Any

    constructor(owner: RecyclerView.Adapter<*>, position: Int, type: Int) {
        this.type = type
        this.owner = owner
        this.position = position
    }

    /**
     * Constructor for role rows; type is fixed at 6, which falls through to the else branch.
     */
    constructor(position: Int, owner: RoleAdapter.RoleClickListener) {
        type = 6
        this.owner = owner
        this.position = position
    }

    /**
     * The owner cast must match type, or a ClassCastException is thrown at click time.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val clickListener = (owner as AbsenceTodayAdapter).clickListener
                clickListener.onItemClick(position)
            }
            1 -> {
                val adapter = owner as WidgetOrderAdapter
                // Widget clicks with no view are dropped, since onWidgetClick needs a view.
                if (view != null) {
                    val widget = adapter.widgets[position]
                    adapter.clickListener.onWidgetClick(view, widget, position)
                }
            }
            2 -> {
                val adapter = owner as AbsenceAdapter
                adapter.clickListener.onItemClick(position)
            }
            3 -> {
                val adapter = owner as AbsenceApprovalAdapter
                adapter.listener.onItemClick(position)
            }
            4 -> {
                val adapter = owner as TimesheetSubmissionAdapter
                adapter.itemClickListener.onItemClick(position)
            }
            5 -> {
                val adapter = owner as WeekSummaryAdapter
                adapter.listener.onItemClick(position)
            }
            else -> {
                // Any type outside 0 to 5 lands here, so owner must be a RoleClickListener;
                // selectedPosition is updated before the callback runs.
                val listener = owner as RoleAdapter.RoleClickListener
                RoleAdapter.selectedPosition = position
                listener.onItemClick(view!!, position)
            }
        }
    }
}
