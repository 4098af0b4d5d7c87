/*
 * Base for labelled spinner rows: on construction it applies the theme's content background and 16
 * dp padding and reads the hint and only-choice text from the FLSpinner styleable. It then hands
 * the same attribute array to the subclass's initView before recycling it. Subclasses inflate
 * their layout in initView and implement setSelection. The base keeps selectedIndex and saves and
 * restores it in a Bundle next to the parent's own state, under separate keys.
 */
package com.symezo.common.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.math.roundToInt
import androidx.core.os.BundleCompat
import com.symezo.common.R

abstract class AbstractSpinner(context: Context, attr: AttributeSet?): RelativeLayout(context, attr) {
    lateinit var theme: Resources.Theme
    var accessibilityPrefix = ""
    val icon: TextView?
    var hintText: String? = null
    var onlyChoiceText: String? = null
    /**
     * -1 means no selection, and it is also the value restored when the saved Bundle lacks the
     * key.
     */
    var selectedIndex: Int = -1
    abstract fun setSelection(index: Int)
    abstract fun initView(context: Context, array: TypedArray?)

    init {
        theme = context.theme
        val outValue = TypedValue()
        theme.resolveAttribute(R.attr.contentBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        val density = Resources.getSystem().displayMetrics.density
        // 16 dp in pixels from the system density, e.g. density 2.0 gives 32 px on each side.
        val padding = (16 * density).roundToInt()
        setPadding(padding, padding, padding, padding)
        val theme = context.theme
        // Null when the view is built without an attribute set, so initView must accept a null
        // array.
        val array = attr?.let { theme.obtainStyledAttributes(it, R.styleable.FLSpinner, 0, 0) }
        array?.let {
            if (it.hasValue(R.styleable.FLSpinner_spinner_hint))
                hintText = it.getString(R.styleable.FLSpinner_spinner_hint)
            if (it.hasValue(R.styleable.FLSpinner_spinner_only_choice_text))
                onlyChoiceText = it.getString(R.styleable.FLSpinner_spinner_only_choice_text)
        }
        // initView runs inside the base constructor, after hintText and onlyChoiceText are read
        // but before any subclass property initializers run.
        initView(context, array)
        // Looked up only after initView, because the subclass's inflated layout supplies the icon;
        // it is null if that layout has none.
        icon = findViewById(R.id.fl_spinner_icon)
        array?.recycle()
    }
    override fun onRestoreInstanceState(parcelable: Parcelable) {
        if (parcelable !is Bundle) return
        selectedIndex = parcelable.getInt("selected_index", -1)
        // API 33 and newer read the super state through BundleCompat, while older versions
        // read the "super_state" key directly.
        super.onRestoreInstanceState(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BundleCompat.getParcelable(parcelable, "super_state", Parcelable::class.java) else parcelable.getParcelable("super_state"))
    }
    /**
     * Pairs selectedIndex with the parent's state in one Bundle, the shape onRestoreInstanceState
     * expects.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle().apply {
            putInt("selected_index", selectedIndex)
            putParcelable("super_state", superState)
        }
        return bundle
    }
}
