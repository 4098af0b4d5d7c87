/*
 * Builds a card header with a title and, on the right, an icon, a rounded bubble and a label. The
 * constructor inflates the layout, then reads optional XML attributes: missing title, bubble or
 * label text hides that view, while the bubble background is always drawn from the two color
 * attributes. After that, callers change text, colors and visibility through the setters, and
 * setBubbleColors picks a preset bubble palette from the theme. Focus is blocked for the child
 * views.
 */
package com.symezo.frontlinemobile.custom

import themes.resolveThemeValue

import kotlin.math.roundToInt
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.frontlinemobile.R

class WidgetHeader(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    lateinit var title: TextView
    private val rightIcon: TextView
    private val rightBubble: TextView
    private val rightLabel: TextView

    init {
        inflate(context, R.layout.header_widget_title, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        title = findViewById(R.id.widget_header_title)
        rightBubble = findViewById(R.id.widget_header_right_bubble)
        rightLabel = findViewById(R.id.widget_header_right_label)
        rightIcon = findViewById(R.id.widget_header_right_icon)


        if (attrs != null) {
            val attributes: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.WidgetHeader, 0, 0)

            if (attributes.hasValue(R.styleable.WidgetHeader_titleText)) {
                setTitleText(attributes.getString(R.styleable.WidgetHeader_titleText))
            } else {
                setTitleVisible(false)
            }

            // Applied whenever XML attributes are present; the theme attribute must point to a
            // color resource, since its resourceId is looked up through ResourcesCompat instead of
            // its data being used as a color, as setBubbleColors does.
            title.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    resolveThemeValue(context.theme, R.attr.widgetHeaderText, true).resourceId,
                    null
                )
            )

            if (attributes.hasValue(R.styleable.WidgetHeader_rightIcon)) {
                setRightIcon(attributes.getString(R.styleable.WidgetHeader_rightIcon))
            }

            if (attributes.hasValue(R.styleable.WidgetHeader_rightBubbleText)) {
                setRightBubbleText(attributes.getString(R.styleable.WidgetHeader_rightBubbleText))
            } else {
                setRightBubbleVisible(false)
            }

            if (attributes.hasValue(R.styleable.WidgetHeader_rightBubbleTextColor)) {
                setRightBubbleTextColor(attributes.getColor(R.styleable.WidgetHeader_rightBubbleTextColor, 0))
            }

            // Runs even when neither color attribute is set; getColor then returns 0, a fully
            // transparent color, so an unconfigured bubble has no visible fill or border.
            setRightBubbleBackground(
                attributes.getColor(R.styleable.WidgetHeader_rightBubbleBackgroundStrokeColor, 0),
                attributes.getColor(R.styleable.WidgetHeader_rightBubbleBackgroundFieldColor, 0)
            )


            if (attributes.hasValue(R.styleable.WidgetHeader_rightLabelText)) {
                setRightLabelText(attributes.getString(R.styleable.WidgetHeader_rightLabelText))
            } else {
                setRightLabelVisible(false)
            }

            if (attributes.hasValue(R.styleable.WidgetHeader_rightLabelTextColor)) {
                setRightLabelTextColor(attributes.getColor(R.styleable.WidgetHeader_rightLabelTextColor, 0))
            }

            attributes.recycle()
        }
    }

    /**
     * Private, so outside code changes the bubble text color only through setBubbleColors or the
     * XML attribute.
     */
    private fun setRightBubbleTextColor(newColor: Int) {
        rightBubble.setTextColor(newColor)
    }

    /**
     * Both use GONE and give up their space; setRightBubbleVisible or setRightLabelVisible shows
     * them again.
     */
    fun hideRightBubbleAndLabel() {
        rightBubble.visibility = View.GONE
        rightLabel.visibility = View.GONE
    }

    /**
     * A fresh drawable is built on every call instead of editing the old one; radius is 11 dp and
     * stroke 1 dp from the system density, so at density 3.0 the corners are 33 px and the border
     * 3 px wide.
     */
    fun setRightBubbleBackground(borderColor: Int, fillColor: Int) {
        val bubbleShape = GradientDrawable()
        bubbleShape.shape = GradientDrawable.RECTANGLE
        bubbleShape.cornerRadius = ((11 * Resources.getSystem().displayMetrics.density).roundToInt()).toFloat()
        bubbleShape.setColor(fillColor)
        bubbleShape.setStroke(((1 * Resources.getSystem().displayMetrics.density).roundToInt()), borderColor)

        val bubbleBackground: Drawable = bubbleShape
        rightBubble.background = bubbleBackground
    }

    fun showTitle() {
        title.visibility = VISIBLE
        removeView(null)
    }

    // colorStyle: 0 = blue, 1 = green, 2 = red; other values leave the bubble unchanged
    fun setBubbleColors(colorStyle: Int) {
        // In each preset the border color is reused as the text color, so the text matches the
        // outline, and the resolved data is used directly as a color value.
        val theme = context.theme
        when (colorStyle) {
            0 -> {
                setRightBubbleBackground(
                    resolveThemeValue(theme, R.attr.blueBubbleBorder, true).data,
                    resolveThemeValue(theme, R.attr.blueBubbleBackground, true).data)
                setRightBubbleTextColor(resolveThemeValue(theme, R.attr.blueBubbleBorder, true).data)
            }
            1 -> {
                setRightBubbleBackground(
                    resolveThemeValue(theme, R.attr.accent_green, true).data,
                    resolveThemeValue(theme, R.attr.positiveTint, true).data)
                setRightBubbleTextColor(resolveThemeValue(theme, R.attr.accent_green, true).data)
            }
            2 -> {
                setRightBubbleBackground(
                    resolveThemeValue(theme, R.attr.accent_red, true).data,
                    resolveThemeValue(theme, R.attr.redBubbleBackground, true).data)
                setRightBubbleTextColor(resolveThemeValue(theme, R.attr.accent_red, true).data)
            }
        }
    }

    fun setRightBubbleText(rightBubbleText: String?) {
        rightBubble.text = rightBubbleText
    }

    fun setRightBubbleText(resourceId: Int) {
        rightBubble.setText(resourceId)
    }

    fun setRightBubbleVisible(isVisible: Boolean) {
        rightBubble.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setRightIcon(rightIcon: String?) {
        this.rightIcon.text = rightIcon
    }

    /**
     * INVISIBLE, unlike the other toggles here, keeps the icon's space in the layout; the whole
     * header's clickability follows the icon's visibility.
     */
    fun setRightIconVisible(isVisible: Boolean) {
        rightIcon.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        isClickable = isVisible
    }

    /**
     * Passing null removes any listener from the label.
     */
    fun setRightLabelClickListener(listener: OnClickListener?) {
        rightLabel.setOnClickListener(listener)
    }

    fun setRightLabelText(rightLabelText: String?) {
        rightLabel.text = rightLabelText
    }

    fun setRightLabelTextColor(newColor: Int) {
        rightLabel.setTextColor(newColor)
    }

    fun setRightLabelVisible(isVisible: Boolean) {
        rightLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitleText(titleText: String?) {
        title.text = titleText
    }

    fun setTitleText(stringId: Int) {
        title.setText(stringId)
    }

    fun setTitleVisible(isVisible: Boolean) {
        title.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Lays the card out again once its footer was shown or hidden. */
    fun updateFooterHeight() {
        requestLayout()
    }
}
