/*
 * Draws one month as a grid inside the inflated view_calendar layout: a row of weekday names, a
 * thin divider, then rows of seven day cells, with weighted blank views filling the columns before
 * the first day and after the last. Callers set titleDate, todayDate, workableDatesOfTheWeek,
 * selectedDates and datesWithExistingEvents, then call rebuildCalendar, which reuses pooled rows
 * and cells by rewinding rowIndex and cellIndex. The companion functions handle month navigation
 * and day clicks. They update highlightedDates and cell selection and report to the
 * CalendarCallbacks listener, and they act only while listener is set.
 */
package com.symezo.common.view

import themes.resolveThemeValue
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.common.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import app.util.DateUtils
import kotlin.math.roundToInt

class FLCalendarView : RelativeLayout {
    /**
     * Set in initViews from the inflated layout; both constructors call initViews, so these views
     * are ready once construction ends.
     */
    lateinit var title: TextView

    lateinit var actionButton: View

    lateinit var leftButton: TextView

    lateinit var rightButton: TextView

    lateinit var leftButtonImage: ImageView

    lateinit var rightButtonImage: ImageView

    lateinit var tableLayout: LinearLayout

    /**
     * rebuildCalendar tags cells with their dates only while this is set, and every companion
     * handler checks it first, so it must be assigned before rebuildCalendar runs or clicked cells
     * carry no date tag.
     */
    var listener: CalendarCallbacks? = null

    lateinit var mContext: Context

    /**
     * Read with a Sunday-first index, 0 for Sunday through 6 for Saturday, by both the header and
     * the day cells. It needs seven entries, and null styles every day as non-workable.
     */
    var workableDatesOfTheWeek: List<Boolean>? = null

    /**
     * Any date inside the month to draw; only its month and year are used. Null leaves the title
     * blank and draws the weekday header with no day rows.
     */
    var titleDate: LocalDate? = null

    /**
     * Dates to mark with the scheduled-event flag after the grid is built; dates outside the drawn
     * month have no cell and are skipped.
     */
    var datesWithExistingEvents: Set<LocalDate>? = null

    /**
     * Dates currently shown as selected. At the end of rebuildCalendar this is pointed at the
     * selectedDates set itself, so afterwards a click that adds or removes a date changes
     * selectedDates too.
     */
    var highlightedDates: MutableSet<LocalDate> = HashSet<LocalDate>()

    /**
     * Dates re-selected on every rebuild; each one that falls in the drawn month is also reported
     * to the listener through onViewEvent.
     */
    val selectedDates: MutableSet<LocalDate> = HashSet<LocalDate>()

    /**
     * Next free slot in the cells pool. getCell advances it, and rebuildCalendar and the month
     * handlers rewind it to zero while holding the lock on the same list.
     */
    var cellIndex: Int = 0

    /**
     * Next free slot in the rows pool, kept the same way as cellIndex.
     */
    var rowIndex: Int = 0

    /**
     * Maps each date of the drawn month to its cell; it is emptied on every rebuild and used to
     * place the event marks.
     */
    val dateToCell: HashMap<LocalDate, CalendarDayCellView> = HashMap()

    /**
     * When true a click toggles the clicked day; when false the click replaces the whole selection
     * with that day.
     */
    var multiSelectEnabled: Boolean = false

    /**
     * When true, rebuildCalendar selects today's cell and adds today to highlightedDates, provided
     * today is in the drawn month.
     */
    var selectTodayByDefault: Boolean = false

    /**
     * Pool of day cells, filled with 32 in initViews; a month never needs more than 31.
     */
    val cells: ArrayList<CalendarDayCellView> = ArrayList<CalendarDayCellView>()

    /**
     * Pool of rows, filled with eight in initViews; the sizing is worked out there.
     */
    val rows: ArrayList<LinearLayout> = ArrayList<LinearLayout>()

    /**
     * A click cannot select a day before this date; null sets no lower limit.
     */
    var earliestHighlightableDate: LocalDate? = null

    /**
     * Compared with each drawn day to set the past and today flags and the default selection; the
     * caller sets it.
     */
    var todayDate: LocalDate? = null

