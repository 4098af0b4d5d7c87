/*
 * Forwards a click to the selection listener of whichever adapter type owner is, passing the
 * position fixed at construction.
 */
package app.spinner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.feature.absences.adapter.AbsenceAdapter
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimesheetSummaryAdapter
import com.symezo.frontlinemobile.view.TwoLineSpinnerAdapter

// kind tells which adapter type owner is
internal class SpinnerItemClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // owner must be the adapter that matches kind or the cast throws. For kind 2 the listener
        // is optional and the call is skipped when it is null, and any kind other than 0, 1 or 2
        // is treated as TwoLineSpinnerAdapter.
        when (this.kind) {
            0 -> (this.owner as SpinnerAdapter).listener.onItemSelected(this.position)
            1 -> (this.owner as AbsenceAdapter).clickListener.onItemSelected(this.position)
            2 -> (this.owner as TimesheetSummaryAdapter).listener?.onItemSelected(this.position)
            else -> (this.owner as TwoLineSpinnerAdapter).selectionListener.onItemSelected(this.position)
        }
    }
}
