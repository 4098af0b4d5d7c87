/*
 * A single-line choice field built on AbstractSpinner: it shows either a hint or the chosen item's
 * text, opens a list dialog on tap, and records the picked index in selectedIndex. Items must be
 * set before a selection by index can show text, because setSelection reads from the stored array.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.symezo.common.view.AbstractSpinner
import com.symezo.frontlinemobile.R

class FLSimpleSpinner(context: Context, set: AttributeSet?) : AbstractSpinner(context, set) {
    companion object {
        const val defaultIndex = 0
    }

    private var items: Array<CharSequence>? = null
    private lateinit var selectionTv: TextView
    private lateinit var hint: TextView

    override fun initView(context: Context, styledAttributes: TypedArray?) {
        inflate(context, R.layout.spinner_simple, this)
        selectionTv = findViewById(R.id.fl_spinner_selection)
        hint = findViewById(R.id.fl_spinner_hint)
        hint.text = hintText

        // The label text comes from the optional FLSpinner_spinner_label attribute; without it,
        // the layout's label is left as inflated.
        styledAttributes?.run {
            if (hasValue(R.styleable.FLSpinner_spinner_label)) {
                findViewById<TextView>(R.id.fl_spinner_label).run {
                    text = getString(R.styleable.FLSpinner_spinner_label)
                }
            }
        }
    }

    fun getSelection() = selectionTv.text.toString()

    /**
     * Sets the choices; a tap lists them in a dialog, and a pick is shown and passed to listener.
     */
    fun setItemsAndOnSelectedListener(items: List<CharSequence>, listener: DialogInterface.OnClickListener) {
        this.items = items.toTypedArray()
        setOnClickListener {
            AlertDialog.Builder(context).setItems(this.items) { dialog, which ->
                setSelection(which)
                listener.onClick(dialog, which)
            }.show()
        }
    }

    override fun setSelection(index: Int) {
        selectedIndex = index
        // A negative index means no choice, so the hint replaces the selection text.
        if (index < 0) {
            hint.visibility = View.VISIBLE
            selectionTv.visibility = View.GONE
        } else {
            // With items [A, B], index 1 shows B. With no items set, the text is empty. An index
            // past the end throws.
            val selectedText = items?.get(index) ?: ""
            selectionTv.text = selectedText
            hint.visibility = View.GONE
            selectionTv.visibility = View.VISIBLE
        }
    }
}
