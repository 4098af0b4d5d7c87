/*
 * Shows a list of strings in a bottom sheet where the user can check any number of rows, with a
 * header checkbox that checks or clears them all. The caller supplies the strings, the initially
 * checked positions, a field identifier and a title through setList before the sheet is shown.
 * onCreateView builds the layout in code and applies the stored checks, while onSaveInstanceState
 * and onCreate carry the list, title, identifier and current checks across recreation. When the
 * sheet is dismissed, the checked positions and the field identifier go to the host, which must
 * implement ListPickerListener.
 */
package com.symezo.frontlinemobile.dialogfragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ListView
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.flDivider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.below
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.dip
import org.jetbrains.anko.listView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class ListPickerFragment : BottomSheetDialogFragment() {

    companion object { const val TAG = "ListPickerFragment" }

    private lateinit var listView: ListView
    private lateinit var checkBox: CheckBox
    /**
     * Keys are row positions in stringList and values say whether that row is checked; null means
     * nothing starts checked.
     */
    private var checkedItems: SparseBooleanArray? = null
    private lateinit var listPickerListener: ListPickerListener
    private lateinit var stringList: List<String>
    private lateinit var hint: String
    private lateinit var fieldIdentifier: String

    /**
     * Receives the checked positions keyed by row index, plus the identifier passed to setList, so
     * one host can tell several pickers apart.
     */
    interface ListPickerListener { fun onSelectionsMade(selections: SparseBooleanArray, fieldIdentifier: String) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast directly, so attaching to an activity that does not implement
        // ListPickerListener throws ClassCastException here.
        listPickerListener = context as ListPickerListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker the system recreates (rotation, process restore) gets back what setList gave
        // it, with the rows checked when it was saved.
        if (savedInstanceState != null) {
            stringList = savedInstanceState.getStringArrayList("stringList")!!
            hint = savedInstanceState.getString("hint")!!
            fieldIdentifier = savedInstanceState.getString("fieldIdentifier")!!
            val keys = savedInstanceState.getIntArray("checkedKeys")!!
            val values = savedInstanceState.getBooleanArray("checkedValues")!!
            // A Bundle cannot hold a SparseBooleanArray, so it was split into parallel key and
            // value arrays on save; keys[i] pairs with values[i], e.g. keys [0, 3] with values
            // [true, false] restore row 0 checked and row 3 unchecked.
            checkedItems = SparseBooleanArray().apply { keys.forEachIndexed { i, key -> put(key, values[i]) } }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("stringList", ArrayList(stringList))
        outState.putString("hint", hint)
        outState.putString("fieldIdentifier", fieldIdentifier)
        // Saves what the list shows now rather than the initial checkedItems, so picks made in the
        // open sheet survive recreation; this needs the view to exist, since listView is lateinit.
        val checked = listView.checkedItemPositions
        outState.putIntArray("checkedKeys", IntArray(checked.size()) { checked.keyAt(it) })
        outState.putBooleanArray("checkedValues", BooleanArray(checked.size()) { checked.valueAt(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = UI {
            relativeLayout {
                val header = relativeLayout {
                    id = View.generateViewId()
                    textView {
                        id = View.generateViewId()
                        text = this@ListPickerFragment.hint
                        textSize = 19f
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText)
                        typeface = FLTypefaceManager.getSansSerifBold(context)
                    }.lparams {
                        width = wrapContent
                        height = wrapContent
                        alignParentLeft()
                        centerVertically()
                        leftMargin = dip(16)
                    }
                    checkBox = checkBox {
                        id = View.generateViewId()
                        // Right-to-left direction places the box after its label, against the
                        // header's right edge.
                        layoutDirection = View.LAYOUT_DIRECTION_RTL
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.gray5)
                        textSize = 17f
                    }.lparams {
                        width = wrapContent
                        height = wrapContent
                        alignParentRight()
                        centerVertically()
                        rightMargin = dip(16)
                    }
                }.lparams {
                    width = wrapContent
                    height = wrapContent
                    alignParentTop()
                    topMargin = dip(16)
                    bottomMargin = dip(16)
                }
                val divider = flDivider().lparams {
                    width = wrapContent
                    height = wrapContent
                    below(header)
                }

                listView = listView {
                    id = View.generateViewId()
                    choiceMode = ListView.CHOICE_MODE_MULTIPLE
                    // Adapter positions equal indices in stringList, which is what the
                    // checked-position keys refer to.
                    adapter = ArrayAdapter(context, R.layout.cell_list_picker, stringList)
                }.lparams {
                    width = wrapContent
                    height = wrapContent
                    below(divider)
                }
            }
        }.view

        if (checkedItems != null) {
            val count = checkedItems!!.size()
            // "Deselect all" is offered only when every stored selection is checked
            var selected = false
            if (count > 0) {
                selected = true
                for (i in 0..(count - 1)) {
                    listView.setItemChecked(checkedItems!!.keyAt(i), checkedItems!!.valueAt(i))
                    // Any stored false entry clears the flag, e.g. {0:true, 2:false} restores both
                    // rows but leaves the header on "Select all"; an empty array also leaves it
                    // unchecked.
                    if (!checkedItems!!.valueAt(i)){
                        selected = false
                    }
                }
            }
            if (selected) {
                checkBox.isChecked = true
                checkBox.textResource = R.string.deselect_all
            } else {
                checkBox.isChecked = false
                checkBox.textResource = R.string.select_all
            }
        } else {
            checkBox.isChecked = false
            checkBox.textResource = R.string.select_all
        }

        // The listener is attached only after the header state above is set, so setting isChecked
        // there does not check or clear every row. Toggling it sets all rows from 0 to
        // stringList.size - 1; with an empty list the range is empty and nothing changes.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (0..(stringList.size - 1)).forEach { listView.setItemChecked(it, true) }
                checkBox.textResource = R.string.deselect_all
            } else {
                (0..(stringList.size - 1)).forEach { listView.setItemChecked(it, false) }
                checkBox.textResource = R.string.select_all
            }

        }

        return view

    }

    /**
     * Must be called before the sheet is shown, because onCreateView and onSaveInstanceState read
     * these lateinit fields; the selection array is stored by reference as given.
     */
    fun setList(stringList: List<String>, checkedItems: SparseBooleanArray?, fieldIdentifier: String, hint: String) {

        this.stringList = stringList
        this.checkedItems = checkedItems
        this.fieldIdentifier = fieldIdentifier
        this.hint = hint

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Results are delivered only from here, so dismissing the sheet is what commits the
        // checked rows.
        listPickerListener.onSelectionsMade(listView.checkedItemPositions, fieldIdentifier)

    }

}
