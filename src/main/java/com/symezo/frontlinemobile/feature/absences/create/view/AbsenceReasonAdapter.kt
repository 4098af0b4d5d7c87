/*
 * Shows absence reasons as checkable cards in a RecyclerView, sorted with the REASON_ORDER
 * comparator, each with a title and an optional subtitle from labelFunction. onCreateViewHolder
 * builds every cell in code and wires its shared background drawable and text colours.
 * onBindViewHolder fills the texts, sets the checked state from selectedReason and hands taps to
 * the listener. Selection is kept as a reason matched by id, plus selectedCell, which holds the
 * cell that last bound the selected reason.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhyActivity
import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType
import java8.util.function.Function
import kotlin.math.roundToInt
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

class AbsenceReasonAdapter(
    private val context: Context,
    absenceReasons: List<AbsenceReason>,
    labelFunction: AbsenceReasonLabelFunction,
    listener: AbsenceReasonClickListener,
    selectedIndex: Int,
    userType: ApplicationUserType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The label function yields the title first and the subtitle second. A null second hides the
     * subtitle.
     */
    private val labelFunction: Function<AbsenceReason, Pair<CharSequence, CharSequence?>> = labelFunction
    private val listener: AbsenceReasonClickListener = listener
    private val userType: ApplicationUserType = userType
    /**
     * Sorted copy of the constructor list. Every position used by getItemCount and
     * onBindViewHolder indexes this copy.
     */
    private val reasons: ArrayList<AbsenceReason> = ArrayList()
    var selectedReason: AbsenceReason? = null
        internal set

    /**
     * Set only while binding the selected reason. Binding never clears it.
     */
    internal var selectedCell: AbsenceReasonCellView? = null

    init {
        reasons.addAll(absenceReasons)
        reasons.sortWith(FunctionComparator(AbsenceReasonComparators.REASON_ORDER))

        // A lone reason is preselected whatever selectedIndex says. Otherwise selectedIndex is -1
        // for none, or an index into absenceReasons as passed, before sorting.
        if (absenceReasons.size == 1) {
            selectedReason = absenceReasons[0]
        } else if (selectedIndex > -1) {
            selectedReason = absenceReasons[selectedIndex]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = AbsenceReasonCellView(context)
        // Sizes use the system display density, not the context's. At density 2.0, the 4dp padding
        // becomes 8px and the 12dp text padding becomes 24px.
        val systemResources = Resources.getSystem()
        val padding = (4 * systemResources.displayMetrics.density).roundToInt()
        cell.setPadding(padding, padding, padding, padding)
        val textPadding = (12 * systemResources.displayMetrics.density).roundToInt()
        // One drawable instance serves as both the cell's innerBackgroundDrawable and the text
        // container's background, so setChecked recolours what is actually drawn.
        val bgDrawable = CellBackgroundDrawable(context)
        cell.innerBackgroundDrawable = bgDrawable
        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(textPadding, textPadding, textPadding, textPadding)
            background = bgDrawable
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.CENTER
        cell.addView(textContainer, lp)

        // Colours are assigned before the text views are built, because their apply blocks read
        // titleColor and subtitleColor.
        cell.checkedTextColor = ContextCompat.getColor(context, android.R.color.white)
        cell.titleColor =
            ContextCompat.getColor(
                context,
                ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId
            )
        cell.subtitleColor =
            ContextCompat.getColor(
                context,
                ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5, true).resourceId
            )

        cell.titleTextView = TextView(context).apply {
            id = View.generateViewId()
            textSize = 17F
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setTextColor(cell.titleColor)
            textContainer.addView(
                this,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        cell.subtitleTextView = TextView(context).apply {
            id = View.generateViewId()
            textSize = 13F
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setTextColor(cell.subtitleColor)
            textContainer.addView(
                this,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // The cell is stored on the holder as well as passed as its itemView. Binding reads it
        // through holder.cell and skips everything if it is null.
        val viewHolder = AbsenceReasonViewHolder(cell)
        viewHolder.cell = cell

        return viewHolder
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes the holder came from onCreateViewHolder; any other holder type throws
        // ClassCastException.
        val viewHolder = holder as AbsenceReasonViewHolder

        // Matched by id, not identity, so a different AbsenceReason object with the selected id
        // still shows checked.
        val isSelected = selectedReason != null && selectedReason!!.id == reasons[position].id

        val name = reasons[position]
        val listener = listener
        val userType = userType
        viewHolder.cell?.apply {
            val nameLabel = labelFunction.apply(reasons[position])
            val title = nameLabel.first
            val description = nameLabel.second
            titleTextView.text = title
            // Absence & Time users never see the reason subtitle
            if (description != null && (userType == ApplicationUserType.ABSENCE_AND_TIME_ORGANIZATION || userType == ApplicationUserType.ABSENCE_AND_TIME_CAMPUS)) {
                subtitleTextView.visibility = View.GONE
            } else if (description != null) {
                subtitleTextView.visibility = View.VISIBLE
                subtitleTextView.text = description
            } else
                subtitleTextView.visibility = View.GONE
            // This calls setChecked, which recolours the background and both texts. It runs on
            // every bind, so a recycled cell drops a stale check.
            isChecked = isSelected
            setOnClickListener { v -> listener.onReasonSelected(this, name) }
        }

        if (isSelected)
            selectedCell = viewHolder.cell
    }
}
