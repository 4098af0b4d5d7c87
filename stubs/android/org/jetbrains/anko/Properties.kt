// Stand-in for Anko's dimension helpers and view property extensions (org.jetbrains.anko):
// dip/dimen in pixels, and setters for colours, resources, paddings and text.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun AnkoContext<*>.dip(value: Int): Int = ctx.dip(value)
fun AnkoContext<*>.dip(value: Float): Int = ctx.dip(value)
fun Fragment.dip(value: Int): Int = requireContext().dip(value)
fun Fragment.dip(value: Float): Int = requireContext().dip(value)

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
fun View.dimen(resource: Int): Int = context.dimen(resource)
fun AnkoContext<*>.dimen(resource: Int): Int = ctx.dimen(resource)
fun Fragment.dimen(resource: Int): Int = requireContext().dimen(resource)

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(v) = setBackgroundColor(ContextCompat.getColor(context, v))

var View.padding: Int
    get() = noGetter()
    set(v) = setPadding(v, v, v, v)

var View.leftPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(v) = setPadding(paddingLeft, paddingTop, v, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var TextView.textColorResource: Int
    get() = noGetter()
    set(v) = setTextColor(ContextCompat.getColorStateList(context, v))

var TextView.textResource: Int
    get() = noGetter()
    set(v) = setText(v)

var TextView.hintResource: Int
    get() = noGetter()
    set(v) = setHint(v)

var TextView.hintTextColor: Int
    get() = noGetter()
    set(v) = setHintTextColor(v)

var TextView.singleLine: Boolean
    get() = noGetter()
    set(v) = setSingleLine(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)
