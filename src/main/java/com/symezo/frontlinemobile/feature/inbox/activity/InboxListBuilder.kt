/*
 * Fills the inbox LazyColumn scope with notifications.size entries through a single scope.a call.
 * That call pairs a key invoker built on NotificationIdKeySelector, an IndexedItemInvoker over
 * NullResultFunction.INSTANCE, and an InboxItemRenderer of kind 0. All three read the same list
 * reference, so their indices line up with count.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import android.content.Context
import androidx.compose.foundation.lazy.A_2
import com.symezo.frontlinemobile.model.UserInboxNotification
import app.employees.list.IndexedItemInvoker
import app.employees.list.ListItemInvoker

/**
 * Adds one row per notification to the inbox LazyColumn.
 */
class InboxListBuilder(
    val context: Context,
    val notifications: List<UserInboxNotification>
) : Function1<A_2, Unit> {
    override fun invoke(scope: A_2) {
        val notifs = notifications
        val count = notifs.size
        val ktLambda1 = NotificationIdKeySelector
        scope.a(
            count,
            if (ktLambda1 != null) ListItemInvoker(
                ktLambda1, notifs, 1
            ) else null,
            IndexedItemInvoker(
                NullResultFunction.INSTANCE, notifs, 1
            ),
            androidx.compose.runtime.internal.a_2(
                -632812321,
                true,
                InboxItemRenderer(0, context, notifs)
            )
        )
    }
}
