// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView

/** Views of job_filter_item_fragment_layout, looked up by JobFilterItemFragment.onCreateView. */
class JobFilterItemFragmentLayoutBinding(
    private val rootView: RelativeLayout,
    @JvmField val cancelButton: Button,
    @JvmField val clearText: TextView,
    @JvmField val filterTypeText: TextView,
    @JvmField val itemsListView: RecyclerView,
    @JvmField val jobBreadcrumbView: BreadCrumbView,
    @JvmField val rootLayout: RelativeLayout,
    @JvmField val constraintRoot: ConstraintLayout,
    @JvmField val searchEditText: EditText,
    @JvmField val searchIcon: TextView,
    @JvmField val submitButton: Button
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
