package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * Helpers for debounced clicks and styled drawables.
 */
internal object ViewHelper {

    /**
     * Sets a debounced click listener on a View that ignores clicks within one second
     * of the last accepted one.
     */
    fun View.setDebouncedClickListener(action: () -> Unit) {
        // Clicks within 1000 ms of the last accepted one are dropped.
        setOnClickListener(DebouncedClickListener(debounceInterval = 1000, action = action))
    }

    /** The same, called with the view as the first argument. */
    @JvmName("setDebouncedClickListenerOn")
    fun setDebouncedClickListener(view: View, action: () -> Unit) = view.setDebouncedClickListener(action)

    /**
     * Creates a GradientDrawable with specified corner radius, stroke, and fill colors.
     *
     * @param context The context used to resolve theme attributes
     * @param cornerRadiusDp Corner radius in dp
     * @param strokeColorAttr Theme attribute id for the stroke color
     * @param strokeWidthDp Stroke width in dp
     * @param fillColorAttr Theme attribute id for the fill color
     * @param fillAlpha Optional alpha for the fill color (0-255)
     * @param strokeAlpha Optional alpha for the stroke color (0-255)
     */
    fun createStyledDrawable(
        context: Context,
        cornerRadiusDp: Int,
        @AttrRes strokeColorAttr: Int,
        strokeWidthDp: Int,
        @AttrRes fillColorAttr: Int,
        fillAlpha: Int? = null,
        strokeAlpha: Int? = null,
    ): GradientDrawable {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(cornerRadiusDp).toFloat()

            val styledStrokeColor = if (strokeAlpha != null) {
                ColorUtils.setAlphaComponent(resolveColor(context, strokeColorAttr), strokeAlpha)
            } else {
                resolveColor(context, strokeColorAttr)
            }
            setStroke(dpToPx(strokeWidthDp), styledStrokeColor)

            // A null alpha keeps the theme color's own alpha. setAlphaComponent replaces alpha
            // rather than scaling it.
            val styledFillColor = fillAlpha?.let { alpha ->
                ColorUtils.setAlphaComponent(resolveColor(context, fillColorAttr), alpha)
            }
                ?: resolveColor(context, fillColorAttr)

            setColor(styledFillColor)
        }

        return drawable
    }

    /**
     * This uses the system display density, not the context's. For example, 4 dp at density 2.75
     * is 11 px.
     */
    fun dpToPx(dp: Int): Int = (
        dp * Resources.getSystem().displayMetrics.density
    ).roundToInt()

    /** Resolves a color theme attribute to its color value. */
    private inline fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val theme = context.theme
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        // The color is looked up by the attribute's resolved resourceId. So the attribute must
        // point to a color resource, not a literal value.
        return ContextCompat.getColor(context, value.resourceId)
    }
}
