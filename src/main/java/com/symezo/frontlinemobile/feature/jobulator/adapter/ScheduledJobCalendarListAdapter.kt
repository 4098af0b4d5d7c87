/*
 * Builds one list row per job listing for a single calendar date, showing the start and end time
 * of that listing's day on the date, the worker's title, full name and institution, and a
 * right-arrow glyph. getView first finds the listing's day whose start falls on the adapter's
 * date, then builds a new RelativeLayout with the Anko DSL from those values. Each listing passed
 * in must have such a day and a worker, since both are forced non-null.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.util.StringFetcher
import com.symezo.frontlinemobile.view.FLDivider

import java8.util.stream.StreamSupport

import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.below
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.joda.time.LocalDate

class ScheduledJobCalendarListAdapter(private val context: Context, private var date: LocalDate, private val jobListings: ArrayList<JobListing>, private val stringFetcher: StringFetcher) : BaseAdapter() {

    /**
     * One row per listing, in list order.
     */
    override fun getCount(): Int {
        return jobListings.size
    }

    /**
     * Returns the JobListing itself, typed as Any.
     */
    override fun getItem(position: Int): Any {
        return jobListings[position]
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * convertView is not reused: each call builds and returns a fresh view tree.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val jobListing = jobListings[position]
        // The day of this listing that starts on the adapter's date
        val specificScheduledJob = StreamSupport.stream(jobListing.days).filter {
            // Converting to LocalDate drops the time of day, so a day starting at 23:30 on the
            // date still matches.
            LocalDate(it.startDateTime) == date
        }.findFirst().get()

        // Throws if parent is null, because its context is needed to build the views.
        with(parent!!.context) {
            // Here context is the adapter's field, so every colour below resolves against that
            // context's theme.
            val theme = context.theme
            return relativeLayout {
                backgroundColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground))

                // The generated id lets the start time and the details column be placed below this
                // divider.
                val topDivider = ankoView({ FLDivider(it, R.attr.fl_section_divider) }, theme = 0) { id = View.generateViewId() }.lparams(wrapContent, wrapContent) {
                    bottomMargin = dip(12)
                    alignParentTop()
                }

                val startTime = textView {
                    id = View.generateViewId()
                    // Formatted with the pattern "h:mm a", so a 09:05 start shows as 9:05 AM.
                    text = FLDateUtils.getDateStringToDisplayOnScreen(specificScheduledJob.startDateTime, "h:mm a")
                    textColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText))
                    textSize = 15f

                }.lparams(wrapContent, wrapContent) {
                    leftMargin = dip(16)
                    alignParentLeft()
                    below(topDivider)
                }

                // The end time sits under the start time in smaller text; nothing is laid out
                // against it, so its id is never referenced.
                textView {
                    id = View.generateViewId()
                    text = FLDateUtils.getDateStringToDisplayOnScreen(specificScheduledJob.endDateTime, "h:mm a")
                    textColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.quadiaryTitleText))
                    textSize = 13f
                }.lparams(wrapContent, wrapContent) {
                    leftMargin = dip(16)
                    alignParentLeft()
                    below(startTime)
                }

                // The details column sits right of the start time, and its bottom margin sets the
                // row's lower spacing above the bottom divider.
                verticalLayout {
                    textView {
                        id = View.generateViewId()
                        // Throws if the listing has no worker.
                        text = jobListing.worker!!.title
                        textColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText))
                        textSize = 17f
                    }

                    textView {
                        id = View.generateViewId()
                        text = Utils.getFullName(jobListing.worker, stringFetcher)
                        textSize = 15f
                        textColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.gray5))
                    }
                    textView {
                        id = View.generateViewId()
                        // The institution comes from the matched day rather than the listing, so
                        // it names where that date's shift is.
                        text = specificScheduledJob.institution.name
                        textSize = 15f
                        textColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.gray5))
                    }
                }.lparams(wrapContent, wrapContent) {
                    below(topDivider)
                    rightOf(startTime)
                    leftMargin = dip(16)
                    bottomMargin = dip(14)
                    rightMargin = dip(13)
                }

                textView {
                    // This string is drawn with the Font Awesome font, so it shows as an arrow
                    // glyph rather than letters.
                    text = getString(R.string.fl_angleRight)
                    typeface = ResourcesCompat.getFont(context, R.font.font_awesome_4)
                    textColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.quadiaryTitleText))
                    textSize = 13f
                }.lparams(wrapContent, wrapContent) {
                    rightMargin = dip(12)
                    alignParentRight()
                    centerVertically()
                }

                // Pinned to the row's bottom edge; no id is needed since no other view is placed
                // relative to it.
                ankoView({ FLDivider(it, R.attr.fl_section_divider) }, theme = 0) {}.lparams(wrapContent, wrapContent) {
                    alignParentBottom()
                }
            }
        }
    }
}
