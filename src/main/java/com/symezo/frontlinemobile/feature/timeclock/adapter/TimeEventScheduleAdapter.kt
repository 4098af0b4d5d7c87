/*
 * Supplies a list widget with TimeAttendanceSchedule rows, each built as an EventTypeSchedule view
 * inside a relative layout using Anko. setScheduleList replaces the whole list. getView ignores
 * convertView and builds a new view on every call. Title and time colours come from the
 * primaryTitleText theme attribute of the parent's context.
 */
package com.symezo.frontlinemobile.feature.timeclock.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceSchedule
import com.symezo.frontlinemobile.feature.timeclock.view.EventTypeSchedule
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.setTextColorResource

class TimeEventScheduleAdapter : BaseAdapter() {

    /**
     * Starts empty, so getCount returns 0 until setScheduleList is called.
     */
    private var scheduleList: List<TimeAttendanceSchedule> = ArrayList()

    override fun getItem(position: Int): TimeAttendanceSchedule {
        return scheduleList[position]
    }

    /**
     * The id is the position, so ids follow list order rather than the items themselves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return scheduleList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val time = getItem(position)
        // Theme colors are resolved from the parent's context
        val context = parent.context

        return context.relativeLayout {
            ankoView({ EventTypeSchedule(it) }, theme = 0) {
                val timeTypeView = this

                // Only paid rows touch the icon; unpaid rows keep the visibility that
                // EventTypeSchedule gives it.
                if (time.isPaid) {
                    timeTypeView.paidTimeOffIcon.visibility = View.VISIBLE
                }

                timeTypeView.scheduleTypeName.text = time.scheduleName
                timeTypeView.scheduleTypeName.setTextColorResource(
                            FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText))

                timeTypeView.scheduledTime.setTextColorResource(
                            FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText))

                var scheduleTime = ("${time.scheduleFromTime} - ${time.scheduleToTime}")

                // A missing start time switches to the duration form: from "09:00" to "17:00"
                // shows "09:00 - 17:00", and with no start time and a duration of "7.5" it shows
                // "7.5 Hours".
                if (time.scheduleFromTime == null) {
                    scheduleTime = "${time.formattedDuration} Hours"
                }
                timeTypeView.scheduledTime.text = scheduleTime
            }
        }
    }

    /**
     * Only the reference is stored; getCount and getView read this list as it stands when they
     * run.
     */
    fun setScheduleList(scheduleList: List<TimeAttendanceSchedule>) {
        this.scheduleList = scheduleList
    }
}