    /**
     * Both constructors inflate the layout and fill the pools right away.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(activity: CreateAbsenceWhenActivity) : super(activity) {
        initViews(activity)
    }

    // Cells are pooled; a new one is created only when the pooled entry is missing.
    private fun getCell(): CalendarDayCellView {
        val toReturn: CalendarDayCellView
        // Locks the same list the resets lock, so taking a slot never interleaves with a rewind
        // done under that lock.
        synchronized(this.cells) {
            val existing: CalendarDayCellView? = this.cells.get(this.cellIndex)
            if (existing != null) {
                toReturn = existing
            } else {
                toReturn = CalendarDayCellView(this.mContext)
                this.cells.add(toReturn)
            }

            // Advances to the next slot; with 32 pooled cells and at most 31 days per rebuild, the
            // index stays inside the list.
            this.cellIndex = this.cellIndex + 1
        }

        // A reused cell may still carry the event mark from the month it showed before; marks are
        // set again only after the whole grid is built.
        toReturn.setDayWithScheduledEvent(false)

        return toReturn
    }

    // Rows are pooled; a new one is created only when the pooled entry is missing.
    private fun getTableRow(): LinearLayout {
        val toReturn: LinearLayout
        synchronized(this.rows) {
            val existing: LinearLayout? = this.rows.get(this.rowIndex)
            if (existing != null) {
                toReturn = existing
            } else {
                toReturn = LinearLayout(this.mContext)
                this.rows.add(toReturn)
            }

            this.rowIndex = this.rowIndex + 1
        }

        return toReturn
    }

    fun initViews(context: Context) {
        inflate(context, R.layout.view_calendar, this)
        // mContext must be set before the pool loops below, which build their views with it.
        this.mContext = context

        this.title = this.findViewById<View>(R.id.calendar_title) as TextView
        this.actionButton = this.findViewById(R.id.calendar_action_button)
        this.leftButton = this.findViewById<View>(R.id.calendar_left_button) as TextView
        this.rightButton = this.findViewById<View>(R.id.calendar_right_button) as TextView
        this.leftButtonImage = this.findViewById<View>(R.id.calendar_left_button_image) as ImageView
        this.rightButtonImage =
            this.findViewById<View>(R.id.calendar_right_button_image) as ImageView
        this.tableLayout = this.findViewById<View>(R.id.calendar_table_layout) as LinearLayout

        // Eight rows cover the worst case of seven per rebuild: one header row plus at most six
        // week rows. A 31-day month starting on Saturday spans six week rows. A month whose last
        // day is Saturday fills at most five week rows and then opens one more, empty row.
        var i = 0
        while (i < 8) {
            val row: LinearLayout = LinearLayout(this.mContext)
            this.rows.add(row)
            ++i
        }

        i = 0
        while (i < 32) {
            val cell: CalendarDayCellView = CalendarDayCellView(this.mContext)
            this.cells.add(cell)
            ++i
        }

        // The click listener fields are already assigned here: with no primary constructor, Kotlin
        // runs property initializers right after the superclass constructor, before the
        // constructor body that calls initViews.
        this.actionButton.setOnClickListener(this.onActionClickListener)
        this.leftButtonImage.setOnClickListener(this.onLeftClickListener)
        this.rightButtonImage.setOnClickListener(this.onRightClickListener)
    }

    /**
     * Shared by every day cell; rebuildCalendar attaches it to each cell it draws.
     */
    @JvmField
    val onCellClickListener: OnClickListener = FLCalendarClickListener(this, 1)

    @JvmField
    val onActionClickListener: OnClickListener = CalendarViewClickListener(this, 0)

    @JvmField
    val onLeftClickListener: OnClickListener = FLCalendarClickListener(this, 0)

    @JvmField
    val onRightClickListener: OnClickListener = CalendarViewClickListener(this, 1)

