/*
 * Shows a bottom sheet listing strings, with each row's checked state kept in the adapter's
 * checkedStates and a master checkbox that checks or clears every row. The host must call
 * setPickerData before the view is created, and the attaching context must implement
 * ListPickerListener. On dismiss, the adapter's checked states are sent back to that listener
 * together with the field identifier.
 */
package app.ui.picker

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.FragmentListPickerBinding
import com.symezo.frontlinemobile.insights.adapter.ListPickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ListPickerFragment : BottomSheetDialogFragment() {

    lateinit var listAdapter: ListPickerAdapter
    lateinit var checkBox: CheckBox
    /**
     * The initial selection, keyed by row position. It is copied into the adapter but never
     * updated, so the result sent on dismiss comes from the adapter.
     */
    var selectedItems: SparseBooleanArray? = null
    private lateinit var fieldIdentifier: String
    private lateinit var stringList: List<String>
    private lateinit var listView: RecyclerView
    private lateinit var listPickerListener: ListPickerListener
    private var title: String? = null

    interface ListPickerListener {
        fun onSelectionChanged(selectedItems: SparseBooleanArray?, fieldIdentifiers: String?)
    }

    /**
     * Must run before onCreateView, because stringList and fieldIdentifier are lateinit and
     * reading them unset throws.
     */
    fun setPickerData(
        stringList: ArrayList<String>,
        selectedItems: SparseBooleanArray?,
        fieldIdentifier: String,
        title: String?
    ) {
        this.stringList = stringList
        this.selectedItems = selectedItems
        this.fieldIdentifier = fieldIdentifier
        this.title = title
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // ListPickerListener.
        listPickerListener = context as ListPickerListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_list_picker, container, false)
        val binding = FragmentListPickerBinding.bind(view)
        listView = binding.listPickerRecyclerView
        checkBox = binding.listPickerTitleCb
        // A null title leaves the layout's own text in place.
        title?.let { binding.listPickerTitleTv.text = it }
        val linearLayoutManager = LinearLayoutManager(context)
        val dividerItemDecoration =
            DividerItemDecoration(
                context,
                linearLayoutManager.orientation
            )
        listView.layoutManager = linearLayoutManager
        listView.addItemDecoration(dividerItemDecoration)
        listAdapter = ListPickerAdapter(stringList)
        listView.adapter = listAdapter
        // The master checkbox starts checked only if the selection has at least one entry and
        // every entry is true. {0: true, 2: false} gives unchecked with the select-all label, and
        // an empty array also gives unchecked.
        if (selectedItems != null) {
            var isCheckBoxChecked = false
            val size = selectedItems!!.size()
            if (size > 0) {
                isCheckBoxChecked = true
                for (i in 0 until size) {
                    listAdapter.checkedStates.put(selectedItems!!.keyAt(i), selectedItems!!.valueAt(i))
                    if (!selectedItems!!.valueAt(i)) {
                        isCheckBoxChecked = false
                    }
                }
            }
            // The checkbox state is set before its listener is attached below, so restoring it
            // does not overwrite every row.
            checkBox.isChecked = isCheckBoxChecked
            checkBox.text =
                context?.getString(if (isCheckBoxChecked) R.string.deselect_all else R.string.select_all)
        }
        // Toggling the master checkbox sets every position from 0 to itemCount - 1, overriding
        // rows the user set one by one, then redraws the whole list.
        binding.listPickerTitleCb.setOnCheckedChangeListener { _, isChecked ->
            for (i in 0 until listAdapter.itemCount) {
                listAdapter.checkedStates.put(i, isChecked)
            }
            listAdapter.notifyDataSetChanged()
            checkBox.text =
                context?.getString(if (isChecked) R.string.deselect_all else R.string.select_all)
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sends the adapter's checkedStates rather than selectedItems, so the listener gets the
        // states as they stand when the sheet closes.
        listPickerListener.onSelectionChanged(listAdapter.checkedStates, fieldIdentifier)
    }
}
