/*
 * Orders widget preferences by ascending order; equal orders compare as 0, so a stable sort keeps
 * their input order.
 */
package app.home.widgets

import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference

class WidgetOrderComparator : Comparator<UserWidgetPreference.Widget> {
    override fun compare(o1: UserWidgetPreference.Widget, o2: UserWidgetPreference.Widget): Int {
        return when {
            o1.order > o2.order -> 1
            o1.order < o2.order -> -1
            else -> 0
        }
    }
}
