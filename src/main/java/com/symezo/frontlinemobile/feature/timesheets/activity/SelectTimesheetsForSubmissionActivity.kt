/*
 * Lets the user pick which weeks from a list passed in by Intent to act on, then either returns
 * the picked dates to the caller or opens a submission screen for each picked week. onCreate reads
 * the list, a parallel Boolean selection array and a revert flag from the Intent extras, wires the
 * buttons and builds the adapter. Row taps and the select/deselect-all buttons change selection
 * flags, and each path ends in updateSelectionUi, which recounts the adapter's flags. The adapter
 * is attached to the list only in onResume, so it must already exist from onCreate.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import listeners.DateSelectionListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimesheetSubmissionAdapter
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.util.CompatUtils
import java.util.ArrayList

open class SelectTimesheetsForSubmissionActivity : BaseActivity() {
    protected lateinit var confirmTimeSheetsSelectionButton: Button
    protected lateinit var daysSelected: TextView
    /**
     * Null until onCreate reads the "weekSummaryDates" extra, and null if that extra is absent.
     * The confirm handlers treat null as an empty list.
     */
    @JvmField internal var selectedWeekSummaryDates: ArrayList<WeekSummaryDate>? = null
    /**
     * Selection state indexed like selectedWeekSummaryDates. When the Intent carries no such array
     * this stays null and no adapter is built.
     */
    @JvmField protected var singleSelectedDateFlags: BooleanArray? = null
    protected lateinit var selectAllButton: Button
    protected lateinit var deselectAllButton: Button
    protected lateinit var weekSummaryDatesList: RecyclerView
    /**
     * Picks the confirm button's behaviour: when true, return the picked dates as a result; when
     * false, open a submission screen for each picked week.
     */
    @JvmField protected var isRevert = false
    internal var adapter: TimesheetSubmissionAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so layout params come from the layout file alone.
        // setContentView below attaches it.
        val contentRoot = LayoutInflater.from(this).inflate(R.layout.fragment_dialog_select_timesheets, null, false)
        val confirmTimesheetsButton = contentRoot.findViewById<Button>(R.id.confirm_timesheets_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.confirm_timesheets_button)}"
            )
        val deselectAllTimesheetsButton = contentRoot.findViewById<Button>(R.id.deselect_all_timesheets_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.deselect_all_timesheets_button)}"
            )
        val selectAllTimesheetsButton = contentRoot.findViewById<Button>(R.id.select_all_timesheets_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.select_all_timesheets_button)}"
            )
        // Only checked for presence; the result is not kept.
        contentRoot.findViewById<RelativeLayout>(R.id.timesheet_confirm_button_container)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.timesheet_confirm_button_container)}"
            )
        val recyclerView = contentRoot.findViewById<RecyclerView>(R.id.week_summary_dates_list)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.week_summary_dates_list)}"
            )
        val selectedDatesView = contentRoot.findViewById<TextView>(R.id.week_summary_dates_selected)
            ?: throw NullPointerException(
                "Missing required view with ID: ${contentRoot.resources.getResourceName(R.id.week_summary_dates_selected)}"
            )
        setContentView(contentRoot)
        daysSelected = selectedDatesView
        weekSummaryDatesList = recyclerView
        recyclerView.setHasFixedSize(true)
        weekSummaryDatesList.layoutManager = LinearLayoutManager(this)
        weekSummaryDatesList.itemAnimator = DefaultItemAnimator()
        confirmTimeSheetsSelectionButton = confirmTimesheetsButton
        selectAllButton = selectAllTimesheetsButton
        deselectAllButton = deselectAllTimesheetsButton
        // Unchecked cast: the element type is not verified when the list is read back.
        selectedWeekSummaryDates =
            CompatUtils.getSerializableExtraCompat(
                intent,
                "weekSummaryDates",
                ArrayList::class.java
            ) as ArrayList<WeekSummaryDate>?
        singleSelectedDateFlags = intent.getBooleanArrayExtra("singleSelectedDateIndex")
        isRevert = intent.getBooleanExtra("is_revert", false)
        confirmTimeSheetsSelectionButton.setOnClickListener {
            if (isRevert) {
                var result = ""
                val weekSummaryDates = selectedWeekSummaryDates ?: ArrayList()
                val selectionFlags = singleSelectedDateFlags ?: BooleanArray(0)
                for (i in weekSummaryDates.indices) {
                    // Flags shorter than the date list leave the extra dates unselected rather
                    // than throwing.
                    if (selectionFlags.size > i && selectionFlags[i]) {
                        // For example, flags [true, false, true] over three dates build "d0,d2,"
                        // before the trailing comma is trimmed.
                        result = result + weekSummaryDates[i].date + ","
                    }
                }
                // When nothing is selected the result stays empty and no trim is done.
                if (result.isNotEmpty()) {
                    result = result.substring(0, result.length - 1)
                }
                val data = Intent().apply {
                    setData("dates".toUri())
                    putExtra("dates", result)
                }
                // The caller receives the joined dates under the "dates" extra.
                setResult(RESULT_OK, data)
                finish()
            } else {
                submitTimesheetsForReview(this@SelectTimesheetsForSubmissionActivity)
            }
        }
        // Both buttons share updateCheckBoxes, which writes singleSelectedDateFlags and then
        // refreshes the adapter and counters.
        selectAllButton.setOnClickListener { updateCheckBoxes(select = true) }
        deselectAllButton.setOnClickListener { updateCheckBoxes(select = false) }
        supportActionBar?.setTitle(R.string.select_timesheets)
        // The adapter only exists when selection flags were passed in.
        adapter = singleSelectedDateFlags?.let { selectionFlags ->
            TimesheetSubmissionAdapter(
                theme,
                this,
                selectedWeekSummaryDates,
                selectionFlags,
                isRevert
            ) { index ->
                val currentAdapter = adapter
                // The adapter is read when a row is tapped, because this lambda is built before
                // the adapter field is assigned.
                currentAdapter?.let { submissionAdapter ->
                    submissionAdapter.selected[index] = !submissionAdapter.selected[index]
                    // Redraws every row, not only the toggled one.
                    submissionAdapter.notifyDataSetChanged()
                }
                updateSelectionUi()
            }
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.timesheets_selection_tracking_screen_name)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    public override fun onResume() {
        super.onResume()
        // May attach null when no selection flags were passed, leaving the list empty.
        weekSummaryDatesList.adapter = adapter
        // Syncs buttons and counters with whatever state the adapter holds when the screen
        // returns.
        updateSelectionUi()
    }

    protected fun updateCheckBoxes(select: Boolean) {
        singleSelectedDateFlags?.let { selectionFlags ->
            selectionFlags.indices.forEach { index ->
                selectionFlags[index] = select
            }
        }
        adapter?.notifyDataSetChanged()
        updateSelectionUi()
    }

    internal fun updateSelectionUi() {
        // With no adapter the array is empty, so the count is 0 and the check below treats it as
        // all selected.
        val selectedFlags = adapter?.selected ?: BooleanArray(0)
        val selectedCount = selectedFlags.count { it }

        // For example, 3 of 3 selected shows "deselect all", while 2 of 3 shows "select all". Only
        // one of the two buttons is visible at a time.
        if (selectedCount == selectedFlags.size) {
            deselectAllButton.visibility = View.VISIBLE
            selectAllButton.visibility = View.GONE
        } else {
            selectAllButton.visibility = View.VISIBLE
            deselectAllButton.visibility = View.GONE
        }

        // Appends the live count, giving the confirm_selection string followed by, for instance,
        // "(2)".
        confirmTimeSheetsSelectionButton.text =
            "${getString(R.string.confirm_selection)} (${selectedCount})"
        confirmTimeSheetsSelectionButton.invalidate()

        // The count is passed as both the plural quantity and the format argument.
        daysSelected.text = resources.getQuantityString(
            R.plurals.days_selected_format,
            selectedCount,
            selectedCount
        )
    }

    /**
     * Only weeks that have a timesheet options URL are considered; the others are skipped and keep
     * their existing isSelectedForApproval value.
     */
    private fun submitTimesheetsForReview(context: Context) {
        val weekSummaryDates = selectedWeekSummaryDates ?: ArrayList()
        val selectionFlags = singleSelectedDateFlags ?: BooleanArray(0)
        for (index in weekSummaryDates.indices) {
            if (weekSummaryDates[index].timesheetOptionsUrl.isNullOrEmpty()) {
                continue
            }
            // Flags shorter than the list mark the remaining weeks as not selected.
            val weekSelectedForApproval = selectionFlags.size > index && selectionFlags[index]
            weekSummaryDates[index].isSelectedForApproval = weekSelectedForApproval
            if (weekSelectedForApproval) {
                // Each selected week starts its own activity, which receives the whole list plus
                // that week's date.
                val intent = Intent(context, TimeSheetsSubmissionActivity::class.java).apply {
                    putExtra(
                        "weekSummaryDates",
                        weekSummaryDates
                    )
                    // The data URI and the "date" extra both mark which week the launched screen
                    // is for.
                    data = "date".toUri()
                    putExtra("date", weekSummaryDates[index].date)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                context.startActivity(intent)
            }
        }

        (context as Activity).finish()
    }

    /** Told the position of the tapped date row. */
    fun interface DateClickListener : DateSelectionListener

    /**
     * DEFAULT_INDEX is private, so only code inside this class can reach it.
     */
    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
