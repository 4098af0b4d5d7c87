/*
 * Shows up to three absence requests, each row giving the worker's name, today's entitlement name
 * and a substitute bubble. Rows are AbsenceTodayItemView instances whose view fields are filled
 * from the binding when created, then set from absences on each bind. A tap goes through
 * ItemClickListener with type 0 to clickListener.onItemClick with the row position.
 */
package home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.CellAbsenceTodayBinding
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.getSelectedDateAbsence
import org.joda.time.LocalDate

class AbsenceTodayAdapter(val clickListener: AbsenceClickListener) :
    RecyclerView.Adapter<AbsenceTodayAdapter.AbsenceTodayViewHolder>() {
    /**
     * Entries may be null; onBindViewHolder leaves a null entry's row views unchanged.
     */
    var absences: MutableList<AbsenceRequestBFF?> = ArrayList<AbsenceRequestBFF?>()
    /**
     * Five absences give 3 rows; two give 2.
     */
    override fun getItemCount(): Int {
        return Math.min(3, absences.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceTodayViewHolder {
        val context = parent.context
        val itemView = AbsenceTodayItemView(context)

        // Inflating with itemView as root puts the layout's views inside it, where the binding
        // finds them.
        val binding = CellAbsenceTodayBinding.bind(
            View.inflate(context, R.layout.cell_absence_today, itemView)
        )
        itemView.title = binding.absenceTodayTitle
        itemView.subTitle = binding.absenceTodaySubTitle
        itemView.filledBubble = binding.absenceTodayFilledBubble
        itemView.unfilledBubble = binding.absenceTodayUnfilledBubble
        itemView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        return AbsenceTodayViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AbsenceTodayViewHolder, position: Int) {
        val item = holder.itemView as? AbsenceTodayItemView
        item?.let {
            val absence : AbsenceRequestBFF? = absences[position]
            absence?.let {
                item.title.text = absence.workerFullName

                val requestAbsences = absence.absences
                // With no absences the subtitle is cleared; otherwise it is the entitlement name
                // for today's date, or null if that lookup yields none.
                if (requestAbsences != null && requestAbsences.isNotEmpty()) {
                    item.subTitle.text =
                        absence.getSelectedDateAbsence(LocalDate())?.entitlement?.name
                } else {
                    item.subTitle.text = null
                }

                // No sub needed hides both bubbles; needed but unassigned shows the unfilled one;
                // assigned shows the filled one.
                if (!absence.needSub) {
                    item.unfilledBubble.visibility = View.GONE
                    item.filledBubble.visibility = View.GONE
                } else {
                    // check to see if there is a sub
                    if (absence.substitute == null) {
                        item.filledBubble.visibility = View.GONE
                        item.unfilledBubble.visibility = View.VISIBLE
                    } else {
                        item.unfilledBubble.visibility = View.GONE
                        item.filledBubble.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The listener keeps the position of this bind.
        item?.setOnClickListener(ItemClickListener(this, position, 0))
    }

    class AbsenceTodayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface AbsenceClickListener {
        fun onItemClick(position: Int)
    }
}
