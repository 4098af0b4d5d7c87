package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of one job-filter option row (layout cell_job_filter_item), looked up by ExpandableAdapter. */
class JobFilterChildBinding(
    private val rootView: RelativeLayout,
    @JvmField val subTitle: TextView,
    @JvmField val tick: TextView,
    @JvmField val title: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