    fun rebuildCalendar() {
        // Every row is emptied and both pools are rewound before drawing, so reused rows and cells
        // are detached first; adding a view that still has a parent would throw.
        this.tableLayout.removeAllViews()
        this.highlightedDates.clear()
        this.dateToCell.clear()
        synchronized(this.cells) {
            this.cellIndex = 0
        }
        synchronized(this.rows) {
            var index = 0
            while (index < this.rows.size) {
                this.rows.get(index).removeAllViews()
                ++index
            }
            this.rowIndex = 0
        }
        if (this.titleDate == null) {
            this.title.text = null
        } else {
            this.title.text = DateUtils.formatDate(this.titleDate!!, "MMMM yyyy")
        }
        var currentRow: LinearLayout = this.getTableRow()
        this.tableLayout.addView(currentRow)
        val theme: Resources.Theme? = this.mContext.theme
        // Joda numbers days Monday 1 to Sunday 7. Listing Sunday first makes the header start on
        // Sunday, and taking each value modulo 7 turns Sunday into 0 and leaves Monday to Saturday
        // as 1 to 6. That is the same column index the day cells use.
        val DOW: IntArray = intArrayOf(DateTimeConstants.SUNDAY,
            DateTimeConstants.MONDAY,
            DateTimeConstants.TUESDAY,
            DateTimeConstants.WEDNESDAY,
            DateTimeConstants.THURSDAY,
            DateTimeConstants.FRIDAY,
            DateTimeConstants.SATURDAY)

        var firstDayToUse: Int
        var title: TextView
        // Used only to find a date with each weekday in the current week, so the formatter can
        // print that weekday's name.
        var dateTime: DateTime = DateTime()
        firstDayToUse = 0
        while (firstDayToUse < 7) {
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            params.gravity = Gravity.CENTER_HORIZONTAL
            // Converts 4dp to pixels with the system display density rather than this view's own
            // resources.
            params.bottomMargin =
                (4 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
            title = android.widget.TextView(this.mContext)
            // Starts with the non-workable colour and switches to the workable one only when the
            // list marks this weekday true.
            var textColorAttr: Int = resolveThemeValue(theme!!,
                R.attr.calendar_day_name_nonworkable_text_color,
                true).resourceId
            if (this.workableDatesOfTheWeek?.get(DOW.get(firstDayToUse) % 7) == true) {
                textColorAttr =
                    resolveThemeValue(theme, R.attr.calendar_day_name_workable_text_color, true)
                        .resourceId
            }

            title.setTextSize(14f)
            title.setTextColor(ContextCompat.getColor(this.mContext, textColorAttr))
            // The shorter pattern is what shows on screen; the longer day-name pattern on the next
            // statement is what accessibility services read.
            title.setText(DateUtils.formatDate(dateTime.withDayOfWeek(DOW.get(firstDayToUse))
                .toLocalDate(), "EEEEE"))
            title.setContentDescription(DateUtils.formatDate(dateTime.withDayOfWeek(DOW.get(firstDayToUse))
                .toLocalDate(), "EEEE"))

            title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            title.gravity = Gravity.CENTER_HORIZONTAL

            currentRow.addView(title, params)
            ++firstDayToUse
        }
        // 16dp side margins for the divider under the header.
        val px: Int = (16 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
        val headerDivider: View = android.view.View(this.mContext)
        headerDivider.setBackgroundColor(ContextCompat.getColor(this.mContext,
            resolveThemeValue(theme!!, R.attr.calendar_day_header_divider_color, true).resourceId))
        val params: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (1 * Resources.getSystem().getDisplayMetrics().density).roundToInt())
        params.setMarginStart(px)
        params.setMarginEnd(px)
        this.tableLayout.addView(headerDivider, params)
        if (this.titleDate != null) {
            // Number of days in titleDate's month, 28 to 31.
            val maxDay: Int = this.titleDate!!.dayOfMonth().getMaximumValue()
            val firstOfMonth: LocalDate = this.titleDate!!.withDayOfMonth(1)
            var todayCell: CalendarDayCellView? = null
            val firstDay: Int = firstOfMonth.dayOfWeek().get()
            var date: LocalDate = firstOfMonth
            currentRow = this.getTableRow()
            this.tableLayout.addView(currentRow)

            // Column of the first day. A month starting on Wednesday gives 3 % 7 = 3, so a blank
            // view of weight 3 covers Sunday to Tuesday. One starting on Sunday gives 7 % 7 = 0
            // and no blank. From here on, firstDayToUse holds the column of the next cell.
            firstDayToUse = firstDay % 7
            if (firstDayToUse != 0) {
                addCellToRow(currentRow,
                    View(this.mContext), firstDayToUse.toFloat())
            }

            var day: Int = 1
            while (day <= maxDay) {
                val cell: CalendarDayCellView = this.getCell()
                this.dateToCell.put(date, cell)
                if (date == todayDate) {
                    todayCell = cell
                }
                run {
                    val listener: CalendarCallbacks? = this.listener
                    if (listener != null) {
                        // Three tags are set. The id tag holds the listener's adjusted date and is
                        // what callbacks receive. The date tag holds the raw date that click
                        // handling reads. The plain tag holds the adjusted date again, so
                        // onCellClicked can find the cell with findViewWithTag.
                        cell.setTag(R.id.fl_calendar_view_cell_tag_id, listener.adjustDate(date))
                        cell.setTag(R.id.fl_calendar_view_cell_tag_date, date)
                        cell.setTag(this.listener?.adjustDate(date))
                    }
                }
                cell.setPast(date.isBefore(todayDate))

                cell.setOnClickListener(this.onCellClickListener)

                // Uses the current column, which follows the same Sunday-first index as the
                // header.
                val workingAllowed =
                    this.workableDatesOfTheWeek?.get(firstDayToUse) ?: false

                cell.today = date == todayDate

                cell.workable = workingAllowed

                cell.updateStyle()
                cell.updateContentDescription()
                cell.setDate(date)
                // Selection is set on every cell, including to false, because a pooled cell may
                // still be selected from the month it showed before.
                if (highlightedDates.contains(date)) {
                    cell.setSelected(true)
                } else if (selectTodayByDefault && (date == todayDate)) {
                    cell.setSelected(true)
                    highlightedDates.add(date)
                } else {
                    cell.setSelected(false)
                }
                addCellToRow(currentRow, cell, 1f)

                // Pre-select previously selected dates
                if (this.selectedDates.contains(date)) {
                    cell.setSelected(true)
                    // Each preselected day is reported through onViewEvent with the same id tag a
                    // click passes.
                    if (this.listener != null) {
                        this.listener?.onViewEvent(cell,
                            cell.getTag(R.id.fl_calendar_view_cell_tag_id))
                    }
                }

                // Moves to the next column. Wrapping back to 0 means Saturday was just filled, so
                // a new row is opened; when the last day is a Saturday, this leaves an empty row
                // at the bottom.
                firstDayToUse = (firstDayToUse + 1) % 7
                if (firstDayToUse == 0) {
                    currentRow = this.getTableRow()
                    this.tableLayout.addView(currentRow)
                }

                day++
                date = date.plusDays(1)
            }
            // Pads the last row to a total weight of seven: a last day on Thursday leaves the
            // column at 5, so a blank of weight 7 - 5 = 2 fills Friday and Saturday.
            if (firstDayToUse != 0) {
                addCellToRow(currentRow,
                    View(this.mContext), (7 - firstDayToUse).toFloat())
            }
            if (this.listener != null) {
                run {
                    // todayCell is null when todayDate is not in the drawn month, and the listener
                    // receives that null.
                    this.listener?.bindCell(todayCell)
                }
            }
            // Runs after the loop, once dateToCell holds every day of the month and getCell has
            // cleared the old marks.
            val existingEventDates = this.datesWithExistingEvents
            if (existingEventDates != null) {
                val iterator = existingEventDates.iterator()
                while (iterator.hasNext()) {
                    val dayWithEvent = iterator.next()
                    val cellWithEvent = this.dateToCell[dayWithEvent]
                    if (cellWithEvent != null) {
                        cellWithEvent.setDayWithScheduledEvent(true)
                    }
                }
            }
            // Closing 1dp divider under the last row.
            val divider: View = android.view.View(this.mContext)
            val dividerParams: android.widget.RelativeLayout.LayoutParams? =
                android.widget.RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    (1 * Resources.getSystem().getDisplayMetrics().density).roundToInt()
                )
            divider.setLayoutParams(dividerParams)
            divider.setBackgroundColor(ContextCompat.getColor(this.mContext,
                resolveThemeValue(this.mContext.theme!!,
                    R.attr.calendar_day_header_divider_color,
                    true).resourceId))
            this.tableLayout.addView(divider)
        }
        this.highlightedDates = this.selectedDates
    }

