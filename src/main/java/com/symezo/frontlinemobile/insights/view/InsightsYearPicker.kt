/*
 * Drives a year selector that shows a label between forward and backward arrows, with a
 * bottom-sheet list for picking a year directly. initView inflates and binds the layout and caches
 * the arrow colours. setYears must run before any selection, because it fills the strings array
 * and count that setSelection reads. Arrow clicks go through step, which clamps through
 * setSelection and notifies the listener only on a change. Dialog picks go through
 * YearDialogItemListener, which calls setSelection and the listener itself. Both paths share
 * selectedIndex, which the base class holds.
 */
package com.symezo.frontlinemobile.insights.view

import app.spinner.SpinnerAdapter
import app.util.ViewHelper.createStyledDrawable
import app.util.ViewHelper.setDebouncedClickListener
import com.symezo.frontlinemobile.databinding.SpinnerInsightsYearPickerBinding
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.common.view.AbstractSpinner
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsYear
import com.google.android.material.bottomsheet.BottomSheetDialog
import themes.resolveThemeValue

/**
 * a custom view to display the Insights year picker
 */
class InsightsYearPicker(context: Context, attrs: AttributeSet)
    : AbstractSpinner(context, attrs) {
    private lateinit var binding : SpinnerInsightsYearPickerBinding
    private var arrowColor = 0
    private var dimmedArrowColor = 0
    private var listener : YearSelectedListener? = null
    private var years: ArrayList<InsightsYear>? = null
    private lateinit var strings: Array<String>
    private lateinit var selection : TextView
    private lateinit var backwardButton : TextView
    private lateinit var forwardButton  : TextView
    /**
     * Number of labels in strings; setSelection clamps positions to 0..count-1.
     */
    private var count = 0

    override fun initView(context: Context, array: TypedArray?) {
        val view = inflate(context, R.layout.spinner_insights_year_picker,this)

        // Any missing required child aborts initialisation with a NullPointerException naming its
        // resource.
        binding = SpinnerInsightsYearPickerBinding.bind(view)

        background = createStyledDrawable(context,
                12, R.attr.insights_year_picker_background, 0,
                R.attr.insights_year_picker_background, null, 96)

        selection = binding.flSpinnerSelection
        forwardButton = binding.forwardButton
        // Forward steps to the newer year (one index back), backward to the older one.
        forwardButton.setOnClickListener { step(-1) }
        backwardButton = binding.backwardButton
        backwardButton.setOnClickListener { step(1) }

        val theme = context.theme
        arrowColor = ContextCompat.getColor(context,
                resolveThemeValue(theme, R.attr.insights_year_picker_arrows, true).resourceId)
        // Alpha 76 out of 255 (about 30%) dims whichever arrow cannot move further.
        dimmedArrowColor = ColorUtils.setAlphaComponent(arrowColor, 76)
    }

    /**
     * function to set the years to display in the picker.
     * @param years - the list of years to display
     * @param listener - a callback for when a year is selected
     */
    fun setYears(years: ArrayList<InsightsYear>, listener: YearSelectedListener?) {
        this.listener = listener
        this.years = years
        // Reset so that repeated calls count only the new list.
        count = 0
        val labels = ArrayList<String>()
        for (y in years) {
            labels.add(y.displayText)
            count++
        }
        strings = labels.toTypedArray()

        // The icon belongs to the base class and may be null, hence the safe call.
        icon?.visibility = VISIBLE

        // Each call of this lambda builds a fresh dialog and adapter. It reads the strings
        // property at call time and captures the years and listener passed to this setYears call.
        val toDisplay = {
            val dialog = BottomSheetDialog(context)
            val contentView = inflate(context, R.layout.spinner_simple_dialog, null)
            (contentView.findViewById<View>(R.id.fl_simple_spinner_title) as TextView)
                    .setText(hintText)

            val recyclerView = contentView.findViewById<View>(R.id.fl_simple_spinner_recycler_view)
                    as RecyclerView

            val styledBackground = ContextCompat
                    .getColor(context, resolveThemeValue(context.theme, R.attr.contentBackground, true).resourceId)
            recyclerView.setBackgroundColor(styledBackground)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.itemAnimator = DefaultItemAnimator()

            val itemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            if (context != null) {
                val divider = ContextCompat.getDrawable(context, R.drawable.widget_recycler_item_divider)
                if (divider != null) {
                    itemDecoration.setDrawable(divider)
                }
            }
            recyclerView.addItemDecoration(itemDecoration)

            val adapter = SpinnerAdapter(context, strings,
                    YearDialogItemListener(this@InsightsYearPicker, listener, years,
                            dialog))
            recyclerView.adapter = adapter

            dialog.setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.show()
        }

        // The label area and the icon share one debounced opener, so a quick double tap does not
        // stack dialogs.
        binding.selectionContainer.setDebouncedClickListener(toDisplay)
        binding.flSpinnerIcon.setDebouncedClickListener(toDisplay)
    }

    /**
     * Out-of-range positions snap to the nearest end: with count 3, -1 becomes 0 and 5 becomes 2.
     * Index 0 dims the forward arrow and the last index dims the backward arrow. With a single
     * year, the first branch wins, so only forward is dimmed.
     */
    override fun setSelection(position: Int) {
        // Compute the nearest available selection
        var pos = position
        if (pos < 0) {
            pos = 0
        } else if (pos > (count-1)) {
            pos = count-1
        }
        // Set selection to either desired or nearest available
        selectedIndex = pos
        // strings is lateinit, so calling this before setYears throws.
        selection.text = strings[pos]

        if (pos == 0) {
            forwardButton.setTextColor(dimmedArrowColor)
            backwardButton.setTextColor(arrowColor)
        } else if (pos == count-1) {
            forwardButton.setTextColor(arrowColor)
            backwardButton.setTextColor(dimmedArrowColor)
        } else {
            forwardButton.setTextColor(arrowColor)
            backwardButton.setTextColor(arrowColor)
        }
    }


    /**
     * The listener fires only if the selected index really changed.
     */
    private fun step(delta: Int) {
        // From index 0, step(-1) clamps back to 0, so before equals after and no callback fires.
        val before = selectedIndex
        setSelection(selectedIndex + delta)
        val after = selectedIndex
        if (before != after) {
            // On this path, a null years list or listener skips the callback without error.
            years?.let { listener?.onYearSelected(it[after], after) }
        }
    }

    interface YearSelectedListener {
        fun onYearSelected(year: InsightsYear, position: Int)
    }
    // default is 0
    companion object {
        val DEFAULT_SELECTION = 0
    }
}
