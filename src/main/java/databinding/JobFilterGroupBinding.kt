package databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of one job-filter group header (layout cell_job_filters), looked up by ExpandableAdapter. */
class JobFilterGroupBinding(
    private val rootView: RelativeLayout,
    /** arrow_tv, the angle glyph that shows whether the group is open. */
    @JvmField val angleTv: TextView,
    @JvmField val clearTv: TextView,
    @JvmField val placeholderTv: TextView,
    @JvmField val selectedTextTv: TextView,
    @JvmField val selectedTickTv: TextView,
    @JvmField val titleTv: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
