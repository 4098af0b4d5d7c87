/*
 * Feeds a grouped, expandable list of absence requests. Groups are the header strings in
 * headerlist, and each group's children are looked up in headerToAbsenceMap under that header, so
 * every header must be a key of the map. setData swaps both references and asks the list to
 * redraw; group rows use AdminAbsenceHeaderCell and child rows AdminAbsenceRequestCell, reusing
 * recycled views when the list supplies them.
 */
package com.symezo.frontlinemobile.feature.admin.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

class AdminAbsencesGroupedListAdapter(val context: Context) : BaseExpandableListAdapter() {

    var headerlist : ArrayList<String> = ArrayList()
    var headerToAbsenceMap : HashMap<String, List<AbsenceRequestBFF>> = HashMap()

    /**
     * Keeps the caller's list and map themselves, not copies, so later changes the caller makes to
     * them are seen by the adapter.
     */
    fun setData(headers: ArrayList<String>, absenceMap: HashMap<String, List<AbsenceRequestBFF>>) {
        headerlist = headers
        headerToAbsenceMap = absenceMap

        notifyDataSetChanged()
    }

    override fun getGroup(groupPosition: Int): Any = headerlist[groupPosition]

    /**
     * Throws if the header at this position has no entry in the map.
     */
    override fun getChildrenCount(groupPosition: Int) = headerToAbsenceMap[headerlist[groupPosition]]!!.size

    override fun hasStableIds() = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        // A null convertView means there is nothing to recycle, so a new cell is built; otherwise
        // the recycled cell is only rebound.
        val cell = convertView as AdminAbsenceHeaderCell?
                ?: AdminAbsenceHeaderCell(context)

        cell.bind(getGroup(groupPosition) as String)

        return cell
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        val cell = convertView as AdminAbsenceRequestCell?
                ?: AdminAbsenceRequestCell(context)

        cell.bind(getChild(groupPosition, childPosition) as AbsenceRequestBFF)

        return cell
    }

    /**
     * Ids are plain positions, consistent with hasStableIds returning false, so they shift
     * whenever the data is replaced.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return headerToAbsenceMap[getGroup(groupPosition)]!![childPosition]
    }

    override fun getGroupCount() = headerlist.size

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    companion object {
        const val FILLED = "Filled"
        const val UNFILLED = "Unfilled"
        const val NO_SUB_REQUIRED = "No Sub Required"
    }
}
