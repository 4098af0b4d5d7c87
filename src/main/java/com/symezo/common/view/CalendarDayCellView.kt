/*
 * A centred day-number cell whose colours, typeface and spoken description follow its flags.
 * setDate writes the day number and rebuilds the description. setPast and setSelected store their
 * flag and restyle, and setDayWithScheduledEvent also rebuilds the description. The public today
 * and workable fields have no effect until updateStyle or updateContentDescription runs, directly
 * or through one of those setters.
 */
package com.symezo.common.view

import themes.resolveThemeValue
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.util.DateUtils
import app.util.TypefaceCache
import com.symezo.common.R
import org.joda.time.LocalDate

class CalendarDayCellView : AppCompatTextView {

    private val mResources: Resources
    private val theme: Resources.Theme
    var today = false
    private var past = false
    private var date: LocalDate? = null
    var workable = false
    /**
     * setSelected stores into this private flag without calling the superclass, so this override
     * is how the flag is read back.
     */
    override fun isSelected() = selected
    private var selected = false
    var hasEvents = false


    constructor(context: Context) : super(context, null) {
        this.mResources = context.resources
        this.theme = context.theme
        gravity = Gravity.CENTER
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        includeFontPadding = false
        // 21 sp, since setTextSize(Float) takes scaled pixels.
        textSize = 21.0f
        val padding = mResources.getDimensionPixelOffset(R.dimen.fl_calendar_view_cell_padding)
        setPadding(0, padding, 0, padding)
    }

    /**
     * Chooses theme attributes in two passes. The first uses today, workable and past for the text
     * colour and typeface. The second lets selected, or else hasEvents, override both colours.
     * E.g. a day that is today and selected gets a bold typeface with the selected text and
     * background colours.
     */
    fun updateStyle() {

        // Defaults
        var textColorAttribute: Int = R.attr.calendar_cell_day_number_default_text_color
        val typefaceMode: Typeface
        var backgroundColorAttribute: Int = R.attr.calendar_cell_default_background_color

        if (today) {
            typefaceMode = TypefaceCache.SANS_SERIF_BOLD!!
            textColorAttribute = R.attr.calendar_cell_day_number_today_text_color
        } else {
            typefaceMode = TypefaceCache.SANS_SERIF_REGULAR!!
            // Only future workable days get their own text colour; past or non-workable days keep
            // the default.
            if (workable && !past) {
                textColorAttribute = R.attr.calendar_cell_day_number_future_workable_text_color
            }
        }
        if (selected) {
            textColorAttribute =  R.attr.calendar_cell_day_number_selected_text_color
            backgroundColorAttribute = R.attr.calendar_cell_selected_background_color
        } else if (hasEvents){
            // Event days use the calendar background colour for their text, on the event
            // background.
            textColorAttribute = R.attr.calendar_background_color
            backgroundColorAttribute = R.attr.calendar_cell_with_event_background_color
        }

        val textColor = resolveThemeValue(theme, textColorAttribute, true)
        setTextColor(ContextCompat.getColor(context, textColor.resourceId))

        typeface = typefaceMode

        val backgroundColor = resolveThemeValue(theme, backgroundColorAttribute, true)

        setBackgroundColor(ContextCompat.getColor(context, backgroundColor.resourceId))
    }

    /**
     * Builds one sentence per fact, each closed by the end-of-sentence string: an optional
     * "today", the formatted date, events or no events, then an unavailability reason.
     */
    fun updateContentDescription() {
        val builder = StringBuilder()
        val endOfSentence = mResources.getString(R.string.calendar_cell_end_of_sentence)

        if (today) {
            builder.append(mResources.getString(R.string.today)).append(endOfSentence)
        }

        if (date != null) {
            builder.append(DateUtils.formatDate(date!!, "EEE, MMM d, yyyy"))
        }
        // Closes the date sentence even when no date has been set yet.
        builder.append(endOfSentence)

        if (hasEvents) {
            builder.append(mResources.getString(R.string.calendar_cell_has_events_content_description)).append(endOfSentence)
        } else {
            builder.append(mResources.getString(R.string.calendar_cell_no_events_content_description)).append(endOfSentence)
        }

        // A past day is described only as past, even when it is also non-working.
        if (past) {
            builder.append(mResources.getString(R.string.calendar_cell_unavailable_past)).append(endOfSentence)
        } else if (!workable) {
            builder.append(mResources.getString(R.string.calendar_cell_unavailable_nonworking)).append(endOfSentence)
        }

        contentDescription = builder.toString()
    }

    /**
     * Refreshes only the text and description; the style is left as it was.
     */
    fun setDate(localDate: LocalDate) {
        this.date = localDate
        text = localDate.dayOfMonth.toString()
        updateContentDescription()
    }

    fun setDayWithScheduledEvent(hasEvents: Boolean) {
        this.hasEvents = hasEvents
        updateStyle()
        updateContentDescription()
    }

    fun setPast(past: Boolean) {
        this.past = past
        updateStyle()
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
        updateStyle()
    }
}
