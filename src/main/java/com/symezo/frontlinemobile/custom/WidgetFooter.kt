/*
 * Builds a card footer that holds one button and, while content loads, a shimmering placeholder
 * bar laid over it. The constructor inflates the layout, starts in the loading state, then reads
 * optional XML attributes for the button text and for a tint and style pair that it hands to
 * applyStyle. Callers later end loading with setProgressVisible(false), restyle the button through
 * applyStyle and attach clicks through setOnClickListener, which routes them to the button. Focus
 * is blocked for the child views.
 */
package com.symezo.frontlinemobile.custom

import themes.resolveThemeValue

import kotlin.math.roundToInt
import androidx.core.graphics.ColorUtils
import app.util.TypefaceCache
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.ShimmeringRoundedRect

class WidgetFooter(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val button: Button
    private val theme: Resources.Theme
    /**
     * Vertical padding for the bordered and solid styles: 12 dp turned into pixels with the system
     * display density, so at density 1.5 it is 18 px and at 2.75 it is 33 px.
     */
    private val buttonPadding = ((12 * Resources.getSystem().displayMetrics.density).roundToInt())
    /**
     * Replaced, not reused, on each setProgressVisible(true) call; it is uninitialized until the
     * first such call, which the constructor makes.
     */
    lateinit var progressIndicator: ShimmeringRoundedRect

    init {
        inflate(context, R.layout.footer_widget, this)
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        button = findViewById(R.id.widget_footer_button)
        // Starts in the loading state; the button is INVISIBLE rather than GONE, so it keeps its
        // space and the footer keeps its height under the shimmer.
        setProgressVisible(true)
        theme = context.theme
        if (attrs != null) {
            val attributes: TypedArray = theme.obtainStyledAttributes(attrs, R.styleable.WidgetFooter, 0, 0)
            if (attributes.hasValue(R.styleable.WidgetFooter_footerButtonText)) {
                setButtonText(attributes.getString(R.styleable.WidgetFooter_footerButtonText))
            }

            // Styling is applied only when both tint and style are set in XML; with either missing
            // the button keeps the look from the inflated layout.
            if (attributes.hasValue(R.styleable.WidgetFooter_footerButtonTint) &&
                attributes.hasValue(R.styleable.WidgetFooter_footerButtonStyle)
            ) {
                applyStyle(
                    attributes.getInt(R.styleable.WidgetFooter_footerButtonTint, 0),
                    attributes.getInt(R.styleable.WidgetFooter_footerButtonStyle, 0)
                )
            }

            // Recycled once every value has been read; the array must not be used after this.
            attributes.recycle()
        }
    }

    // style: 1 = text, 2 = bordered, 3 = solid, anything else hides the button
    // tint: 0 = neutral, 1 = positive, 2 = negative, 3 = disabled (bordered only)
    fun applyStyle(tint: Int, style: Int) {
        // The first three branches each set text color, background, typeface, padding and
        // clickability together, but none of them sets visibility, so a button hidden by the last
        // branch stays GONE until setButtonVisibility(true) or setProgressVisible(false).
        when (style) {
            1 -> {
                val textColor = when (tint) {
                    1 -> R.attr.positiveLight
                    2 -> R.attr.accent_red
                    else -> R.attr.blueTextButton
                }
                with(button) {
                    setTextColor(resolveThemeValue(theme, textColor, true).data)
                    setBackgroundColor(resolveThemeValue(theme, R.attr.transparent, true).data)
                    typeface = TypefaceCache.SANS_SERIF_REGULAR
                    setPadding(0, 0, 0, 0)
                    isClickable = true
                }
            }
            2 -> {
                val textColor: Int
                val backgroundStyle: Int
                val clickable: Boolean
                // Full opacity by default; only the disabled tint lowers it to 153 of 255, about
                // 60 %, and that value is applied to both the text and the background.
                var alpha = 255

                if (tint == 1) {
                    textColor = R.attr.positiveLight
                    backgroundStyle = R.attr.greenBorderedButtonBg
                    clickable = true
                } else if (tint == 2) {
                    textColor = R.attr.accent_red
                    backgroundStyle = R.attr.redBorderedButtonBg
                    clickable = true
                } else if (tint == 3) {
                    textColor = R.attr.blueTextButton
                    backgroundStyle = R.attr.blueBorderedButtonBg
                    alpha = 153
                    clickable = false
                } else { // neutral tint
                    textColor = R.attr.blueTextButton
                    backgroundStyle = R.attr.blueBorderedButtonBg
                    clickable = true
                }
                // The theme attribute holds a drawable reference, so its resourceId, not its data,
                // is loaded.
                val bg = resources.getDrawable(resolveThemeValue(theme, backgroundStyle, true).resourceId, theme)
                // A new drawable from the constant state, once mutated, owns its state, so the
                // alpha change does not reach other views sharing this drawable; if there is no
                // constant state, the original drawable is used at full opacity.
                val bgWithAlpha = bg.constantState?.newDrawable()?.mutate()?.apply { this.alpha = alpha }
                with(button) {
                    // ColorUtils replaces only the alpha byte of the resolved color, so opaque
                    // 0xFF2196F3 with alpha 153 becomes 0x992196F3.
                    setTextColor(
                        ColorUtils.setAlphaComponent(
                            resolveThemeValue(theme, textColor, true).data,
                            alpha
                        )
                    )
                    background = bgWithAlpha ?: bg
                    typeface = TypefaceCache.SANS_SERIF_REGULAR
                    setPadding(0, buttonPadding, 0, buttonPadding)
                    isClickable = clickable
                }
            }
            3 -> {
                val drawable = when (tint) {
                    1 -> R.attr.primary_button_drawable_positive
                    2 -> R.attr.primary_button_drawable_negative
                    else -> R.attr.primary_button_drawable
                }
                with(button) {
                    setTextColor(resolveThemeValue(theme, R.attr.whiteSelectedAndUnSelectedText, true).data)
                    setBackgroundResource(resolveThemeValue(theme, drawable, true).resourceId)
                    typeface = TypefaceCache.SANS_SERIF_BOLD
                    setPadding(0, buttonPadding, 0, buttonPadding)
                    isClickable = true
                }
            }
            else -> {
                // Hiding uses GONE, so the button gives up its space; text and background are also
                // reset to the neutral text-style colors.
                button.isClickable = false
                button.visibility = GONE
                button.setTextColor(resolveThemeValue(theme, R.attr.blueTextButton, true).data)
                button.setBackgroundColor(resolveThemeValue(theme, R.attr.transparent, true).data)
            }
        }
    }

    /**
     * Overrides the layout's own click handling so the listener lands on the button, not on the
     * footer view itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    fun setButtonText(buttonText: String?) {
        button.text = buttonText
    }

    fun setButtonText(resource: Int) {
        button.setText(resource)
    }

    fun setButtonTextAccessibilityDescription(resource: Int) {
        button.contentDescription = getContext().getString(resource)
    }

    fun setButtonVisibility(isVisible: Boolean) {
        button.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setProgressVisible(visible: Boolean) {
        // Button and indicator swap: showing progress makes the button INVISIBLE and hiding it
        // makes the button VISIBLE, even if setButtonVisibility(false) or a hiding applyStyle set
        // it GONE earlier.
        button.visibility = if (visible) INVISIBLE else VISIBLE

        if (visible) {
            // An earlier indicator is removed first so that repeated calls leave only one on
            // screen.
            if (::progressIndicator.isInitialized) removeView(progressIndicator)
            progressIndicator = ShimmeringRoundedRect(context)

            // Add progress indicator
            val dimen = resources.getDimensionPixelSize(R.dimen.widget_footer_progress_height)
            // Full width with a fixed height from the dimension resource, centered both ways over
            // the button.
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE)
            addView(progressIndicator, params)
        } else {
            removeView(progressIndicator)
        }
    }
}
