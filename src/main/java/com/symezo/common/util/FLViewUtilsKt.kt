/*
 * Java callers see these top-level extensions as static methods of FLViewUtilsKt. flInit sets up a
 * TextView in one call, and it resolves its color from a theme attribute through
 * textColorResource.
 */
@file:JvmName("FLViewUtilsKt")

package com.symezo.common.util

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

fun TextView.flInit(
    size: Float,
    colorResource: Int,
    textResourceParam: Int? = null,
    textStringParam: String? = null,
    typeFaceParam: Typeface = Typeface.DEFAULT,
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0,
) {
    id = View.generateViewId()
    // colorResource is a theme attribute, resolved through FLThemeUtils.
    textColorResource(colorResource)
    textSize = size
    textResourceParam?.let {
        textResource(it)
    }
    // When both text arguments are given, the string wins because it is applied last.
    textStringParam?.let {
        text = it
    }
    typeface = typeFaceParam
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // Margins are applied only when layoutParams is already a MarginLayoutParams; otherwise
        // they are silently dropped.
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
        // Reassigning layoutParams makes the view take the new margins.
        layoutParams = this
    }
}

fun Context.dp(value: Float): Int {
    // The result is truncated rather than rounded, so 10.5 at density 1.5 gives 15.
    return (value * resources.displayMetrics.density).toInt()
}

fun TextView.textColorResource(colorRes: Int) {
    setTextColor(
        ContextCompat.getColor(
            context,
            FLThemeUtils.resolveResourceId(context.theme, colorRes)
        )
    )
}

fun TextView.textResource(textRes: Int) {
    text = context.getString(textRes)
}

fun View.backgroundColorResource(colorId: Int) {
    setBackgroundColor(
        ContextCompat.getColor(
            context,
            FLThemeUtils.resolveResourceId(context.theme, colorId)
        )
    )
}
