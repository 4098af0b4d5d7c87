/*
 * Shows one schedule group as a header with the employee role and location, above a card that
 * holds a non-scrolling list of its schedules. onCreateView builds the view tree with Anko and
 * stores the two header text views and the list in lateinit fields, which must be assigned before
 * onResume reads them. Each onResume reads the ScheduleGroup stored in the arguments under
 * SCHEDULE_KEY. It then writes the group's role and location into the header, attaches a new
 * TimeEventScheduleAdapter over its schedules, and posts FinishedLoadingPage on the event bus.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.TextView

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.FinishedLoadingPage
import com.symezo.frontlinemobile.feature.timeclock.adapter.TimeEventScheduleAdapter
import com.symezo.frontlinemobile.feature.timeclock.model.ScheduleGroup
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.view.flDivider
import com.symezo.frontlinemobile.view.NonScrollListView

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class ScheduleFragment : BaseFragment() {
    /**
     * Set from the fragment arguments on every resume, and read through !! by the header and list
     * setup.
     */
    private var scheduleGroup: ScheduleGroup? = null
    /**
     * Replaced by a new instance on every resume.
     */
    private var adapter: TimeEventScheduleAdapter? = null

    // Anko DSL builder for NonScrollListView with an init block
    inline fun ViewManager.nonScrollListView(theme: Int = 0, init: NonScrollListView.() -> Unit): NonScrollListView {
        // A theme of 0 keeps the parent's context unthemed, and init runs on the new view before
        // Anko adds it to the parent.
        return ankoView({ ctx -> NonScrollListView(ctx) }, theme) { init() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return UI {
            verticalLayout {
                verticalLayout {
                    // Both header views start with the schedule string as a placeholder, and
                    // onResume overwrites their text with the role and location.
                    roleTextView = textView {
                        id = View.generateViewId()
                        textResource = R.string.schedule
                        typeface = FLTypefaceManager.getSansSerifNormal(context)
                        // The theme attribute is resolved to a resource id against the hosting
                        // activity's theme, so the color follows whichever theme is active.
                        textColorResource = FLThemeUtils.resolveResourceId(activity!!.theme, R.attr.primaryTitleText)
                        textSize = 17f
                    }.lparams(
                        wrapContent,
                        wrapContent
                    ) { leftMargin = dip(16) }
                    roleLocation = textView {
                        id = View.generateViewId()
                        textResource = R.string.schedule
                        textColorResource = FLThemeUtils.resolveResourceId(activity!!.theme, R.attr.gray5)
                        textSize = 14f
                    }.lparams(
                        wrapContent,
                        wrapContent
                    ) { leftMargin = dip(16) }
                    verticalLayout {
                        backgroundResource = FLThemeUtils.resolveResourceId(activity!!.theme, R.attr.cardBackground)
                        flDivider()
                        // Kept in a field so constructScheduleListView can attach the adapter
                        // after the view exists.
                        listView = nonScrollListView {
                            id = View.generateViewId()
                        }.lparams(wrapContent, wrapContent) {
                            // The wrapContent width passed to lparams is overridden here, so the
                            // list spans the card and only its height wraps its content.
                            width = matchParent
                            bottomMargin = dip(4)
                            topMargin = dip(4)
                        }
                        flDivider()
                    }.lparams(
                        wrapContent,
                        wrapContent
                    ) {
                        width = matchParent
                        topMargin = dip(8)
                    }
                }.lparams(
                    wrapContent,
                    wrapContent
                ) {
                    width = matchParent
                    topMargin = dip(24)
                }
            }
        }.view
    }

    override fun onResume() {
        super.onResume()

        // This call must run first, because the next two calls read scheduleGroup.
        getScheduleList()
        setupScheduleHeaderData()
        constructScheduleListView()
        // Posted only after the list has its adapter, once the page content is in place.
        this.eventBus.post(FinishedLoadingPage())
    }

    lateinit var roleTextView: TextView
    lateinit var roleLocation: TextView
    lateinit var listView: NonScrollListView
    private fun setupScheduleHeaderData() {
        // Requires a non-null scheduleGroup, so the arguments must carry one under SCHEDULE_KEY.
        roleTextView.text = scheduleGroup!!.employeeRole
        roleLocation.text = scheduleGroup!!.locationName
    }

    private fun constructScheduleListView() {
         adapter = TimeEventScheduleAdapter()
         adapter!!.setScheduleList(scheduleGroup!!.schedules)
         // Clears the list's own row divider, while the flDivider views in the layout sit above
         // and below the list.
         listView.setDivider(null)
         listView.adapter = adapter
    }

    private fun getScheduleList() {
        if (arguments != null) {
            // The non-null cast requires this key to hold a ScheduleGroup; a missing key or
            // another type throws.
            scheduleGroup = arguments!!.getSerializable(SCHEDULE_KEY) as ScheduleGroup
        } else {
            scheduleGroup = null
        }
    }

    // Anko DSL builder for NonScrollListView without an init block
    fun ViewManager.nonScrollListView(theme: Int = 0): NonScrollListView {
        return ankoView({ ctx -> NonScrollListView(ctx) }, theme) {}
    }

    companion object {
        /**
         * Argument key under which callers store the serialized ScheduleGroup.
         */
        val SCHEDULE_KEY = "schedule"
    }
}
