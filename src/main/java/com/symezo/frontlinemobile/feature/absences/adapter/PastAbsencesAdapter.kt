/*
 * Feeds approved absences, one row per reason, to an Android list view. getView inflates
 * cell_past_absences only when no recycled view is passed in, keeps its two text views in a
 * PastAbsencesViewHolder stored as the view's tag, and then fills them from the item at that
 * position.
 */
package com.symezo.frontlinemobile.feature.absences.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.ApprovedAbsenceByReason

class PastAbsencesAdapter(
    private val list: List<ApprovedAbsenceByReason>,
    private val timeHeadingAccessibilityResource: Int,
    private val inflater: LayoutInflater,
    private val theme: Resources.Theme
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: PastAbsencesViewHolder

        // A recycled convertView already carries its holder in its tag, so findViewById runs only
        // once for each inflated row.
        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_past_absences, parent, false)
            holder = PastAbsencesViewHolder()
            view.tag = holder
            holder.reason = view.findViewById(R.id.past_absence_reason)
            holder.amount = view.findViewById(R.id.past_absence_amount)
        } else {
            view = convertView
            holder = view.tag as PastAbsencesViewHolder
        }

        val reason = list[position]
        // The content description joins the name, the duration and the caller-supplied heading
        // string, so a screen reader announces the row as one item.
        view.contentDescription = String.format(
            view.context.getString(R.string.leave_balance_cell_accessibility_format),
            reason.name,
            reason.duration,
            view.context.getString(timeHeadingAccessibilityResource)
        )
        holder.reason.text = reason.name
        holder.amount.text = String.format(view.context.getString(R.string.absence_reason_amount_format), reason.duration)
        // The accent_green attribute is resolved through the given theme on every bind, turning a
        // theme attribute into a color resource.
        holder.amount.setTextColor(ContextCompat.getColor(holder.amount.context, FLThemeUtils.resolveResourceId(theme, R.attr.accent_green)))

        return view
    }

    override fun getItem(position: Int): Any =
        list[position]


    override fun getCount(): Int =
        list.size


    override fun getItemId(position: Int): Long =
        0;
}
