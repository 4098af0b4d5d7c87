// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of fragment_job_filters, looked up by JobFilterBottomSheet.onCreateView. */
class FragmentJobFiltersBinding(
    @JvmField val target: LinearLayout,
    @JvmField val text: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = target
}
