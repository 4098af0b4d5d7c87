package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of one job-filter group header (layout cell_job_filters), looked up by ExpandableAdapter. */
class JobFilterGroupBinding(
    private val rootView: RelativeLayout,
    @JvmField val arrow: TextView,
    @JvmField val clear: TextView,
    @JvmField val placeholder: TextView,
    @JvmField val selectedText: TextView,
    @JvmField val selectedTick: TextView,
    @JvmField val title: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
