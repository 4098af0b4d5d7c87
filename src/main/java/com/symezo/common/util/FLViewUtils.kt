package com.symezo.common.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import kotlin.math.roundToInt

object FLViewUtils {

    /**
     * @param context is the Current Context.
     * @param cornerRadiusInDp is the corner radius in density independent pixels.
     * @param strokeColorAttr stroke color which should be added as a theme attribute.
     * @param strokeWidthInDIP the stroke width in DIP.
     * @param fieldColorAttr is the field color which should be added as a theme attribute.
     * @param fieldAlpha the alpha value between 0 - 255 for field.
     * @param strokeAlpha the alpha value between 0 - 255 for stroke.
     */
    fun cornerRadiusBackground(
        context: Context,
        cornerRadiusInDp: Int,
        strokeColorAttr: Int,
        strokeWidthInDIP: Int,
        fieldColorAttr: Int,
        fieldAlpha: Int? = null,
        strokeAlpha: Int? = null
    ): GradientDrawable {
        // Builds a rectangle with rounded corners, a stroke and a fill. Both colors are theme
        // attributes resolved against context.theme, so the same attributes give different colors
        // under different themes.
        val shapeDrawable = GradientDrawable()
        shapeDrawable.shape = GradientDrawable.RECTANGLE
        // Uses the system display density, not the context's resources. For example, 8 dp at
        // density 2.75 gives 22 px.
        val cornerRadius = dpToPx(cornerRadiusInDp).toFloat()
        shapeDrawable.cornerRadius = cornerRadius
        // A non-null alpha replaces the resolved color's own alpha, and null keeps it.
        // ColorUtils.setAlphaComponent rejects values outside 0–255.
        shapeDrawable.setStroke(
            dpToPx(strokeWidthInDIP),
            if (strokeAlpha == null) ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(context.theme, strokeColorAttr)
            ) else ColorUtils.setAlphaComponent(
                ContextCompat.getColor(
                    context,
                    FLThemeUtils.resolveResourceId(context.theme, strokeColorAttr)
                ), strokeAlpha
            )
        )
        shapeDrawable.setColor(
            if (fieldAlpha == null) ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(context.theme, fieldColorAttr)
            ) else ColorUtils.setAlphaComponent(
                ContextCompat.getColor(
                    context,
                    FLThemeUtils.resolveResourceId(context.theme, fieldColorAttr)
                ), fieldAlpha
            )
        )
        return shapeDrawable
    }

    /**
     * Each call installs a new listener with its own timer, replacing any earlier click listener
     * on this view.
     */
    fun View.clickWithDebounce(debounceTime: Long = 1000L, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
                else action()
                // Stamped after action returns, so the window counts from the end of the action,
                // and ignored clicks don't extend it. For example, with 1000 ms and an action
                // ending at 5000, a click at 5600 is dropped and one at 6000 runs.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel: 1 dp at density 2.75 is 2.75, giving 3.
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).roundToInt()
    }

    fun dismissKeyBoard(activity: Activity?) {
        // Only sets the window's soft-input mode. A null activity or window makes this a no-op.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide from, so nothing happens.
        val view = activity.window.currentFocus
        view?.let {
            // now assign the system
            // service to InputMethodManager
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
