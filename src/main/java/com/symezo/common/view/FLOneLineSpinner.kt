/*
 * A one-line spinner that shows either its hint or the selected item's text. setItems stores a
 * copy of the list and decides what a tap does. With several items and the icon enabled, a tap
 * opens a bottom sheet of choices, and a pick goes through SpinnerSelectionListener back to
 * setSelection and the caller's listener. Otherwise the first item is selected and a tap only
 * shows the only-choice text as a toast. The views setSelection uses are bound in initView during
 * construction.
 */
package com.symezo.common.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.spinner.SpinnerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.symezo.common.R

class FLOneLineSpinner(context: Context, attr: AttributeSet?) : AbstractSpinner(context, attr) {
    private lateinit var selection: TextView
    private lateinit var hint: TextView
    private var items: Array<String>? = null
    /**
     * Empty when no items are set or the index is out of range, including -1.
     */
    val selectedString: String get() = items?.getOrNull(selectedIndex) ?: ""

    override fun initView(context: Context, array: TypedArray?) {
        View.inflate(context, R.layout.spinner_one_line, this)
        selection = findViewById(R.id.fl_spinner_selection)
        hint = findViewById(R.id.fl_spinner_hint)
        // hintText was already read by the base constructor before it called initView.
        hint.text = hintText
    }

    /** Sets the spinner's items.
     * @param showIcon whether to show the icon when there is more than one item. */
    fun setItems(list: Array<String>, showIcon: Boolean, listener: DialogInterface.OnClickListener?) {
        // A copy, so later changes to the caller's array don't alter the choices.
        this.items = list.clone()
        // Several items with showIcon false still take the single-choice path, e.g. three items
        // select the first and never open the sheet.
        if (list.size > 1 && showIcon) {
            icon?.visibility = View.VISIBLE
            setOnClickListener { showChoices(listener) }
        } else {
            icon?.visibility = View.INVISIBLE
            // With an empty list this still sets index 0, with blank text.
            setSelection(0)
            // The toast appears only when the only-choice text is set.
            setOnClickListener { v -> onlyChoiceText?.also { Toast.makeText(v.context, it, Toast.LENGTH_LONG).show() } }
        }
    }

    /**
     * Lists the items in a bottom sheet; choosing one selects it, tells the listener and closes the sheet.
     */
    private fun showChoices(listener: DialogInterface.OnClickListener?) {
        val dialog = BottomSheetDialog(context)
        val contentView = View.inflate(context, R.layout.spinner_simple_dialog, null)
        contentView.findViewById<TextView>(R.id.fl_simple_spinner_title).text = hintText
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.fl_simple_spinner_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Null when no items were set.
        val choices: Array<String?>? = items?.map { it }?.toTypedArray()
        recyclerView.adapter = SpinnerAdapter(context, choices, SpinnerSelectionListener(this,
            listener ?: DialogInterface.OnClickListener { _, _ -> }, dialog))
        dialog.setContentView(contentView)
        dialog.show()
    }

    fun setArrowColor(color: Int) {
        icon?.setTextColor(color)
    }

    fun setLabelColor(color: Int) { selection.setTextColor(color) }

    override fun setSelection(index: Int) {
        selectedIndex = index
        // A negative index shows the hint. Any other index shows the item text and sets a
        // description built from the prefix and that text.
        if (index < 0) {
            hint.visibility = View.VISIBLE
            selection.visibility = View.GONE
        } else {
            selection.text = items?.getOrNull(index)
            val description = resources.getString(R.string.spinner_row_content_description_format)
            contentDescription = String.format(description, accessibilityPrefix, selectedString)
            hint.visibility = View.GONE
            selection.visibility = View.VISIBLE
        }
    }
}
