/*
 * A choice field built on AbstractSpinner whose entries are pairs of a primary and a secondary
 * line, both shown for the selected entry. setItems decides whether the field can be chosen from:
 * with more than one entry and clickable set, a tap opens a list dialog; otherwise the selection
 * is fixed to the first entry.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import com.symezo.common.view.AbstractSpinner
import com.symezo.frontlinemobile.R
import java.util.ArrayList

class FLTwoLineSpinner(context: Context, set: AttributeSet?) : AbstractSpinner(context, set) {

    companion object {
        const val defaultIndex = 0
    }

    private var items: List<androidx.core.util.Pair<String, String>>? = null
    private lateinit var primarySelection: TextView
    private lateinit var secondarySelection: TextView

    override fun initView(context: Context, styledAttributes: TypedArray?) {
        inflate(context, R.layout.spinner_two_line, this)
        primarySelection = findViewById(R.id.fl_spinner_selection_primary)
        secondarySelection = findViewById(R.id.fl_spinner_selection_secondary)
    }

    fun setItems(
            items: ArrayList<androidx.core.util.Pair<String, String>>,
            listener: DialogInterface.OnClickListener,
            clickable: Boolean
    ) {
        this.items = items
        if (items.size > 1 && clickable) {
            icon?.visibility = View.VISIBLE
            // The dialog hands the pick straight to the caller's listener and does not call
            // setSelection here, so the shown lines change only when setSelection is called.
            setOnClickListener {
                // let the user pick one of the entries by its primary line
                AlertDialog.Builder(context)
                        .setItems(items.map { it.first }.toTypedArray(), listener)
                        .show()
            }
        } else {
            // INVISIBLE keeps the icon's space in the layout. This path reads entry 0 at once, so
            // an empty list throws here.
            icon?.visibility = View.INVISIBLE
            setSelection(defaultIndex)
            setOnClickListener {
                setSelection(defaultIndex)
            }
        }
    }

    override fun setSelection(index: Int) {
        selectedIndex = index
        // A negative index only records selectedIndex and leaves the shown lines as they were.
        if (index >= 0) {
            primarySelection.text = items?.get(index)?.first ?: ""
            secondarySelection.text = items?.get(index)?.second ?: ""
        }
    }
}
