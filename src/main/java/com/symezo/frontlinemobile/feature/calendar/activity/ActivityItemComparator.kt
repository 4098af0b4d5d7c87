package com.symezo.frontlinemobile.feature.calendar.activity

import java.util.Comparator

/**
 * Orders calendar items by start time, with null items sorted before every non-null item.
 */
class ActivityItemComparator : Comparator<CalendarActivity.CalendarItem?> {
    override fun compare(itemA: CalendarActivity.CalendarItem?, itemB: CalendarActivity.CalendarItem?): Int {
        // Two nulls compare equal, and a null on the left sorts first.
        return if (itemA == null) {
            if (itemB == null) 0 else -1
        } else if (itemB == null) {
            1
        } else {
            itemA.startDateTime.compareTo(itemB.startDateTime)
        }
    }
}
