/*
 * A two-segment horizontal toggle made of two equal-width frames, each holding a centred label
 * read from XML attributes. Each half has its own checked, unchecked and disabled backgrounds,
 * rounded only on its outer corners so that the pair reads as one pill. setEnabled records the
 * enabled flag and applies all styling from checkedId, and the constructor ends by calling it.
 * Taps go to external dispatchers, and performClickById lets code trigger the same click path by
 * frame id.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.clicks.ClickDispatcher
import app.ui.clicks.DispatchingClickListener
import app.util.ThemeUtils
import app.util.ViewHelper
import com.symezo.frontlinemobile.R
import androidx.core.content.ContextCompat

class CreateAbsenceSwitch : LinearLayout {
    /**
     * The frames carry the fixed ids create_absence_switch_left_button and
     * create_absence_switch_right_button, which checkedId and performClickById compare against.
     */
    internal val leftFrame: FrameLayout
    internal val rightFrame: FrameLayout

    internal val leftText: TextView
    internal val rightText: TextView

    /**
     * The checked and unchecked drawables and colours are internal, so other code in the module
     * can use them; the disabled variants are private and only setEnabled uses them.
     */
    internal val leftUncheckedBackgroundDrawable: GradientDrawable = GradientDrawable()
    internal val leftCheckedBackgroundDrawable: GradientDrawable = GradientDrawable()
    private val leftDisabledBackgroundDrawable: GradientDrawable = GradientDrawable()

    internal val rightUncheckedBackgroundDrawable: GradientDrawable = GradientDrawable()
    internal val rightCheckedBackgroundDrawable: GradientDrawable = GradientDrawable()
    private val rightDisabledBackgroundDrawable: GradientDrawable = GradientDrawable()

    internal val checkedTextColor: Int
    internal val enabledTextColor: Int
    private val disabledTextColor: Int

    /**
     * Holds DEFAULT_STATE, the left frame id or the right frame id; setEnabled treats every value
     * except the right id as left and rewrites it to the left id.
     */
    var checkedId: Int = DEFAULT_STATE

    /**
     * Changes only through setEnabled.
     */
    var switchEnabled: Boolean = true
        private set

    internal var onCheckedListener: OnCheckedListener? = null


    /**
     * Property initialisers have already run when this body starts, so checkedId is DEFAULT_STATE
     * and switchEnabled is true before the final setEnabled call.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.orientation = HORIZONTAL

        this.checkedTextColor = ContextCompat.getColor(context,android.R.color.white)
        this.enabledTextColor = ContextCompat.getColor(context,ThemeUtils.resolveAttrResourceId(context.theme, R.attr.primaryTitleText))
        this.disabledTextColor = ContextCompat.getColor(context,ThemeUtils.resolveAttrResourceId(context.theme, R.attr.disabledGray))

        // Both colours resolve the same theme attribute, so the checked fill and the checked
        // stroke share one colour.
        val primaryColor = ContextCompat.getColor(context,ThemeUtils.resolveAttrResourceId(context.theme, R.attr.blueButtonSolid))
        val secondaryColor = ContextCompat.getColor(context,ThemeUtils.resolveAttrResourceId(context.theme, R.attr.blueButtonSolid))
        val enabledColor = ContextCompat.getColor(context,ThemeUtils.resolveAttrResourceId(context.theme, R.attr.cardBorder))
        val disabledColor = ContextCompat.getColor(context,ThemeUtils.resolveAttrResourceId(context.theme, R.attr.contentBackground))

        // Sizes given in dp are converted to pixels here: a 5dp corner, a 1dp normal stroke, and a
        // 2dp dashed disabled stroke with 12dp dashes and 4dp gaps.
        val cornerRadius = ViewHelper.dpToPx(5).toFloat()
        val strokeWidth = ViewHelper.dpToPx(1)
        val disabledStrokeWidth = ViewHelper.dpToPx(2)
        val dashWidth = ViewHelper.dpToPx(12).toFloat()
        val dashGap = ViewHelper.dpToPx(4).toFloat()

        this.leftUncheckedBackgroundDrawable.setColor(disabledColor)
        // cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the left half rounds only its two outer corners.
        this.leftUncheckedBackgroundDrawable.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
        this.leftUncheckedBackgroundDrawable.setStroke(strokeWidth, enabledColor)

        this.leftCheckedBackgroundDrawable.setColor(secondaryColor)
        this.leftCheckedBackgroundDrawable.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
        this.leftCheckedBackgroundDrawable.setStroke(strokeWidth, primaryColor)

        this.rightUncheckedBackgroundDrawable.setColor(disabledColor)
        // The right half mirrors this and rounds only top-right and bottom-right.
        this.rightUncheckedBackgroundDrawable.cornerRadii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
        this.rightUncheckedBackgroundDrawable.setStroke(strokeWidth, enabledColor)

        this.rightCheckedBackgroundDrawable.setColor(secondaryColor)
        this.rightCheckedBackgroundDrawable.cornerRadii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
        this.rightCheckedBackgroundDrawable.setStroke(strokeWidth, primaryColor)

        this.rightDisabledBackgroundDrawable.setColor(disabledColor)
        this.rightDisabledBackgroundDrawable.cornerRadii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
        // Disabled halves draw a dashed outline in the disabled text colour over the same fill
        // that unchecked halves use.
        this.rightDisabledBackgroundDrawable.setStroke(disabledStrokeWidth, this.disabledTextColor, dashWidth, dashGap)

        this.leftDisabledBackgroundDrawable.setColor(disabledColor)
        this.leftDisabledBackgroundDrawable.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
        this.leftDisabledBackgroundDrawable.setStroke(disabledStrokeWidth, this.disabledTextColor, dashWidth, dashGap)

        this.leftFrame = FrameLayout(context)
        this.rightFrame = FrameLayout(context)

        this.leftFrame.id = R.id.create_absence_switch_left_button
        this.rightFrame.id = R.id.create_absence_switch_right_button

        val switchPadding = ViewHelper.dpToPx(20)
        this.leftFrame.setPadding(switchPadding, switchPadding, switchPadding, switchPadding)
        this.rightFrame.setPadding(switchPadding, switchPadding, switchPadding, switchPadding)

        // A width of zero with weight 1 gives the two halves equal shares of the width.
        val leftParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        leftParams.weight = 1f

        val rightParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        rightParams.weight = 1f

        this.addView(this.leftFrame, leftParams)
        this.addView(this.rightFrame, rightParams)

        this.leftText = TextView(context)
        this.rightText = TextView(context)

        val leftTextParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        leftTextParams.gravity = Gravity.CENTER

        val rightTextParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        rightTextParams.gravity = Gravity.CENTER

        // The textSize setter takes scaled pixels, so the labels are 17sp.
        this.leftText.textSize = 17f
        this.leftText.gravity = Gravity.CENTER
        this.rightText.textSize = 17f
        this.rightText.gravity = Gravity.CENTER

        this.leftFrame.addView(this.leftText, leftTextParams)
        this.rightFrame.addView(this.rightText, rightTextParams)

        // The two halves use different dispatcher classes, with codes 13 and 10; this class
        // changes checkedId only inside setEnabled.
        this.leftFrame.setOnClickListener(DispatchingClickListener(this, 13))
        this.rightFrame.setOnClickListener(ClickDispatcher(this, 10))

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CreateAbsenceSwitch, 0, 0)

        this.leftText.text = attributes.getString(R.styleable.CreateAbsenceSwitch_switch_left_text)
        this.rightText.text = attributes.getString(R.styleable.CreateAbsenceSwitch_switch_right_text)

        // The TypedArray must be recycled after reading; a label is null when its attribute is
        // absent.
        attributes.recycle()

        // Runs the overridden setEnabled, which applies the initial look: left checked, right
        // unchecked.
        this.isEnabled = true
    }

    /**
     * An id that matches neither frame is ignored; a match runs that frame's click listener just
     * as a real tap would.
     */
    fun performClickById(id: Int) {
        when (id) {
            this.leftFrame.id -> {
                this.leftFrame.performClick()
            }
            this.rightFrame.id -> {
                this.rightFrame.performClick()
            }
        }
    }

    /**
     * The checked half always keeps its checked background and white text, and enabled only
     * decides whether the other half looks unchecked or disabled. Example: with checkedId on the
     * right and enabled false, the left half gets the dashed drawable and grey text.
     */
    override fun setEnabled(enabled: Boolean) {
        this.switchEnabled = enabled
        if (this.checkedId == R.id.create_absence_switch_right_button) {
            this.leftFrame.background = if (enabled) this.leftUncheckedBackgroundDrawable else this.leftDisabledBackgroundDrawable
            this.leftText.setTextColor(if (enabled) this.enabledTextColor else this.disabledTextColor)
            this.rightFrame.background = this.rightCheckedBackgroundDrawable
            this.rightText.setTextColor(this.checkedTextColor)
        } else {
            // Turns DEFAULT_STATE or any unknown value into the left id, so after this call
            // checkedId is always one of the two frame ids.
            this.checkedId = R.id.create_absence_switch_left_button
            this.leftFrame.background = this.leftCheckedBackgroundDrawable
            this.leftText.setTextColor(this.checkedTextColor)
            this.rightFrame.background = if (enabled) this.rightUncheckedBackgroundDrawable else this.rightDisabledBackgroundDrawable
            this.rightText.setTextColor(if (enabled) this.enabledTextColor else this.disabledTextColor)
        }
    }

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }

    /**
     * Receives a frame id as checkedId; this class never calls it and only stores it through
     * setOnCheckedListener.
     */
    interface OnCheckedListener {
        fun onChecked(checkedId: Int)
    }

    companion object {

        /**
         * The initial checkedId, which matches neither frame id until setEnabled rewrites it.
         */
        const val DEFAULT_STATE = 0
    }
}
