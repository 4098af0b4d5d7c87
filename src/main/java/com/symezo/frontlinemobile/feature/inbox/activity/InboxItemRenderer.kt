/*
 * Draws the body of one LazyColumn item, choosing the composable by kind and casting items[index]
 * to the matching model type. A mask built from changed and the composer can make it return before
 * drawing anything. The items list must hold only the type that kind selects, or the cast throws
 * ClassCastException. In every branch, the number of e(...) calls equals the number of B() calls.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import Dc.o_2
import android.content.Context
import androidx.compose.material3.w_2
import androidx.compose.runtime.i_2
import app.diagnostics.SessionUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesScreenKt
import com.symezo.frontlinemobile.feature.timeclock.activity.ScheduleGroupContent
import com.symezo.frontlinemobile.feature.timeclock.model.ScheduleGroup
import com.symezo.frontlinemobile.model.Update
import com.symezo.frontlinemobile.model.UserInboxNotification
import app.sessions3.SessionTaskHandler

/**
 * Item body renderer for LazyColumn.
 * [kind] 0 renders inbox notifications, 1 renders updates, any other value schedule groups.
 */
class InboxItemRenderer(
    val kind: Int,
    val context: Context,
    val items: List<Any>
) : o_2<
    androidx.compose.foundation.lazy.b_2,
    Int, i_2, Int, Unit
> {
    override fun f(
        item: androidx.compose.foundation.lazy.b_2,
        index: Int,
        composer: i_2,
        changed: Int
    ) {
        var mask = changed
        // Bits from D(item) and h(index) are added only when the caller's changed value leaves
        // those bits clear.
        if ((changed and 14) == 0) {
            mask = changed or (if (composer.D(item)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            mask = mask or (if (composer.h(index)) 32 else 16)
        }
        // Nothing is drawn when the masked bits equal 146 and q() returns true; u() is called
        // instead.
        if ((mask and 731) == 146 && composer.q()) {
            composer.u()
            return
        }

        when (kind) {
            0 -> {
                // The index comes from the list's item count, so it stays below items.size only if
                // that count was taken from this same list.
                val notification = items[index] as UserInboxNotification
                composer.e(-741296420)
                NotificationCard(context, notification, composer, 72)
                composer.B()
            }
            1 -> {
                val update = items[index] as Update
                composer.e(-928205515)
                composer.e(-584131490)
                // Updates get a divider above them only from the second one on, so three updates
                // produce two dividers, above the 2nd and the 3rd.
                if (index > 0) {
                    val theme = context.theme
                    w_2.a(
                        null,
                        1,
                        SessionUtils.colorResource(
                            SessionTaskHandler.resolveAttribute(
                                theme, R.attr.fl_section_divider, true
                            ).resourceId, composer
                        ),
                        composer,
                        48,
                        1
                    )
                }
                composer.B()
                ReleaseNotesScreenKt.UpdateItem(context, update, composer, 72)
                composer.B()
            }
            else -> {
                // Any kind other than 0 or 1 ends up here.
                val scheduleGroup = items[index] as ScheduleGroup
                composer.e(-253793763)
                ScheduleGroupContent.ScheduleGroupItem(context, scheduleGroup, composer, 72)
                composer.B()
            }
        }
    }
}
