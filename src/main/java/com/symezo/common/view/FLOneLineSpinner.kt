package com.symezo.common.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.ui.clicks.DispatchingClickListener
import app.ui.listeners.SwitchingClickListener
import com.symezo.common.R

class FLOneLineSpinner(context: Context, attr: AttributeSet?) : AbstractSpinner(context, attr) {
    private lateinit var selection: TextView
    private lateinit var hint: TextView
    private var items: Array<String>? = null
    /**
     * Falls back to an empty string while no items have been set.
     */
    val selectedString: String get() = items?.get(selectedIndex) ?: ""

    /**
     * Called from the AbstractSpinner init block, after hintText is read from attributes and
     * before icon is looked up.
     */
    override fun initView(context: Context, array: TypedArray?) {
        View.inflate(context, R.layout.spinner_one_line, this)
        selection = findViewById(R.id.fl_spinner_selection)
        hint = findViewById(R.id.fl_spinner_hint)
        hint.text = hintText
    }

    /** Sets the spinner's items.
     * @param showIcon whether to show the icon when there is more than one item. */
    fun setItems(list: Array<String>, showIcon: Boolean, listener: DialogInterface.OnClickListener?) {
        // Copied so later changes to the caller's array do not change the shown items.
        this.items = list.clone()
        if (list.size > 1 && showIcon) {
            icon?.visibility = View.VISIBLE
            setOnClickListener(SwitchingClickListener(this, listener))
        } else {
            icon?.visibility = View.INVISIBLE
            // With a single item, or with the icon hidden, the first item is selected up front.
            setSelection(0)
            setOnClickListener(DispatchingClickListener(this, 5))
        }
    }

    fun setArrowColor(color: Int) {
        icon?.setTextColor(color)
    }

    fun setLabelColor(color: Int) { selection.setTextColor(color) }

    /**
     * A negative index shows the hint in place of a label.
     */
    override fun setSelection(index: Int) {
        selectedIndex = index
        if (index < 0) {
            hint.visibility = View.VISIBLE
            selection.visibility = View.GONE
        } else {
            selection.text = items?.get(index)
            val description = resources.getString(R.string.spinner_row_content_description_format)
            contentDescription = String.format(description, accessibilityPrefix, selectedString)
            hint.visibility = View.GONE
            selection.visibility = View.VISIBLE
        }
    }
}
