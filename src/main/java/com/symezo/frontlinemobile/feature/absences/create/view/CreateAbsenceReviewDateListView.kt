/*
 * Vertical container that builds centered labels in a Font Awesome typeface and thin themed
 * dividers on request, and routes clicks to a ReviewDateListener. addLabel and addDivider append
 * to the end of the layout and return the created view, so callers can keep references such as
 * firstLabel or secondDivider. The click handlers only forward to the listener set by setListener
 * and do nothing while none is set.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.frontlinemobile.R
import app.util.TypefaceCache
import kotlin.math.roundToInt
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

class CreateAbsenceReviewDateListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  internal var firstLabel: TextView? = null
  internal var firstDivider: View? = null
  internal var secondLabel: TextView? = null
  internal var secondDivider: View? = null
  internal var listener: ReviewDateListener? = null

  internal val clickHandler = View.OnClickListener { listener?.onAddClick() }

  internal val dateClickHandler = View.OnClickListener { listener?.onRemoveClick() }

  fun addDivider(): View {
    val divider = View(context)
    // The color comes from resolving the cardBorder theme attribute to a color resource.
    divider.setBackgroundColor(ContextCompat.getColor(context, ThemeUtils.resolveThemeValue(context.theme, R.attr.cardBorder, true).resourceId))
    addView(
      divider,
      LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (1 * Resources.getSystem().displayMetrics.density).roundToInt())
    )
    return divider
  }

  fun addLabel(value: Int): TextView {
    val label = TextView(context)
    // value is a string resource id, not the text itself.
    label.text = context.getString(value)
    label.textSize = 17f
    val theme = context.theme
    // The text color is resolved from the gray4 theme attribute in the same way as the divider
    // color.
    label.setTextColor(ContextCompat.getColor(context, ThemeUtils.resolveThemeValue(theme, R.attr.gray4, true).resourceId))
    label.textAlignment = TEXT_ALIGNMENT_CENTER
    label.typeface = TypefaceCache.getFontAwesome5Regular(context)

    val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.gravity = Gravity.CENTER
    addView(label, params)

    return label
  }

  init {
    orientation = VERTICAL
  }

  /**
   * LinkedHashSet keeps views in insertion order and ignores a view added twice.
   */
  internal val selectedDates: MutableSet<View> = LinkedHashSet<View>()


  /**
   * Like dateClickHandler, this forwards to onRemoveClick.
   */
  internal val dismissHandler: View.OnClickListener = View.OnClickListener {
    listener?.onRemoveClick()
  }

  fun setListener(listener: ReviewDateListener) {
    this.listener = listener
  }

  interface ReviewDateListener {
    fun onAddClick()

    fun onRemoveClick()
  }

  companion object {
    internal val DEFAULT_STATE = 0
  }
}
