package app.ui.listeners

import android.view.View
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentFragment
import home.adapter.WidgetViewHolder

/** Focus-change handler shared by several screens; [type] selects the screen. */
class SwitchingFocusListener(private val target: Any, private val type: Int = 0) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // type 1 expects a WidgetViewHolder, 2 CreateAbsenceShiftTypeActivity, and any other value
        // TimeClockCommentFragment. A mismatched target throws ClassCastException.
        when (type) {
            1 -> {
                // The focused row's title is bold, the others regular.
                val title = (target as WidgetViewHolder).title
                title.typeface = if (hasFocus) FLTypefaceManager.getSansSerifBold(title.context)
                    else FLTypefaceManager.getSansSerifNormal(title.context)
            }
            2 -> {
                // Leaving the time-absent field hides the keyboard, as its Done action does.
                if (!hasFocus) {
                    (target as CreateAbsenceShiftTypeActivity).hideKeyboard(null)
                }
            }
            else -> {
                // The navigation bar is hidden while the comment is being typed.
                val activity = (target as TimeClockCommentFragment).activity
                if (activity != null && !activity.isFinishing) {
                    activity.findViewById<View>(R.id.dashboard_navigation_bar)?.visibility =
                        if (hasFocus) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