    companion object {
        @JvmStatic
        fun addCellToRow(row: LinearLayout?, cell: View?, weight: Float) {
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            params.weight = weight
            run {
                row?.addView(cell, params)
            }
        }

        @JvmField
        val DEFAULT_INDEX: Int = 0

        /**
         * Clears the grid and rewinds the pools like the start of rebuildCalendar, but leaves
         * titleDate unchanged and draws nothing. It passes the current titleDate to
         * onDateSelected, and the view stays empty until rebuildCalendar runs again.
         */
        @JvmStatic
        fun onPreviousMonth(view: FLCalendarView) {
            if (view.listener != null) {
                view.tableLayout.removeAllViews()
                view.highlightedDates.clear()

                synchronized(view.cells) {
                    view.cellIndex = DEFAULT_INDEX
                }

                synchronized(view.rows) {
                    view.rows.forEach {
                        it.removeAllViews()
                    }
                    view.rowIndex = DEFAULT_INDEX
                }

                val tmpDate = view.titleDate
                if (tmpDate != null) {
                    if (view.listener != null) {
                        view.listener?.onDateSelected(tmpDate)
                    }
                }
            }
        }

        /**
         * Same reset as onPreviousMonth; it differs only in reporting the unchanged titleDate
         * through onDateChanged instead of onDateSelected.
         */
        @JvmStatic
        fun onNextMonth(view: FLCalendarView) {
            if (view.listener != null) {
                view.tableLayout.removeAllViews()
                view.highlightedDates.clear()

                synchronized(view.cells) {
                    view.cellIndex = DEFAULT_INDEX
                }

                synchronized(view.rows) {
                    view.rows.forEach {
                        it.removeAllViews()
                    }
                    view.rowIndex = DEFAULT_INDEX
                }

                val tmpDate = view.titleDate
                if (tmpDate != null) {
                    if (view.listener != null) {
                        view.listener?.onDateChanged(tmpDate)
                    }
                }
            }
        }

        /**
         * Updates the selection for a clicked day, then always reports the cell to the listener
         * through onViewEvent, whether or not the selection changed.
         */
        @JvmStatic
        fun onCellClicked(view: FLCalendarView, currentView: View?) {
            // Throws ClassCastException for any view that is not a CalendarDayCellView. The date
            // tag must have been set during a rebuild that had a listener.
            val cell = currentView as CalendarDayCellView
            if (view.listener != null) {
                if (view.multiSelectEnabled) {
                    // Multi-select: clicking a selected day unselects it and drops its date.
                    // Clicking an unselected day selects it only if the day is workable and not
                    // before earliestHighlightableDate.
                    if (cell.isSelected) {
                        if (!view.highlightedDates.isEmpty()) {
                            view.highlightedDates.remove(cell.getTag(R.id.fl_calendar_view_cell_tag_date) as LocalDate)
                        }
                        cell.setSelected(false)
                    } else {
                        val date = cell.getTag(R.id.fl_calendar_view_cell_tag_date) as LocalDate
                        if (view.earliestHighlightableDate == null || !date.isBefore(view.earliestHighlightableDate)) {
                            if (cell.workable) {
                                view.highlightedDates.add(date)
                                cell.setSelected(true)
                            }
                        }
                    }
                } else {
                    // Single-select: each previously highlighted date is looked up by its
                    // adjusted-date plain tag and unselected, skipping dates with no drawn cell,
                    // and the set is emptied. Clicking a non-workable or too-early day therefore
                    // leaves nothing selected. Clicking the day already selected unselects it and
                    // selects it again.
                    if (!view.highlightedDates.isEmpty()) {
                        val iterator = view.highlightedDates.iterator()
                        while (iterator.hasNext()) {
                            val each = iterator.next()
                            val previousCell: CalendarDayCellView? =
                                view.findViewWithTag(view.listener?.adjustDate(each))
                            if (previousCell != null) {
                                previousCell.setSelected(false)
                            }
                        }
                    }
                    view.highlightedDates.clear()
                    val date = cell.getTag(R.id.fl_calendar_view_cell_tag_date) as LocalDate
                    if (view.earliestHighlightableDate == null || !date.isBefore(
                            view.earliestHighlightableDate)
                    ) {
                        if (cell.workable) {
                            view.highlightedDates.add(date)
                            cell.setSelected(true)
                        }
                    }
                }
                if (view.listener != null) {
                    view.listener?.onViewEvent(cell, cell.getTag(R.id.fl_calendar_view_cell_tag_id))
                }
            }
        }
    }
}
